/*
 * Shows one panel for each runtime permission that is missing, phone state and external-storage
 * write, and requests that permission when its panel's button is pressed. Each button first
 * re-checks its own permission. onRequestPermissionsResult matches the answer by request code, 0
 * for phone state and 786 for storage. Once a button or a grant finds both permissions held, the
 * screen starts Splash_Screen_page and finishes; when only one is held, that panel is hidden and
 * the other stays.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Get_Permisions extends AppCompatActivity {


    /**
     * Panels are shown only while their permission is missing; onCreate decides this once, and the
     * handlers hide a panel after its permission is granted.
     */
    private LinearLayout phoneStatePanel;
    private LinearLayout readWritePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_permisions);

        phoneStatePanel = (LinearLayout) findViewById(R.id.PhonState_Permision_panel);
        readWritePanel = (LinearLayout) findViewById(R.id.ReadWrite_Per_panel);

        Button phoneStateButton = (Button) findViewById(R.id.Register_PhonState_btn);
        Button readWriteButton = (Button) findViewById(R.id.Register_ReadWrite_btn);

        // Each panel is made visible only when checkSelfPermission reports its permission as not
        // granted, otherwise it is removed from the layout.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            phoneStatePanel.setVisibility(View.VISIBLE);
        else
            phoneStatePanel.setVisibility(View.GONE);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            readWritePanel.setVisibility(View.VISIBLE);
        else
            readWritePanel.setVisibility(View.GONE);

        phoneStateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Requests READ_PHONE_STATE under code 0 when it is missing; otherwise the storage
                // permission decides between hiding this panel and moving on to the splash screen.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(Get_Permisions.this, new String[]{
                            Manifest.permission.READ_PHONE_STATE
                    }, 0);
                else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "شما قبلا این مجوز را ثبت کرده اید", Toast.LENGTH_LONG).show();
                    phoneStatePanel.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(getApplicationContext(), Splash_Screen_page.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        readWriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Requests WRITE_EXTERNAL_STORAGE under code 786 when it is missing; otherwise the
                // phone-state permission decides between hiding this panel and moving on to the
                // splash screen.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(Get_Permisions.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 786);
                else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "شما قبلا این مجوز را ثبت کرده اید", Toast.LENGTH_LONG).show();
                    readWritePanel.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(getApplicationContext(), Splash_Screen_page.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Dispatches on the request code used when asking. Only the first grant result is read because
     * each request asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // On denial or an empty result the phone-state panel stays visible and a toast is
            // shown, so the button can be pressed again.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a phone-state grant, the storage permission decides the next step: if
                    // it is still missing this panel is hidden, and if it is held too the splash
                    // screen starts.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "مجوز فوق با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                        phoneStatePanel.setVisibility(View.GONE);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Splash_Screen_page.class);
                        startActivity(intent);
                        finish();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "برای خواندن شماره سریال گوشی و فعال سازی برنامه روی گوشی شما به این مجوز نیاز  داریم", Toast.LENGTH_LONG).show();
            }
            // The break keeps case 0 from falling through into the storage handling.
            break;
            // Mirrors case 0 for the storage request: a grant checks phone state to choose between
            // hiding this panel and starting the splash screen, and a denial leaves the panel
            // visible with a toast.
            case 786: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "مجوز فوق با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                        readWritePanel.setVisibility(View.GONE);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Splash_Screen_page.class);
                        startActivity(intent);
                        finish();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "برای ذخیره سازی اطلاعات از قبیل صورت حساب ها به این مجوز نیاز داریم.در غیر این صورت عملکرد برنامه مختل خواهد شد", Toast.LENGTH_LONG).show();
            }
        }
    }
}
