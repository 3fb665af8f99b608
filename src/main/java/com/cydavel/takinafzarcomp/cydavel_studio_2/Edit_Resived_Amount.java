/*
 * Edits one stored received-amount record. onCreate reads the record id from the launching intent,
 * loads cost, date, description and customer through DatabaseHelper into the form, and splits the
 * stored numeric date into the year, month and day fields. The date callback a and the customer
 * dialog overwrite those fields and customerId. The save button validates them and writes them
 * back with updateReceivedAmount before returning to Received_Amount. customerId, year, month,
 * monthIndex and day are shared by the load, the two pickers and save, so onCreate must fill them
 * before a picker or save runs; drawer rows opened from the action-bar button start the app's
 * other screens.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Implements b.b_2, whose a method, overridden below, stores a year, a zero-based month and a day
 * into this activity's fields.
 */
public class Edit_Resived_Amount extends Activity implements com.mohamadamin.persianmaterialdatetimepicker.date.b.b_2 {


    private TextView titleTextView;
    private DrawerLayout drawerLayout;
    private DatabaseHelper databaseHelper;
    private PersianDateUtils persianDateUtils;

    /**
     * Primary key of the record being edited, parsed from the Record_id string extra; the same
     * value is used for the initial read and for the update, so the edit overwrites the row it
     * loaded.
     */
    private int recordId;

    private EditText costEditText;
    private EditText descriptionEditText;
    private Button saveButton;
    private Button cancelButton;

    private LinearLayout selectCustomerLayout;
    private TextView selectedCustomerTextView;
    private ListView customerListView;
    private Button selectDateButton;
    private TextView dateTextView;

    /**
     * Customer the record belongs to; 0 means none chosen, which save rejects. It is set from the
     * record in onCreate and replaced when a row is picked in the customer dialog.
     */
    private int customerId = 0;
    /**
     * Parallel lists filled by loadCustomers: the name at position i is the list row, and the same
     * position in customerIds gives that customer's id as a string.
     */
    private ArrayList<String> customerNames = new ArrayList<>();
    private ArrayList<String> customerIds = new ArrayList<>();

