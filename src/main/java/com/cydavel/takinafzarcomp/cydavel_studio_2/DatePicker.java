/*
 * A button tap set up in onCreate calls showDatePicker, which shows the picker through the
 * activity's fragment manager, and the listener method implemented here turns the returned values
 * into a day/month/year string.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.b;

/**
 * Activity with one button that opens a Persian date picker and shows the chosen date in a
 * toast.
 */
public class DatePicker extends Activity implements b.b_2 {

    public void showDatePicker(){
        com.mohamadamin.persianmaterialdatetimepicker.a.b persianCalendar = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        // This activity is the listener, so the chosen date arrives in a(b, int, int, int).
        b datePickerDialog = b.a(this,
                                                      persianCalendar.b(),
                                                      persianCalendar.c(),
                                                      persianCalendar.e());

        datePickerDialog.a(true);

        // The picker is added under the tag "tpd", so the fragment manager can find it again by
        // that tag.
        datePickerDialog.show(getFragmentManager(), "tpd");
    }

    @Override
    public void a(b view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is shown plus one, so a value of 0 prints as month 1; for example day 5,
        // monthOfYear 2 and year 1400 give "5/3/1400".
        String date = "You picked the following date: " + dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
        Toast.makeText(getApplicationContext(), date , Toast.LENGTH_SHORT).show();
    }


    private Button selectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);


        selectButton = (Button) findViewById(R.id.Select_Btn);
        //----------------------------------------------------------------------
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });


    }
}
