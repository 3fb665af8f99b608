/*
 * Screen that records an amount received from a customer. onCreate builds the drawer menu, shows
 * today's Persian date and wires the buttons. Tapping the customer row loads customer ids and
 * names from DatabaseHelper into two parallel lists and shows them in a dialog; the chosen id is
 * kept in selectedCustomerId. The picker callback a updates the date fields. Save validates
 * customer, amount, date and description, writes one row through insertReceivedAmount and opens
 * Received_Amount, which back and cancel also open.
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

public class Register_New_Resives_Amount extends Activity implements com.mohamadamin.persianmaterialdatetimepicker.date.b.b_2 {

    private DrawerLayout drawerLayout;
    private TextView titleText;

    private TextView dateText;
    private Button selectDateButton;

    private DatabaseHelper customerDb;
    /**
     * Parallel lists filled by loadCustomers: index i of customerIds is the Record_id of the
     * customer whose name is at index i of customerNames, and the list click relies on that
     * pairing.
     */
    private ArrayList<String> customerNames = new ArrayList<String>();
    private ArrayList<String> customerIds = new ArrayList<String>();
    private ListView customerListView;

    private LinearLayout selectCustomerLayout;
    private TextView selectedCustomerText;
    private EditText costInput;
    private EditText descriptionInput;
    private Button saveButton;
    private Button cancelButton;

    /**
     * Zero means no customer has been chosen; save refuses to insert while it is zero.
     */
    private int selectedCustomerId = 0;
    private int year = 0;
    /**
     * month is 1-based and is the value validated and stored. monthIndex is the 0-based month
     * handed back to the picker; for the third month, month is 3 and monthIndex is 2.
     */
    private int month = 0;
    private int dayOfMonth = 0;
    private int monthIndex = 0;
    private PersianDateUtils dateUtils;
    /**
     * Row count from the last loadCustomers call; showCustomerDialog uses it to choose between the
     * list and the prompt to register customers.
     */
    private int customerCount = 0;



    /**
     * Builds the selection dialog and fills its list first, then decides what to show. With no
     * customers, a yes/no prompt that can open Customers replaces the list dialog.
     */
    private void showCustomerDialog(){
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customer_list_select_dialog);

            customerListView = (ListView)dialog.findViewById(R.id.customer_list_select_dialog_listview);
            // loadCustomers attaches its adapter to customerListView, so the view must be looked
            // up before this call.
            loadCustomers();
            if(this.customerCount <= 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("مشتریان");
            builder.setMessage("شما تا اکنون نام هیچ مشتری ای رو ثبت نکرده اید. آیا مایل به ثبت نام مشتری جدید هستید؟")
                    .setCancelable(false)
                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent intent = new Intent(Register_New_Resives_Amount.this, Customers.class);
                            Register_New_Resives_Amount.this.startActivity(intent);
                        }
                    })
                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert1 = builder.create();
            alert1.show();
            }else {
                // The clicked position indexes both parallel lists, so the id and the name come
                // from the same query row.
                customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Record_id was read as a string and is parsed back to an int here.
                        Register_New_Resives_Amount.this.selectedCustomerId = Integer.parseInt(customerIds.get(position).toString());
                        String customerName = Register_New_Resives_Amount.this.customerNames.get(position).toString();
                        selectedCustomerText.setText("مشتری : "+customerName);
                        dialog.cancel();
                    }
                });

                // Tapping outside or pressing back closes the list and leaves the previous
                // selection unchanged.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();

            }

    }

    /**
     * Replaces the contents of both lists with all customers and binds the names to
     * customerListView. The loop reads from the cursor's current position until it is past the
     * last row; on an empty cursor isAfterLast is true at once, so both lists end empty.
     */
    private void loadCustomers(){
        customerDb.openDatabase();
        Cursor cursor = customerDb.getAllCustomers();
        customerCount = cursor.getCount();
        // Cleared on every call, so reopening the dialog does not repeat entries.
        this.customerIds.clear();
        this.customerNames.clear();
        while(cursor.isAfterLast() == false){
            this.customerIds.add(cursor.getString(cursor.getColumnIndex("Record_id")));
            this.customerNames.add(cursor.getString(cursor.getColumnIndex("Customer_Name")));
            cursor.moveToNext();
        }
        cursor.close();
        customerListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, customerNames));
        // The rows were already copied into the lists, so the database can be closed while the
        // adapter keeps showing customerNames.
        customerDb.close();
    }


    /**
     * Makes the menu icon toggle the right-side drawer and gives each drawer row a listener that
     * starts its screen and closes the drawer. The views are looked up in the content view, so
     * setContentView must run first.
     */
    @SuppressLint("NewApi")
	public void setupNavigationDrawer(){
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView actionbar_menu_btn = (ImageView)findViewById(R.id.actionbar_menu_btn);
        actionbar_menu_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {

                // A tap closes the drawer when it is open on the right edge and opens it
                // otherwise.
                if (Register_New_Resives_Amount.this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
                } else {
                    Register_New_Resives_Amount.this.drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Add list item click listener
        TableRow tableRow = (TableRow) drawerLayout.findViewById(R.id.Documents_tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
                // The new screen starts without finishing this one, so it stays in the back stack
                // behind it.
                Intent intent = new Intent(getApplicationContext(), Documents.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                // Close drawer
                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
            }
        });

        TableRow tableRow2 = (TableRow) drawerLayout.findViewById(R.id.Customers_tableRow);
        tableRow2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Customers.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                // Close drawer
                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
            }
        });

        TableRow tableRow3 = (TableRow) drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
        tableRow3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                // Close drawer
                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
            }
        });

        TableRow tableRow4 = (TableRow) drawerLayout.findViewById(R.id.Report_tableRow);
        tableRow4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Ledger_Report.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                // Close drawer
                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
            }
        });

        TableRow tableRow5 = (TableRow) drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
        tableRow5.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Hazineh_Titles_Activity.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                // Close drawer
                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
            }
        });

        TableRow tableRow6 = (TableRow) drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
        tableRow6.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Custome_Field_Manager.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                // Close drawer
                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
            }
        });

        TableRow tableRow7 = (TableRow) drawerLayout.findViewById(R.id.Help_tableRow);
        tableRow7.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Help.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                // Close drawer
                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
            }
        });

        TableRow tableRow8 = (TableRow) drawerLayout.findViewById(R.id.AboutUs_tableRow);
        tableRow8.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Abount_Us.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                // Close drawer
                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
            }
        });

        TableRow tableRow9 = (TableRow) drawerLayout.findViewById(R.id.Exit_tableRow);
        tableRow9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exit asks for confirmation first; "No" only cancels the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(Register_New_Resives_Amount.this);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا میخواهید از برنامه خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // On confirmation the splash screen is started, this activity is
                                // finished and moved to the back, and the process is ended with
                                // killProcess and System.exit.
                                Intent intent = new Intent(Register_New_Resives_Amount.this, Splash_Screen_page.class);
                                Register_New_Resives_Amount.this.startActivity(intent);
                                Register_New_Resives_Amount.this.finish();
                                Register_New_Resives_Amount.this.moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);

                                // Close drawer
                                Register_New_Resives_Amount.this.drawerLayout.closeDrawers();
                                Register_New_Resives_Amount.this.finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert1 = builder.create();
                alert1.show();

            }
        });

    }

    /**
     * The picker gives a 0-based monthOfYear. It is kept as monthIndex for reopening the picker
     * and stored plus one in month. For example, year 1402, month 0 and day 5 produce
     * toDateNumber(1402, 1, 5), whose result formatDate turns into the shown text.
     */
    @Override
    public void a(com.mohamadamin.persianmaterialdatetimepicker.date.b view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear + 1;
        this.monthIndex = monthOfYear;
        this.dayOfMonth = dayOfMonth;

        int persianDate = this.dateUtils.toDateNumber(this.year, monthOfYear+1, this.dayOfMonth);
        String dateStr = this.dateUtils.formatDate(""+persianDate);
        this.dateText.setText("تاریخ : "+dateStr);
    }

    /**
     * Opens the picker on the stored year, monthIndex and dayOfMonth, which are today's date or
     * the last date picked.
     */
    public void showDatePicker(){
        com.mohamadamin.persianmaterialdatetimepicker.a.b persianCal = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        com.mohamadamin.persianmaterialdatetimepicker.date.b datePickerDialog = com.mohamadamin.persianmaterialdatetimepicker.date.b.a(this, this.year, this.monthIndex, this.dayOfMonth);
        datePickerDialog.a(true);
        datePickerDialog.show(getFragmentManager(), "tpd");

    }

    /**
     * Back opens Received_Amount explicitly and finishes this screen, instead of returning to
     * whatever screen was below it.
     */
    @Override
    public void onBackPressed() {
            Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
            Register_New_Resives_Amount.this.startActivity(intent);
            Register_New_Resives_Amount.this.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set drawer view
        setContentView(R.layout.connector_register_new_resive_amount_navigation);

        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setText("ثبت مبلغ دریافتی جدید");

        // Needs the drawer layout already set by setContentView, because it looks up the drawer
        // views.
        setupNavigationDrawer();

        dateUtils = new PersianDateUtils();

        dateText = (TextView)findViewById(R.id.Document_Date_TextView);
        selectDateButton = (Button)findViewById(R.id.Select_Date_Btn);
        // The starting date is read from pc. c() is stored both as monthIndex and, plus one, as
        // month; this is the same split the a callback makes.
        com.mohamadamin.persianmaterialdatetimepicker.a.b pc = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        this.year = pc.b();
        this.month = pc.c()+1;
        this.monthIndex = pc.c();
        this.dayOfMonth = pc.e();
        // Shows the starting date in the same format the picker callback uses.
        int persianDate = this.dateUtils.toDateNumber(this.year, this.month, this.dayOfMonth);
        String dateStr = this.dateUtils.formatDate(""+persianDate);
        this.dateText.setText("تاریخ : "+dateStr);

        selectDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        customerDb = new DatabaseHelper(this);

        selectCustomerLayout = (LinearLayout)findViewById(R.id.register_new_rd_amount_lnl_select_customer);
        selectedCustomerText = (TextView)findViewById(R.id.Register_nwe_Res_Amount_Selected_Title);
        costInput = (EditText)findViewById(R.id.register_new_res_amount_cost);
        descriptionInput = (EditText)findViewById(R.id.register_new_res_description);
        saveButton = (Button)findViewById(R.id.register_new_res_amount_btn2);
        cancelButton = (Button)findViewById(R.id.register_new_res_amount_cancell_btn2);

        selectCustomerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomerDialog();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
                Register_New_Resives_Amount.this.startActivity(intent);
                Register_New_Resives_Amount.this.finish();
            }
        });

        // The checks run in order: customer, amount present, amount length, date, then description
        // length. The first failure shows a toast and returns without saving.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedCustomerId == 0){
                    Toast toast = Toast.makeText(getApplicationContext(), " لطفا مشتری را انتخاب کنید ", Toast.LENGTH_LONG);
                    toast.show();
                }else {

                    // Leading and trailing spaces are trimmed, so input made only of spaces counts
                    // as empty.
                    String costValue = costInput.getText().toString().trim();
                    if(costValue.equals("")){
                        Toast toast = Toast.makeText(getApplicationContext(), " لطفا مبلغ را وارد نمایید ", Toast.LENGTH_LONG);
                        toast.show();
                        costInput.requestFocus();
                    }else {
                        // Fifteen characters keep any all-digit amount, such as 999999999999999,
                        // well within the long range that Long.parseLong accepts. The check counts
                        // characters only and does not check for digits.
                        if(costValue.length() > 15){
                            Toast toast = Toast.makeText(getApplicationContext(), " مبلغ باید حداکثر ۱۵ رقم باشد ", Toast.LENGTH_LONG);
                            toast.show();
                            costInput.requestFocus();
                        }else{
                            // Validated with the 1-based month, not monthIndex.
                            boolean isValidDate = dateUtils.isValidDate(year, month, dayOfMonth);
                            if(isValidDate == false){
                                Toast toast = Toast.makeText(getApplicationContext(), " تاریخ را به صورت صحیح وارد نمایید ", Toast.LENGTH_LONG);
                                toast.show();
                            }else {

                                // The date is stored both as the number from toDateNumber and as
                                // its formatted string.
                                int persianDate = dateUtils.toDateNumber(year, month, dayOfMonth);
                                String dateStr = dateUtils.formatDate("" + persianDate);

                                String descriptionValue = descriptionInput.getText().toString().trim();

                                // An empty description skips the 500-character limit and is saved
                                // as an empty string. A non-empty one longer than 500 characters
                                // is rejected and nothing is saved.
                                if(descriptionValue.trim().equals("")==false){
                                    if(descriptionValue.length() > 500){
                                        Toast toast = Toast.makeText(getApplicationContext(), " توضیحات باید حداکثر 500 حرف باشد ", Toast.LENGTH_LONG);
                                        toast.show();
                                        descriptionInput.requestFocus();
                                    }else {

                                        // The database is opened only for this insert and closed
                                        // straight after it.
                                        customerDb.openDatabase();
                                        customerDb.insertReceivedAmount(selectedCustomerId, Long.parseLong(costValue), dateStr, persianDate, descriptionValue);
                                        customerDb.close();

                                        Toast toast = Toast.makeText(getApplicationContext(), " مبلغ دریافتی جدید با موفقیت ثبت شد ", Toast.LENGTH_LONG);
                                        toast.show();

                                        // After a save, Received_Amount is opened and this screen
                                        // is finished, so back does not return to the filled form.
                                        Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
                                        Register_New_Resives_Amount.this.startActivity(intent);
                                        Register_New_Resives_Amount.this.finish();
                                    }
                                }else {
                                    customerDb.openDatabase();
                                    customerDb.insertReceivedAmount(selectedCustomerId, Long.parseLong(costValue), dateStr, persianDate, descriptionValue);
                                    customerDb.close();

                                    Toast toast = Toast.makeText(getApplicationContext(), " مبلغ دریافتی جدید با موفقیت ثبت شد ", Toast.LENGTH_LONG);
                                    toast.show();

                                    Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
                                    Register_New_Resives_Amount.this.startActivity(intent);
                                    Register_New_Resives_Amount.this.finish();
                                }

                            }
                        }
                    }

                }
            }
        });


    }
}
