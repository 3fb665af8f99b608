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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.b;

import java.util.ArrayList;

/**
 * Report filter screen. It collects one customer and an optional date range, then opens
 * Legger_Report_List. It also receives the date picker callback through a.
 */
public class Ledger_Report  extends Activity implements b.b_2{

    //View Drawer Menu for Hooking Actions
    private DrawerLayout drawerLayout;

    //Customers List View
    private ListView customerListView;

    //Selected Customer Data
    private int selectedCustomerId = 0;
    private String selectedCustomerName = "";

    //Customers Names Array List
    private ArrayList<String> customerNames = new ArrayList<String>();
    /**
     * This list runs parallel to customerNames, and the same index refers to the same customer.
     */
    private ArrayList<String> customerIds   = new ArrayList<String>();

    //Main Database Connector
    private DatabaseHelper database;

    //For Date Converter Utilities
    private PersianDateUtils dateConverter;

    //Layout and TextView
    private LinearLayout customerSelectLayout;
    private TextView selectedCustomerText;

    //View Title Static Text AND Show Result
    private TextView titleText;
    private Button   showReportButton;

    //For Select Date and Data View
    private Button   fromDateButton;
    private Button   toDateButton;
    private TextView fromDateText;
    private TextView toDateText;

    //From Date Details
    private int fromYear  = 0;
    private int fromMonth = 0;
    private int fromDay   = 0;
    private int fromMonthIndex = 0;

    //To Date Details
    private int toYear  = 0;
    private int toMonth = 0;
    private int toDay   = 0;
    private int toMonthIndex = 0;

    //From and To Date Selected Information
    private Boolean fromDateSet = false;
    private Boolean toDateSet   = false;

    //Pick date Dialog identifier for From Date Target = 1 and To Date Target = 2
    private int pickingDateTarget = 0;

    /**
     * Load Customers From Database and List it out to the Dialog ListView
     */
    private void loadCustomers(){

        //Open Database Connection
        database.openDatabase();

        //Get All Customers From Database
        Cursor cr = database.getAllCustomers();

        //Clear before Adding
        customerIds.clear();
        customerNames.clear();

        // The loop reads from the cursor's current position to the end. An empty result leaves
        // both lists empty and the dialog shows no rows.
        while(!cr.isAfterLast()){

            //Get Id and name of Customer
            customerIds.add(cr.getString(cr.getColumnIndex("Record_id")));
            customerNames.add(cr.getString(cr.getColumnIndex("Customer_Name")));

            //Go to Next Customer
            cr.moveToNext();
        }
        cr.close();

        //Add To the ListView
        customerListView.setAdapter(new ArrayAdapter<String>(Ledger_Report.this,
                android.R.layout.simple_list_item_1,customerNames));

        //Close Database Connection
        database.close();

    }

