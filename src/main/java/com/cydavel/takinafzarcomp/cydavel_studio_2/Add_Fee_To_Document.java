/*
 * Records a fee against one document and then returns to Document_Detail for that same document. A
 * fee has a title, an amount, a date and an optional description. onCreate reads the document and
 * customer ids from the launching intent, seeds the shared date fields with today's date and wires
 * three buttons. The title button opens a list dialog filled by loadTitles. The date button opens
 * a picker, and the picker's callback a rewrites year, month, monthIndex and day. The register
 * button validates the fields in a fixed order and inserts the fee through DatabaseHelper only
 * when every check passes.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.b;

import java.util.ArrayList;

public class Add_Fee_To_Document extends Activity implements b.b_2 {
    private TextView titleText;
    private TextView feeTitleText;
    private TextView dateTextView;
    private Button selectTitleButton;
    private Button selectDateButton;
    private DatabaseHelper dbHelper;
    private ListView titleListView;
    private Button registerButton;
    private EditText titleEditText;
    private EditText costEditText;
    private EditText descriptionEditText;

    /**
     * titles and recordIds are parallel lists rebuilt together by loadTitles, so index i in one
     * matches index i in the other. titles also backs the dialog adapter, so a clicked list
     * position indexes straight into it.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<String> recordIds = new ArrayList<String>();
    /**
     * Parsed from the intent in onCreate. It is sent back to Document_Detail as a string on both
     * the back path and the successful register path.
     */
    private int documentRecordId = 0;
    private int customerId;
    private PersianDateUtils dateUtil;

    /**
     * year, month and day hold the chosen date with a one-based month. monthIndex holds the same
     * month zero-based for the picker; for example, the third month gives month 3 and monthIndex
     * 2. They are set to today in onCreate and change afterwards only in the callback a.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int monthIndex = 0;
    /**
     * Number of title rows from the last loadTitles call. showTitleDialog reads it to choose
     * between showing the list and prompting the user to define titles.
     */
    private int rowCount = 0;

    /**
     * Both lists are cleared before the cursor is read, so reopening the dialog does not duplicate
     * entries. The database stays open only for this read, and the cursor is closed before the
     * database.
     */
    private void loadTitles() {
        dbHelper.openDatabase();
        Cursor c = dbHelper.getHazinehTitles();
        rowCount = c.getCount();

        recordIds.clear();
        titles.clear();

        while (!c.isAfterLast()) {
            recordIds.add(c.getString(c.getColumnIndex("record_id")));
            titles.add(c.getString(c.getColumnIndex("Title")));
            c.moveToNext();
        }
        c.close();

        // The adapter wraps the titles list itself, so list positions match titles indexes.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, titles);
        titleListView.setAdapter(arrayAdapter);

        dbHelper.close();

    }

    /**
     * Titles are loaded before anything is shown. With zero rows the list dialog is never shown;
     * the user is instead asked whether to open Hazineh_Titles_Activity.
     */
    private void showTitleDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customer_list_select_dialog);

        // titleListView must refer to this dialog's list before loadTitles runs, because
        // loadTitles sets its adapter on it.
        titleListView = (ListView) dialog.findViewById(R.id.customer_list_select_dialog_listview);
        loadTitles();

        if (rowCount <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("هزینه ها");
            builder.setMessage("شما تا اکنون هیچ هزینه ای تعریف نکرده اید. " +
                    "ایا میخواهید هزینه جدید تعریف نمایید؟")
                    .setCancelable(false)
                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the title manager without finishing this screen.
                            Intent intent = new Intent(Add_Fee_To_Document.this, Hazineh_Titles_Activity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // feeTitleText was found with the same view id as titleEditText, so the picked
                    // name lands in the field that registration reads.
                    String name = titles.get(position).toString();

                    feeTitleText.setText(name);
                    dialog.cancel();
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Opens the picker on the stored date, passing the zero-based monthIndex rather than month.
     */
    public void showDatePicker() {
        b dpd = b.a(
                this,
                year, monthIndex, day
        );
        dpd.a(true);
        dpd.show(getFragmentManager(), "tpd");
    }

    /**
     * monthOfYear arrives zero-based. It is kept as monthIndex and also stored plus one as month;
     * for example, monthOfYear 0 gives monthIndex 0 and month 1. The shown text is built from the
     * one-based month, as onCreate does for today.
     */
    @Override
    public void a(b view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear + 1;
        this.monthIndex = monthOfYear;
        this.day = dayOfMonth;

        int num = dateUtil.toDateNumber(year, monthOfYear + 1, dayOfMonth);
        String myDate = dateUtil.formatDate("" + num);
        dateTextView.setText("تاریخ : " + myDate);
    }

    /**
     * Back does not use the default behaviour: it opens Document_Detail for this document and
     * finishes this screen.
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

        Bundle extras = getIntent().getExtras();
        // Without extras the ids cannot be read, so the screen sends the user to Documents and
        // returns before any view setup.
        if (extras == null) {
            Toast.makeText(getApplicationContext(), "صفحه به درستی بارگذاری نشد بار دیگر امتحان کنید", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), Documents.class);
            startActivity(intent);
            finish();
            return;
        }


        // Both ids arrive as strings in the extras and are parsed to int here.
        String documentIdText = extras.getString("Document_Record_Id").toString();
        String customerIdText = extras.getString("Customer_id").toString();
        documentRecordId = Integer.parseInt(documentIdText);
        customerId = Integer.parseInt(customerIdText);

        dbHelper = new DatabaseHelper(this);
        dateUtil = new PersianDateUtils();
        feeTitleText = (TextView) findViewById(R.id.add_new_Document_fees_Title);

        dateTextView = (TextView) findViewById(R.id.Add_New_Document_Fee_textView1);
        // tarikh farsi
        com.mohamadamin.persianmaterialdatetimepicker.a.b now = new com.mohamadamin.persianmaterialdatetimepicker.a.b();

        // month is stored one-based and monthIndex zero-based, the same way the picker callback
        // stores them. Today's date is then shown using the toDateNumber and formatDate steps that
        // registration also uses.
        year = now.b();
        month = now.c() + 1;
        monthIndex = now.c();
        day = now.e();
        int todayNumber = dateUtil.toDateNumber(year, month, day);
        String todayDate = dateUtil.formatDate("" + todayNumber);
        dateTextView.setText("تاریخ : " + todayDate);


        selectTitleButton = (Button) findViewById(R.id.Select_Title_Btn);
        selectDateButton = (Button) findViewById(R.id.Select_Date_Btn);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("ثبت هزینه جدید");
        selectTitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showTitleDialog();
            }
        });

        selectDateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDatePicker();
            }
        });

        registerButton = (Button) findViewById(R.id.add_new_Document_fees_Register_Btn);
        titleEditText = (EditText) findViewById(R.id.add_new_Document_fees_Title);
        costEditText = (EditText) findViewById(R.id.add_new_Document_fees_Cost);
        descriptionEditText = (EditText) findViewById(R.id.add_new_Document_fees_Description);

        // The checks run in order and stop at the first failure; each failure shows a toast and
        // focuses the offending field. The order is: title present and at most 50 characters after
        // trimming, cost present and at most 15 characters, a valid date, then a description of at
        // most 500 characters if one is given.
        registerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                //  ****  در این قسهت یک سری شملیات برسی داریم
                // ابتدا کنترل میکنیم عنوان وارد شده باشد.****
                String tempTitle = titleEditText.getText().toString();
                if (tempTitle.trim().equals("")) {
                    Toast.makeText(getApplicationContext(), " وارد کردن عنوان الزامی است ", Toast.LENGTH_LONG).show();
                    titleEditText.requestFocus();
                } else if (tempTitle.trim().length() > 50) {
                    Toast.makeText(getApplicationContext(), " عنوان باید حداکثر 50 حرف داشته باشد ", Toast.LENGTH_LONG).show();
                    titleEditText.requestFocus();
                }
                // در مرحله دوم مبلغ وارد شده الزامی میباشد.
                else {
                    String tempCost = costEditText.getText().toString();
                    if (tempCost.trim().equals("")) {
                        Toast.makeText(getApplicationContext(), " وارد کردن مبلغ هزینه الزامی است ", Toast.LENGTH_LONG).show();
                        costEditText.requestFocus();
                    } else if (tempCost.length() > 15) {
                        Toast.makeText(getApplicationContext(), " هزینه باید حداکثر ۱۵ رقم داشته باشد  ", Toast.LENGTH_LONG).show();
                        costEditText.requestFocus();
                    } else {
                        // بعد از کنترل عنوان و مبلغ هزینه نوبت به کنترل تاریخ فاکتور می رسد
                        if (!dateUtil.isValidDate(year, month, day)) {
                            Toast.makeText(getApplicationContext(), " تاریخ را به صورت صحیح وارد نمایید ", Toast.LENGTH_LONG).show();
                        } else {
                            // ثبت هزینه در صورتی که عنوان ، تاریخ و مبلغ درست وارد شده باشد
                            int num = dateUtil.toDateNumber(year, month, day);
                            // The display text and the date number stored with it both come from
                            // the same num value, so they always describe one date.
                            String myDate = dateUtil.formatDate("" + num);


                            // A blank description is stored as an empty string, and a given one is
                            // stored trimmed. A description that is too long returns from the
                            // click handler before any insert happens.
                            String tempDescription = "";
                            if (!descriptionEditText.getText().toString().trim().equals("")) {
                                if (descriptionEditText.getText().toString().trim().length() > 500) {
                                    Toast.makeText(getApplicationContext(), " توضیحات باید حداکثر 500 حرف داشته باشد ", Toast.LENGTH_LONG).show();
                                    descriptionEditText.requestFocus();
                                    return;
                                } else {
                                    tempDescription = descriptionEditText.getText().toString().trim();
                                }
                            }

                            // The database is opened just for this insert and closed right after
                            // it. tempTitle is stored as typed, untrimmed.
                            dbHelper.openDatabase();
                            dbHelper.insertDocumentFee(documentRecordId, customerId, Long.parseLong(tempCost), myDate, num, tempTitle, tempDescription);
                            dbHelper.close();

                            Toast.makeText(getApplicationContext(), " هزینه جدید با موفقیت ثبت شد ", Toast.LENGTH_LONG).show();
                            // After a successful insert the screen leaves the same way
                            // onBackPressed does: it opens Document_Detail with the same id and
                            // finishes.
                            Intent intent = new Intent(getApplicationContext(), Document_Detail.class);
                            intent.putExtra("Document_Record_Id", "" + documentRecordId);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
            }
        });


    }

}
