/*
 * Shows a static screen that sets its title and wires a right-side navigation drawer whose rows
 * open the app's other screens. onCreate sets the layout first and only then calls
 * setupNavigation, because every view that method looks up by id comes from that layout. Each row
 * click starts its target activity and then closes the drawer, leaving this screen open
 * underneath. The exit row instead asks for confirmation before ending the app. The drawer
 * reference is the only state the listeners share.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

public class Abount_Us extends Activity {

    /**
     * Assigned at the start of setupNavigation and read by every click listener, so those
     * listeners only work once setupNavigation has run.
     */
    private DrawerLayout drawerLayout;
    private TextView titleText;

    /**
     * The menu button is found through the activity, but each row is found inside the drawer view
     * itself, so every row id has to belong to the drawer's hierarchy. A missing id leaves a null
     * row, and the setOnClickListener call that follows throws.
     */
    @SuppressLint("NewApi")
    public void setupNavigation() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        ImageView menuButton = (ImageView) findViewById(R.id.actionbar_menu_btn);
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Toggle the drawer on the right-hand side (Gravity.RIGHT)
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    // closeDrawers shuts all open drawers, not only the right-hand one.
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Every row below follows the same pattern: start the target screen with the application
        // context, then close the drawer so it is already shut when this screen shows again.
        TableRow documentsTableRow = (TableRow) drawerLayout.findViewById(R.id.Documents_tableRow);
        documentsTableRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Documents.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow customersTableRow = (TableRow) drawerLayout.findViewById(R.id.Customers_tableRow);
        customersTableRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Customers.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow reviceAmountTableRiw = (TableRow) drawerLayout.findViewById(R.id.Resive_Amount_tableRow);

        reviceAmountTableRiw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow reportTableRow = (TableRow) drawerLayout.findViewById(R.id.Report_tableRow);
        reportTableRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Ledger_Report.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }
        });

        TableRow hazineTitleTableRow = (TableRow) drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
        hazineTitleTableRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Hazineh_Titles_Activity.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow customFieldsTableRow = (TableRow) drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
        customFieldsTableRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Custome_Field_Manager.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow helpTableRow = (TableRow) drawerLayout.findViewById(R.id.Help_tableRow);
        helpTableRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Help.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow aboutUTableRow = (TableRow) drawerLayout.findViewById(R.id.AboutUs_tableRow);
        aboutUTableRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This row targets this same activity and, unlike the exit row, does not finish
                // the current instance.
                Intent intent = new Intent(getApplicationContext(), Abount_Us.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow exitTableRow = (TableRow) drawerLayout.findViewById(R.id.Exit_tableRow);
        exitTableRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is given the activity as its context, not the application context, so
                // it has a window to attach to. setCancelable(false) stops back presses and
                // outside taps from dismissing it, so the user must pick one of the two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(Abount_Us.this);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا میخواهید از برنامه خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Confirming runs these steps in order: start the splash screen,
                                // finish this activity, move the task to the back, kill the
                                // process, then call System.exit.
                                Intent intent = new Intent(Abount_Us.this, Splash_Screen_page.class);
                                startActivity(intent);
                                finish();
                                moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);

                                drawerLayout.closeDrawers();
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Declining only dismisses the dialog and leaves the screen
                                // unchanged.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.connector_abount_us_navigation);

        // title_text belongs to the layout set just above. Looking it up before setContentView
        // would return null.
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("درباره ما");

        setupNavigation();

    }
}