    /**
     * For Show Customer Select Dialog
     */
    private void showCustomerSelectDialog(){

        //Customer Selector Dialog
        final Dialog customerSelectDialog = new Dialog(Ledger_Report.this);
        customerSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customerSelectDialog.setContentView(R.layout.customer_list_select_dialog);
        // customerListView must be assigned before loadCustomers runs, because that method sets
        // its adapter.
        customerListView = (ListView) customerSelectDialog.findViewById(R.id.customer_list_select_dialog_listview);

        //Fill Customers List
        loadCustomers();

        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //Get Information of Selected Item
                selectedCustomerId   = Integer.parseInt(customerIds.get(position).toString());
                String customerName  = customerNames.get(position).toString();

                selectedCustomerText.setText("مشتری : "+customerName);

                selectedCustomerName = customerName;

                // Cancelling closes the dialog only after the id, name and label have been
                // updated.
                customerSelectDialog.cancel();

            }
        });

        // Closing the dialog without a pick leaves the earlier customer selection unchanged.
        customerSelectDialog.setCanceledOnTouchOutside(true);
        customerSelectDialog.setCancelable(true);
        customerSelectDialog.show();
    }

    /**
     * Setup Drawer Menu for Action Bar and Menu
     */
    @SuppressLint("NewApi")
    public void setupDrawerMenu(){

        // Get the Navigation Drawer layout.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Get the action bar menu button.
        ImageView menuBtn = (ImageView) findViewById(R.id.actionbar_menu_btn);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT))  {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        //Setup All Menu Items

        //Documents and Invoices
        TableRow documentsRow = (TableRow) drawerLayout.findViewById(R.id.Documents_tableRow);
        documentsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connector = new Intent(getApplicationContext(),Documents.class);
                startActivity(connector);
                drawerLayout.closeDrawers();
            }
        });

        //Customers Manager
        TableRow customersRow = (TableRow) drawerLayout.findViewById(R.id.Customers_tableRow);
        customersRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connector = new Intent(getApplicationContext(),Customers.class);
                startActivity(connector);
                drawerLayout.closeDrawers();
            }
        });

        //Received Amount
        TableRow reciveContractRow = (TableRow) drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
        reciveContractRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connector = new Intent(getApplicationContext(),Received_Amount.class);
                startActivity(connector);
                drawerLayout.closeDrawers();
            }
        });

        //Report
        TableRow reportRow = (TableRow) drawerLayout.findViewById(R.id.Report_tableRow);
        reportRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connector = new Intent(getApplicationContext(),Ledger_Report.class);
                startActivity(connector);
                drawerLayout.closeDrawers();
            }
        });

        //Hazineh Titles
        TableRow hhRow = (TableRow) drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
        hhRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connector = new Intent(getApplicationContext(),Hazineh_Titles_Activity.class);
                startActivity(connector);
                drawerLayout.closeDrawers();
            }
        });

        //Custom Field
        TableRow customeFieldsRow = (TableRow) drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
        customeFieldsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connector = new Intent(getApplicationContext(),Custome_Field_Manager.class);
                startActivity(connector);
                drawerLayout.closeDrawers();
            }
        });

        //Help
        TableRow helpRow = (TableRow) drawerLayout.findViewById(R.id.Help_tableRow);
        helpRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connector = new Intent(getApplicationContext(),Help.class);
                startActivity(connector);
                drawerLayout.closeDrawers();
            }
        });

        //About Us
        TableRow aboutUsRow = (TableRow) drawerLayout.findViewById(R.id.AboutUs_tableRow);
        aboutUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connector = new Intent(getApplicationContext(),Abount_Us.class);
                startActivity(connector);
                drawerLayout.closeDrawers();
            }
        });

        //Exit
        TableRow exitRow = (TableRow) drawerLayout.findViewById(R.id.Exit_tableRow);
        exitRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder exitDialogBuilder = new  AlertDialog.Builder(Ledger_Report.this);

                exitDialogBuilder.setTitle("خروج از برنامه");
                exitDialogBuilder.setMessage("آیا میخواهید از برنامه خارج شوید؟");
                // Back cannot dismiss this dialog, so the user must choose yes or no.
                exitDialogBuilder.setCancelable(false);
                exitDialogBuilder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent connector = new Intent(Ledger_Report.this,Splash_Screen_page.class);
                        startActivity(connector);
                        finish();
                        Ledger_Report.this.moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                        drawerLayout.closeDrawers();
                        Ledger_Report.this.finish();
                    }
                });
                exitDialogBuilder.setNegativeButton("خیر", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i){

                        dialogInterface.cancel();
                    }
                });


                AlertDialog exitDialog = exitDialogBuilder.create();

                exitDialog.show();

            }
        });

    }//end of setupDrawerMenu

    /**
     * Called by the date picker when a date has been selected
     */
    @Override
    public void a(b view, int year, int monthOfYear, int dayOfMonth) {

        String day = "";

        //Convert Date to int + Convert to Day Serial Sequence
        day = "" + dateConverter.toDateNumber(year, monthOfYear+1, dayOfMonth);

        //Date to Show In TextView
        String naturalDate = "" +
                dateConverter.toPersianDigits(day) ;

        //Set and Apply Dates On Selection Map

        //For From Date
        if(pickingDateTarget == 1){

            fromDateSet   = true;

            fromYear      = year;
            // The raw index is kept to reopen the picker, and the 1-based month is kept for the
            // search date and the extras.
            fromMonthIndex = monthOfYear;
            fromMonth     = monthOfYear + 1;
            fromDay       = dayOfMonth;

            // Resetting the target means a later callback with no button press changes neither
            // date.
            pickingDateTarget = 0;

            fromDateText.setText("از تاریخ : "+naturalDate);

        }

        //For To Date
        if(pickingDateTarget == 2){

            toDateSet   = true;

            toYear      = year;
            toMonthIndex = monthOfYear;
            toMonth     = monthOfYear + 1;
            toDay       = dayOfMonth;

            pickingDateTarget = 0;

            toDateText.setText("تا تاریخ : "+naturalDate);

        }

    }

    /**
     * From Date picker Calender
     */
    public void showFromDatePicker() {

        // The picker opens on the stored year, month index and day, which are the defaults or the
        // last picked date. Both pickers use the tag "tpd".
        b dpb = b.a(Ledger_Report.this,fromYear,fromMonthIndex,fromDay);
        dpb.a(true);
        dpb.show(getFragmentManager(), "tpd");

    }

    /**
     * To date picker Calender
     */
    public void showToDatePicker() {

        b dpb = b.a(Ledger_Report.this,toYear,toMonthIndex,toDay);
        dpb.a(true);
        dpb.show(getFragmentManager(), "tpd");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.connector_ledger_report_navigation);

        //Report Title
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("گزارش مشتریان");

        //Setup Drawer Menu
        this.setupDrawerMenu();

        //Create a new instance of Database connector
        this.database = new DatabaseHelper(Ledger_Report.this);

        //Create A new Instance of dateconverter utilities
        this.dateConverter = new PersianDateUtils();

        //Get Current Date and Fill Default Dates ON the Map
        com.mohamadamin.persianmaterialdatetimepicker.a.b persianCalendar = new com.mohamadamin.persianmaterialdatetimepicker.a.b();

        //Fill From Dates
        fromYear      = persianCalendar.b();
        fromMonth     = persianCalendar.c();
        // The picker is opened with the index fields, while the extras are built from the month
        // fields, so these two lines decide what a picker shows before the user has picked
        // anything.
        fromMonthIndex = fromMonth;
        fromDay       = persianCalendar.e();

        //Fill To Date
        toYear      = persianCalendar.b();
        toMonth     = persianCalendar.c();
        // Both defaults come from the same persianCalendar, so the from and to pickers open on the
        // same date.
        toMonthIndex = fromMonth ;
        toDay       = persianCalendar.e();

        //Get From and To Date TextView For Set Selected Date in it
        fromDateText = (TextView) findViewById(R.id.From_Date_TextView);
        toDateText = (TextView) findViewById(R.id.To_Date_TextView);

        //Get Select Customer Layout
        customerSelectLayout = (LinearLayout) findViewById(R.id.Ledger_Report_Select_Customer_Lnl);
        //Setup Selected Customer View
        selectedCustomerText = (TextView) findViewById(R.id.Ledger_Report_Customer_Selected_Title);
        //Setup Show Report Button
        showReportButton = (Button) findViewById(R.id.Ledger_Report_Show_Rep_Btn);

        //Select Dates Button
        fromDateButton = (Button) findViewById(R.id.Select_From_Date_Btn);
        toDateButton   = (Button) findViewById(R.id.Select_To_Date_Btn);

        //Set On Click Event for Pick Date Button
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target must be set before the picker opens, because the shared callback a
                // uses it to decide which date to fill.
                pickingDateTarget = 1;
                showFromDatePicker();
            }
        });

        //Set On Click Event for Pick Date Button
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingDateTarget = 2;
                showToDatePicker();
            }
        });


        //Handle Show Report Data Click Event
        showReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Check If Customer Selected

                //Const From and To Date Search Date Target Serial
                int fromSearchDate = 0;
                int toSearchDate = 0;

                // An id of 0 means no customer has been picked yet, so a customer whose Record_id
                // is 0 could never be reported.
                if(selectedCustomerId == 0){

                    Toast.makeText(getApplicationContext(), " انتخاب نام مشتری الزامی است. لطفا مشتری را انتخاب نمایید ", Toast.LENGTH_LONG).show();

                }else{//Else Allow Selected Report View Target

                    // An unset date is sent as "0" for year, month and day, with a search date of
                    // 0.
                    String    fromYearVal = "0";
                    String    fromMonthVal = "0";
                    String    fromDayVal = "0";
                    String     toYearVal = "0";
                    String     toMonthVal = "0";
                    String     toDayVal = "0";

                    // Only the picker callback sets fromDateSet, so the default dates filled in
                    // onCreate are never sent unless the user picks a date.
                    if(fromDateSet) {

                        fromYearVal  = "" + fromYear;
                        fromMonthVal = "" + fromMonth ;
                        fromDayVal   = "" + fromDay;

                        //From Date Target Serial
                        fromSearchDate = dateConverter.toDateNumber(fromYear,
                                fromMonth, fromDay);

                    }

                    if(toDateSet){

                        toYearVal    = "" + toYear;
                        toMonthVal   = "" + toMonth ;
                        toDayVal     = "" + toDay;

                        //To Date Target Serial
                        toSearchDate = dateConverter.toDateNumber(toYear,
                                toMonth, toDay);

                    }

                    //Go To the Show Report Activity
                    Intent connector = new Intent(getApplicationContext(),Legger_Report_List.class);

                    //Customer Info
                    connector.putExtra("Customer_Id",""+selectedCustomerId);
                    connector.putExtra("customer_Name",""+selectedCustomerName);

                    //Date for Report View
                    connector.putExtra("From_Date_Year"  ,""+fromYearVal);
                    connector.putExtra("From_Date_Month" ,""+fromMonthVal);
                    connector.putExtra("From_Date_Day"   ,""+fromDayVal);
                    connector.putExtra("From_Search_Date",""+fromSearchDate);

                    //To Date Info
                    connector.putExtra("To_Date_Year" ,""+toYearVal);
                    connector.putExtra("To_Date_Month",""+toMonthVal);
                    connector.putExtra("To_Date_Day"  ,""+toDayVal);
                    connector.putExtra("To_Search_Date",""+toSearchDate);

                    //Start Next Activity
                    startActivity(connector);

                }//End of checking Customer Selected

            }//End of Show Report Button Click Event
        });//End of Show Report Button Event


        //Click Event Handler for Select Customer Button
        customerSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCustomerSelectDialog();

            }
        });


    }//End of onCreate

}
