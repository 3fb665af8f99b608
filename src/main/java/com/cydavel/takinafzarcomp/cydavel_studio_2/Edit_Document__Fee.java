/*
 * Edits one existing fee of a document: onCreate fills the form from intent extras, and saving
 * writes the edited values back through DatabaseHelper.updateDocumentFee under the fee id from the
 * intent. The title can be typed, or picked from a dialog listing titles read from the database.
 * The date lives in the year, month, monthIndex and day fields: onCreate and method a write them,
 * while the date picker and the register handler read them. Saving and the back button both open
 * Document_Detail with the document id and finish this activity.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Edit_Document__Fee extends AppCompatActivity implements com.mohamadamin.persianmaterialdatetimepicker.date.b.b_2 {

    /**
     * Opened right before each database use and closed right after it, so no connection stays open
     * between user actions.
     */
    private DatabaseHelper dbHelper;
    private PersianDateUtils dateUtil;

    private Button selectTitleButton;
    private Button selectDateButton;
    private Button registerButton;

    private TextView dateTextView;
    private TextView selectedTitleTextView;
    private TextView headerTextView;

    private EditText titleEditText;
    private EditText costEditText;
    private EditText descriptionEditText;

    /**
     * Filled row by row in loadTitles, so an index in titles matches the same index in recordIds
     * and the list row position.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<String> recordIds = new ArrayList<String>();
    private ListView titleListView;
    /**
     * Read from the intent in onCreate and sent back to Document_Detail, so that screen reopens
     * for the same document.
     */
    private int documentRecordId = 0;
    private int selectedFeeId ;
    private int year=0;
    /**
     * month is 1-based for PersianDateUtils, while monthIndex holds the same month 0-based for the
     * date picker, so the two always differ by one.
     */
    private int month=0;
    private int monthIndex=0;
    private int day =0;
    /**
     * Row count of the last title query; showTitleDialog uses it to choose between the list dialog
     * and the prompt to create titles.
     */
    private int rowCount =0;


    /**
     * Rebuilds both lists from scratch on each call so reopening the dialog does not duplicate
     * entries, then binds titles to titleListView, which the caller must have set first.
     */
    private void loadTitles() {
        dbHelper.openDatabase();
        Cursor crsr = dbHelper.getHazinehTitles();
        rowCount = crsr.getCount();
        recordIds.clear();
        titles.clear();
        // Copies columns record_id and Title from each row until the cursor passes the last row.
        while (!crsr.isAfterLast()) {
            recordIds.add(crsr.getString(crsr.getColumnIndex("record_id")));
            titles.add(crsr.getString(crsr.getColumnIndex("Title")));
            crsr.moveToNext();
        }
        crsr.close();
        ArrayAdapter adapter = new ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                titles);
        titleListView.setAdapter(adapter);
        dbHelper.close();
    }

    private void showTitleDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customer_list_select_dialog);
        // Must run before loadTitles, because loadTitles attaches its adapter to this list view.
        titleListView = (ListView) dialog.findViewById(R.id.customer_list_select_dialog_listview);
        loadTitles();

        // With no titles defined, an alert offers to open Hazineh_Titles_Activity instead of
        // showing an empty list.
        if (rowCount > 0) {
            titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The list position i indexes titles directly, since the adapter shows that
                    // same list.
                    String selectedTitle = titles.get(i).toString();
                    // selectedTitleTextView and titleEditText are found by the same view id, so
                    // this text is what the register button later reads as the title.
                    selectedTitleTextView.setText(selectedTitle);
                    dialog.cancel();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("هزینه ها");
            builder.setMessage("شما تا اکنون هیچ هزینه ای تعریف نکرده اید. آیا میخواهید هزینه جدید تعریف نمایید؟")
                    .setCancelable(false)
                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Edit_Document__Fee.this, Hazineh_Titles_Activity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }


    }


    /**
     * Stores the chosen date in both month forms, e.g. monthOfYear 0 gives month 1 and monthIndex
     * 0, then shows it as formatDate of the number from toDateNumber.
     */
    @Override
    public void a(com.mohamadamin.persianmaterialdatetimepicker.date.b view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear +1;
        this.monthIndex = monthOfYear;
        this.day = dayOfMonth;
        int dateNumber = dateUtil.toDateNumber(year, monthOfYear+1, dayOfMonth);
        String date = dateUtil.formatDate("" + dateNumber);
        dateTextView.setText("تاریخ : " + date);
    }

    /**
     * Opens the picker on the date held in the fields, passing the 0-based monthIndex rather than
     * month.
     */
    public void showDatePicker() {
        com.mohamadamin.persianmaterialdatetimepicker.date.b datePickerDialog = com.mohamadamin.persianmaterialdatetimepicker.date.b.a(
                Edit_Document__Fee.this,
                this.year ,
                this.monthIndex,
                this.day);
        datePickerDialog.a(true);
        datePickerDialog.show(getFragmentManager(), "tpd");
    }


    /**
     * Opens Document_Detail for the same document instead of plain back navigation, then finishes
     * so this editor leaves the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Document_Detail.class);
        intent.putExtra("Document_Record_Id", "" + documentRecordId);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_document_fees_dialog);

        //get the intent
        Bundle extra = getIntent().getExtras();
        // With no extras there is no fee to edit, so it shows an error toast, opens Documents and
        // returns early before any parsing.
        if (extra == null) {
            Toast.makeText(getApplicationContext(), "صفحه به درستی بارگذاری نشد بار دیگر امتحان کنید", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), Documents.class);
            startActivity(intent);
            finish();
            return;
        }
        //get the Document_Record_Id and the fee details from intent
        String strDocumentRecordId = extra.getString("Document_Record_Id").toString();
        String SelectedFee = extra.getString("Selected_Document_Fees_id_In_List").toString();
        documentRecordId = Integer.parseInt(strDocumentRecordId);
        selectedFeeId = Integer.parseInt(SelectedFee);
        String Title = extra.getString("Title_text").toString();
        String Cost = extra.getString("Cost_text").toString();
        String day = extra.getString("Edit_Document_Fee_DayText").toString();
        String month = extra.getString("Edit_Document_Fee_MonthText").toString();
        String year = extra.getString("Edit_Document_Fee_YearText").toString();
        String Description = extra.getString("Description_text").toString();


        dbHelper = new DatabaseHelper(this);
        dateUtil = new PersianDateUtils();


        selectedTitleTextView = (TextView) findViewById(R.id.add_new_Document_fees_Title);

        dateTextView = (TextView) findViewById(R.id.Add_New_Document_Fee_textView1);
        // Date parts arrive as strings; e.g. month "7" gives month 7 and monthIndex 6.
        this.year =Integer.parseInt(year);
        this.month = Integer.parseInt(month);
        this.monthIndex = this.month -1;
        this.day  = Integer.parseInt(day);
        // Same display path as method a: date number, then formatDate, then the label.
        int dateNumber = dateUtil.toDateNumber(this.year, this.month, this.day);
        String date = dateUtil.formatDate("" + dateNumber);
        dateTextView.setText("تاریخ : " + date);


        selectTitleButton = (Button) findViewById(R.id.Select_Title_Btn);
        selectDateButton = (Button) findViewById(R.id.Select_Date_Btn);

        headerTextView = (TextView) findViewById(R.id.title_text);
        headerTextView.setText("ویرایش هزینه");

        //button events
        selectTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTitleDialog();
            }
        });

        selectDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        registerButton = (Button) findViewById(R.id.add_new_Document_fees_Register_Btn);

        titleEditText = (EditText) findViewById(R.id.add_new_Document_fees_Title);
        costEditText = (EditText) findViewById(R.id.add_new_Document_fees_Cost);
        descriptionEditText = (EditText) findViewById(R.id.add_new_Document_fees_Description);

        // Prefills the form with the fee's current values, so saving untouched fields keeps them.
        titleEditText.setText(Title);
        costEditText.setText(Cost);
        descriptionEditText.setText(Description);


        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEditText.getText().toString();
                // Title is checked after trimming: empty is rejected, and so is anything over 50
                // characters.
                if (title.trim().equals(""))
                {
                    Toast.makeText(getApplicationContext(), " وارد کردن عنوان الزامی است ", Toast.LENGTH_LONG).show();
                    titleEditText.requestFocus();


                }
                else if(title.trim().length() > 50)
                {
                    Toast.makeText(getApplicationContext(), " عنوان باید حداکثر 50 حرف داشته باشد ", Toast.LENGTH_LONG).show();
                    titleEditText.requestFocus();


                }
                else {
                    String costString = costEditText.getText().toString();

                    // Cost must be non-empty after trimming; its length limit of 15 is checked on
                    // the untrimmed text.
                    if(costString.trim().equals(""))
                    {
                        Toast.makeText(getApplicationContext(), " وارد کردن مبلغ هزینه الزامی است ", Toast.LENGTH_LONG).show();
                        costEditText.requestFocus();


                    }
                    else if(costString.length() > 15)
                    {
                        Toast.makeText(getApplicationContext(), " هزینه باید حداکثر ۱۵ رقم داشته باشد  ", Toast.LENGTH_LONG).show();
                        costEditText.requestFocus();
                    }
                    else if(!dateUtil.isValidDate(Edit_Document__Fee.this.year, Edit_Document__Fee.this.month, Edit_Document__Fee.this.day))
                    {
                        Toast.makeText(getApplicationContext(), " تاریخ را به صورت صحیح وارد نمایید ", Toast.LENGTH_LONG).show();

                    }
                    else {
                        // validation date is ok
                        int dateNumber = dateUtil.toDateNumber(Edit_Document__Fee.this.year, Edit_Document__Fee.this.month, Edit_Document__Fee.this.day);
                        String date = dateUtil.formatDate("" + dateNumber);
                        String des = "";
                        // Description is optional and stored trimmed; over 500 characters it
                        // returns before the database is opened, so nothing is saved.
                        if(!(descriptionEditText.getText().toString().trim()).equals(""))
                        {
                            if(descriptionEditText.getText().toString().trim().length()>500)
                            {
                                Toast.makeText(getApplicationContext(), " توضیحات باید حداکثر 500 حرف داشته باشد ", Toast.LENGTH_LONG).show();
                                descriptionEditText.requestFocus();
                                return;
                            }
                            else {
                                des = descriptionEditText.getText().toString().trim();
                            }
                        }
                        dbHelper.openDatabase();
                        // Parsed as Long from the untrimmed cost text; e.g. "1500" gives 1500.
                        Long cost = Long.parseLong(costString);
                        // Updates the row with id selectedFeeId; the document id is not passed
                        // here, only used for navigation.
                        dbHelper.updateDocumentFee( selectedFeeId,cost, date, dateNumber, title, des);
                        dbHelper.close();
                        Toast.makeText(getApplicationContext(), " هزینه با موفقیت ویرایش شد ", Toast.LENGTH_LONG).show();
                        // Same return path as onBackPressed, reached only after the update has
                        // run.
                        Intent intent = new Intent(getApplicationContext(), Document_Detail.class);
                        intent.putExtra("Document_Record_Id", "" + documentRecordId);
                        startActivity(intent);
                        finish();


                    }
                }
            }

        });


    }


}
