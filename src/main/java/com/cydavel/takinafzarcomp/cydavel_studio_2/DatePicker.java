package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;

/**
 * Activity with one button that opens a Persian DatePickerDialog and shows the chosen date in a
 * toast.
 */
public class DatePicker extends Activity implements DatePickerDialog.OnDateSetListener {

    public void showDatePicker(){
        com.mohamadamin.persianmaterialdatetimepicker.a.b persianCalendar = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        // This activity is the listener, so the chosen date arrives in onDateSet.
        DatePickerDialog datePickerDialog2 = DatePickerDialog.newInstance(this,
                                                      persianCalendar.b(),
                                                      persianCalendar.c(),
                                                      persianCalendar.e());

        datePickerDialog2.a(true);

        // Shown through the fragment manager under the tag "tpd".
        datePickerDialog2.show(getFragmentManager(), "tpd");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. A callback with 0 as the month displays it as
        // 1, in day/month/year order.
        String date = "You picked the following date: " + dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
        Toast.makeText(getApplicationContext(), date , Toast.LENGTH_SHORT).show();
    }


    private Button selectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);

        new com.mohamadamin.persianmaterialdatetimepicker.a.b();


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