    /**
     * Date parts are kept in two month conventions: month is one-based for PersianDateUtils, and
     * monthIndex is month − 1 for the picker. A stored month 1 gives month = 1 and monthIndex = 0,
     * and the two must move together.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int monthIndex = 0;

    /**
     * Refills both parallel lists from getAllCustomers and binds the names to customerListView, so
     * it must run after customerListView points at the dialog's list. Clearing both lists first
     * keeps their positions aligned when the dialog is opened again.
     */
    private void loadCustomers() {

        /**
         * Load database
         */
        databaseHelper.openDatabase();
        /**
         * Get Data From Database
         */
        Cursor cursor = databaseHelper.getAllCustomers();
        customerIds.clear();
        customerNames.clear();
        // Each row adds its id and its name at the same index, which is what lets a clicked
        // position select both.
        for (; !cursor.isAfterLast(); cursor.moveToNext()) {
            customerIds.add(cursor.getString(cursor.getColumnIndex("Record_id")));
            customerNames.add(cursor.getString(cursor.getColumnIndex("Customer_Name")));
        }
        cursor.close();
        // simple_list_item_1 shows each name as one row, so click positions map straight to the
        // indexes of both lists.
        customerListView.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                customerNames));
        /**
         * Close database
         */
        databaseHelper.close();

    }

    /**
     * Builds a new title-less dialog on each call, points customerListView at its list and loads
     * customers. A click sets customerId and the shown name from the same position, then cancels
     * the dialog. Tapping outside or pressing back dismisses it and leaves customerId unchanged.
     */
    private void showCustomerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customer_list_select_dialog);
        customerListView = (ListView) dialog.findViewById(R.id.customer_list_select_dialog_listview);
        loadCustomers();
        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids are held as strings, so the pick is parsed back to an int; a row whose id is
                // "17" gives customerId 17.
                customerId = Integer.parseInt(customerIds.get(position).toString());
                String customerName = customerNames.get(position).toString();
                selectedCustomerTextView.setText("مشتری : " + customerName);
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Wires the action-bar menu button to toggle the right-side drawer, and wires each drawer row
     * to start its screen and close the drawer. The rows are looked up inside drawerLayout, so it
     * must be assigned first.
     */
    @SuppressLint("NewApi")
    public void initDrawer() {
        /*
         * Open Drawer menu
		 */
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView menuButton = (ImageView) findViewById(R.id.actionbar_menu_btn);
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the drawers when the right drawer is open, otherwise opens the drawer
                // from the right edge.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawers();

                else
                    drawerLayout.openDrawer(Gravity.RIGHT);

            }
        });

        /*
         * Drawer Menu Activity Start Listener
		 */
        TableRow tableRow = (TableRow) drawerLayout.findViewById(R.id.Documents_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Documents.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }

        });
        // The same local is reused for each row; each listener is bound before the next lookup
        // replaces the reference.
        tableRow = (TableRow) drawerLayout.findViewById(R.id.Customers_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Customers.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }

        });
        tableRow = (TableRow) drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }

        });
        tableRow = (TableRow) drawerLayout.findViewById(R.id.Report_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Ledger_Report.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }

        });


        tableRow = (TableRow) drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Hazineh_Titles_Activity.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }

        });

        tableRow = (TableRow) drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Custome_Field_Manager.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }

        });

        tableRow = (TableRow) drawerLayout.findViewById(R.id.Help_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Help.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }

        });
        tableRow = (TableRow) drawerLayout.findViewById(R.id.AboutUs_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Abount_Us.class);
                startActivity(intent);
                drawerLayout.closeDrawers();

            }

        });
        // Exit asks for confirmation in a dialog that cannot be cancelled by back, so only the two
        // buttons close it.
        tableRow = (TableRow) drawerLayout.findViewById(R.id.Exit_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Edit_Resived_Amount.this);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا میخواهید از برنامه خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        // The positive button starts Splash_Screen_page, finishes
                                        // this activity, moves the task to the back and kills this
                                        // process.
                                        Intent intent = new Intent(Edit_Resived_Amount.this,
                                                Splash_Screen_page.class);
                                        startActivity(intent);
                                        finish();
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                        drawerLayout.closeDrawers();
                                        finish();

                                    }

                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The negative button only closes the dialog and leaves
                                        // the screen as it was.
                                        dialog.cancel();

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }

        });

    }


    /**
     * Stores the given date parts. monthOfYear is zero-based, so month becomes monthOfYear + 1 and
     * monthIndex keeps the raw value; year 1402, monthOfYear 4 and day 9 give month 5 and
     * monthIndex 4. It then builds the numeric date from the one-based parts and shows its
     * formatted text on the label.
     */
    @Override
    public void a(com.mohamadamin.persianmaterialdatetimepicker.date.b view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        month = monthOfYear + 1;
        monthIndex = monthOfYear;
        day = dayOfMonth;

        int numericDate;
        String dateText;
        numericDate = persianDateUtils.toDateNumber(year, monthOfYear + 1, dayOfMonth);
        dateText = persianDateUtils.formatDate("" + numericDate);
        dateTextView.setText("تاریخ : " + dateText);

    }

    /**
     * Passes the current year, the zero-based monthIndex and day to b.a, which is why monthIndex
     * must stay one less than month; the resulting object is shown with the fragment manager under
     * the tag "tpd".
     */
    public void showDatePicker() {

        com.mohamadamin.persianmaterialdatetimepicker.date.b datePicker =
                com.mohamadamin.persianmaterialdatetimepicker.date.b.a(this, year, monthIndex, day);
        datePicker.a(true);
        datePicker.show(getFragmentManager(), "tpd");
    }

    /**
     * Replaces the default back behaviour: it starts Received_Amount and finishes, so unsaved
     * edits are dropped.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(getApplicationContext(), Received_Amount.class);
        startActivity(intent);
        finish();
    }

    /**
     * Order matters: the layout and drawer come first, then the helpers, the record id and the
     * views. Loading the record writes into those views and into the shared date and customer
     * fields, and the listeners registered last rely on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connector_edit_resive_amount_navigation);

        /*
         * Set Title Text
		 */
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText("ویرایش مبلغ دریافتی");

        /*
         * Set Drawer Layout Events
		 */

        initDrawer();

        /*
         * Declare Database
		 */
        databaseHelper = new DatabaseHelper(this);
        /*
         * Declare Persian Calendar
		 */
        persianDateUtils = new PersianDateUtils();
        /*
         * Get Current Record Id
         */
        recordId = Integer.parseInt(getIntent().getExtras().getString("Record_id").toString());
        /*
         * Declare Objects
		 */
        dateTextView = (TextView) findViewById(R.id.Document_Date_TextView);
        selectDateButton = (Button) findViewById(R.id.Select_Date_Btn);
        selectCustomerLayout = (LinearLayout) findViewById(R.id.Edit_rd_amount_lnl_select_customer);

        selectedCustomerTextView = (TextView) findViewById(R.id.Edit_Res_Amount_Selected_Title);

        costEditText = (EditText) findViewById(R.id.Edit_res_amount_cost);
        descriptionEditText = (EditText) findViewById(R.id.Edit_res_description);

        saveButton = (Button) findViewById(R.id.Edit_res_amount_btn2);
        cancelButton = (Button) findViewById(R.id.Edit_res_amount_cancell_btn2);
        /*
         * Get Data Of Current Record From Database And Show To Interface
		 */
        databaseHelper = new DatabaseHelper(this);
        // Reads the record by recordId; its Cost, Date_Numeric, Date, Description and Customer_Id
        // columns fill the form.
        databaseHelper.openDatabase();
        Cursor cursor = databaseHelper.getReceivedAmount(recordId);
        databaseHelper.close();
        costEditText.setText(cursor.getString(cursor.getColumnIndex("Cost")));
        // The numeric date is split back into parts so the picker opens on the stored date and
        // save can revalidate it even if it is unchanged; Date holds the already formatted text,
        // which is shown as it is.
        String numericDate = cursor.getString(cursor.getColumnIndex("Date_Numeric"));

        String displayText = cursor.getString(cursor.getColumnIndex("Date"));

        String dayText = "" + persianDateUtils.getDay(numericDate);
        String monthText = "" + persianDateUtils.getMonth(numericDate);
        year = Integer.parseInt("" + persianDateUtils.getYear(numericDate));
        month = Integer.parseInt(monthText);
        // monthIndex is derived rather than read, keeping it one less than month; month 7 gives
        // monthIndex 6.
        monthIndex = month - 1;
        day = Integer.parseInt(dayText);
        dateTextView.setText("تاریخ : " + displayText);
        descriptionEditText.setText(cursor.getString(cursor.getColumnIndex("Description")));
        // customerId comes from the record, so an untouched form passes save's customerId == 0
        // check unless the stored id is 0.
        customerId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Customer_Id")));
        cursor.close();
        // The customer is looked up by id only to fill the label with the name.
        cursor = databaseHelper.getCustomer(customerId);
        displayText = cursor.getString(cursor.getColumnIndex("Customer_Name"));
        cursor.close();
        selectedCustomerTextView.setText("مشتری : " + displayText);
        /*
         * Declare Event Listeners
		 */
        selectDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePicker();

            }
        });
        selectCustomerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCustomerDialog();

            }
        });
        // Cancel leaves the record untouched and returns to Received_Amount, the same as back.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
                startActivity(intent);
                finish();

            }
        });
        // Checks run in the order customer, cost, date, description. The first failure shows a
        // toast, focuses its field where there is one, and stops, so nothing is written until
        // every check passes.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customerId == 0) {
                    Toast.makeText(getApplicationContext(), " لطفا مشتری را انتخاب کنید ", Toast.LENGTH_LONG).show();

                } else {
                    String inputText;
                    /* Cost */
                    inputText = costEditText.getText().toString().trim();
                    // Cost must be non-empty after trimming and at most 15 characters; 15 digits,
                    // for example 999999999999999, stay within a long for the parse below.
                    if (inputText.equals("")) {
                        Toast.makeText(getApplicationContext(), " لطفا مبلغ را وارد نمایید ", Toast.LENGTH_LONG).show();
                        costEditText.requestFocus();
                    } else if (inputText.length() > 15) {
                        Toast.makeText(getApplicationContext(), " مبلغ باید حداکثر ۱۵ رقم باشد ", Toast.LENGTH_LONG).show();
                        costEditText.requestFocus();
                    } else {
                        /* Date */
                        if (!persianDateUtils.isValidDate(year, month, day)) {
                            Toast.makeText(getApplicationContext(), " تاریخ را به صورت صحیح وارد نمایید ", Toast.LENGTH_LONG).show();
                        } else {
                            // The numeric date and its formatted text are rebuilt from the same
                            // year, month and day, so the two stored date columns agree.
                            String dateText;
                            int numericDate;
                            numericDate = persianDateUtils.toDateNumber(year, month, day);
                            dateText = persianDateUtils.formatDate("" + numericDate);

                            /* Description */
                            inputText = descriptionEditText.getText().toString().trim();
                            // Description may be empty; only text longer than 500 characters after
                            // trimming is rejected.
                            if (!inputText.trim().equals("") && inputText.length() > 500) {
                                Toast.makeText(getApplicationContext(), " توضیحات باید حداکثر 500 حرف باشد ", Toast.LENGTH_LONG).show();
                                descriptionEditText.requestFocus();
                            } else {
                                // Cost is read again from the field rather than from inputText,
                                // which now holds the description; both values are trimmed the
                                // same way as during validation.
                                databaseHelper.openDatabase();
                                databaseHelper.updateReceivedAmount(recordId, customerId,
                                        Long.parseLong(costEditText.getText().toString().trim()),
                                        dateText,
                                        numericDate,
                                        descriptionEditText.getText().toString().trim()
                                );
                                databaseHelper.close();
                                // After the update the activity starts Received_Amount and
                                // finishes, so back does not return to this form.
                                Toast.makeText(getApplicationContext(), " اطلاعات با موفقیت ویرایش شدند ", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
                                startActivity(intent);
                                finish();

                            }
                        }

                    }
                }


            }
        });
    }

}
