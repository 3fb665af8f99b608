/*
 * Collects the details of one new document and saves it as a database row. The user picks a
 * customer from a dialog, a date from a Persian date picker and a unit from a second list, then
 * types a name, a code, a value and up to five custom fields whose titles come from the database.
 * One ListView field is shared by both pick dialogs. The year, month and day fields are shared by
 * onCreate, the picker callback and the register handler. On register, the inputs are checked in a
 * fixed order, the first failure stops the save, and a successful insert opens the Documents
 * screen.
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
import android.view.ViewGroup;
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
 * Implements the picker library's callback interface. showDatePicker passes this activity to the
 * picker, so the overriding method a below receives the chosen date.
 */
public class Register_New_Document extends Activity implements com.mohamadamin.persianmaterialdatetimepicker.date.b.b_2 {

    // Variables
    private TextView titleText;
    /**
     * Right-side drawer. The menu button toggles it, and every drawer row closes it after starting
     * its screen.
     */
    private DrawerLayout drawerLayout;

    /**
     * Reassigned each time a pick dialog is built, so loadCustomers and loadTitles fill whichever
     * dialog's list was looked up last. Each dialog method must look the list up before calling
     * its loader.
     */
    private ListView customerListView;
    /**
     * customerNames and customerIds run in parallel: index i of one matches index i of the other.
     * A list click position therefore indexes both.
     */
    private ArrayList<String> customerNames= new ArrayList<String>();
    private ArrayList<String> customerIds= new ArrayList<String>();
    /**
     * Filled in parallel like the customer lists, but the title click handler reads only
     * titleNames.
     */
    private ArrayList<String> titleNames= new ArrayList<String>();
    private ArrayList<String> titleIds= new ArrayList<String>();

    /**
     * The register handler treats 0 as "no customer chosen" and refuses to save until a list click
     * replaces it.
     */
    private int selectedCustomerId=0;

    private LinearLayout customerSelectLayout;
    private LinearLayout fieldContainer;
    private TextView selectedCustomerText;

    private Button selectDateButton;
    private Button selectValueButton;
    private Button registerButton;
    private TextView dateText,unitText;

    /**
     * Each custom field stays null unless its title was non-empty in createCustomFields. The
     * register handler uses that null to skip the slot and store "".
     */
    private EditText customField1,customField2,customField3,customField4,customField5;
    private EditText nameEdit, codeEdit, valueEdit;

    private DatabaseHelper database;
    private PersianDateUtils calendar;
    /**
     * month is 1-based and used for conversion and validation. monthIndex is the same month
     * 0-based, as the picker takes and reports it. All four fields are read again at register
     * time.
     */
    private int year = 0, month = 0, day = 0, monthIndex = 0;

    /**
     * Set by loadCustomers and read by showCustomerDialog straight after, to decide between the
     * list and the "no customers" alert.
     */
    private int customerCount=0;

    /**
     * Opens the database and copies each customer row into the two parallel lists. It then binds
     * the names to customerListView and closes the database again.
     */
    private void loadCustomers(){
        database.openDatabase();
        Cursor cursor = database.getAllCustomers();
        customerCount = cursor.getCount();

        // Cleared first, so reopening the dialog replaces the lists instead of appending a second
        // copy of every customer.
        customerIds.clear();
        customerNames.clear();
        // Reads from the cursor's current position until it passes the last row, taking the
        // Record_id and Customer_Name columns of each row.
        while (!cursor.isAfterLast()){
            customerIds.add(cursor.getString(cursor.getColumnIndex("Record_id")));
            customerNames.add(cursor.getString(cursor.getColumnIndex("Customer_Name")));
            cursor.moveToNext();
        }
        cursor.close();

        // The adapter shows customerNames in order, so a clicked list position is also the index
        // of that customer's id in customerIds.
        customerListView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,customerNames));
        database.close();
    }

    /**
     * Builds the list dialog, fills it, and either shows it or, when no customers exist, shows an
     * alert offering to open the Customers screen instead.
     */
    private void showCustomerDialog(){

        final Dialog dialog =new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customer_list_select_dialog);

        // Must come before loadCustomers, which sets its adapter on this field.
        customerListView =(ListView)dialog.findViewById(R.id.customer_list_select_dialog_listview);

        loadCustomers();

        // With zero customers the list dialog is built but never shown, and selectedCustomerId
        // keeps its value.
        if (customerCount<=0){

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("مشتریان");
            alertDialog.setMessage("شما تا اکنون نام هیچ مشتری ای رو ثبت نکرده اید. آیا مایل به ثبت نام مشتری جدید هستید؟");
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Opens the Customers screen on top of this one without finishing it, so the
                    // partly filled form is still there when the user comes back.
                    Intent intent = new Intent(Register_New_Document.this,Customers.class);
                    startActivity(intent);
                }
            });

            alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = alertDialog.create();
            alert.show();

        }else{

            customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Ids are held as strings and parsed here. For example, if position 2 holds id
                    // "7", selectedCustomerId becomes 7 and the register check for 0 passes.
                    selectedCustomerId = Integer.parseInt(customerIds.get(position).toString());
                    String name = customerNames.get(position).toString();
                    // Echoes the chosen name in the form, since the id itself is never shown.
                    selectedCustomerText.setText("مشتری : "+name);
                    dialog.cancel();
                }
            });

            // The customer list can be dismissed by tapping outside or pressing back, which leaves
            // any earlier selection in place.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Reuses the customer dialog layout to list unit titles. Unlike the customer dialog, it shows
     * the list even when no titles exist.
     */
    private void showTitleDialog(){

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customer_list_select_dialog);

        // Must come before loadTitles, which binds its adapter to this field.
        customerListView = (ListView)dialog.findViewById(R.id.customer_list_select_dialog_listview);

        loadTitles();

        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the title name is kept. The chosen unit reaches the document as text
                // through unitText.
                String name = titleNames.get(position).toString();
                unitText.setText(name);
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Same pattern as loadCustomers, but over getCurrencyUnits, reading the record_id and Title
     * columns into the title lists.
     */
    private void loadTitles(){
        database.openDatabase();

        Cursor cursor = database.getCurrencyUnits();
        // Cleared so that repeated openings of the unit dialog do not duplicate entries.
        titleIds.clear();
        titleNames.clear();
        while (! cursor.isAfterLast()){

            titleIds.add(cursor.getString(cursor.getColumnIndex("record_id")));
            titleNames.add(cursor.getString(cursor.getColumnIndex("Title")));
            cursor.moveToNext();
        }
        cursor.close();

        // Position in this adapter indexes titleNames, which the title click handler reads.
        customerListView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,titleNames));

        database.close();
    }

    // Create Custom Fields
    public void createCustomFields(){

        // Reads the custom field titles and adds one EditText per non-empty title to
        // fieldContainer, in slot order. For example, titles "A", "", "C", null, "" yield two
        // inputs: customField1 (id 1) and customField3 (id 3). customField2, 4 and 5 stay null.
        database.openDatabase();

        Cursor cursor = database.getCustomFieldTitles();

        // Only the row at the cursor's current position is read, and only when the cursor has at
        // least one row. Otherwise no custom inputs are added.
        if (cursor.getCount()>0){

            String title1 = cursor.getString(cursor.getColumnIndex("Field1_Title"));
            String title2 = cursor.getString(cursor.getColumnIndex("Field2_Title"));
            String title3 = cursor.getString(cursor.getColumnIndex("Field3_Title"));
            String title4 = cursor.getString(cursor.getColumnIndex("Field4_Title"));
            String title5 = cursor.getString(cursor.getColumnIndex("Field5_Title"));

            // Create EditText Views

            if (title1 != null && !title1.equals("")){
                // A null or empty title skips the slot entirely, leaving its field null rather
                // than creating a hidden input.
                customField1 = new EditText(this);
                customField1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                customField1.setHint(title1);
                // The view id is the slot number, 1 to 5, matching the field's position in the
                // title row.
                customField1.setId(1);
                fieldContainer.addView(customField1);
            }

            if (title2 != null && !title2.equals("")){
                customField2 = new EditText(this);
                customField2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                customField2.setHint(title2);
                customField2.setId(2);
                fieldContainer.addView(customField2);
            }

            if (title3 != null && !title3.equals("")){
                customField3 = new EditText(this);
                customField3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                customField3.setHint(title3);
                customField3.setId(3);
                fieldContainer.addView(customField3);
            }

            if (title4 != null && !title4.equals("")){
                customField4 = new EditText(this);
                customField4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                customField4.setHint(title4);
                customField4.setId(4);
                fieldContainer.addView(customField4);
            }

            if (title5 != null && !title5.equals("")){
                customField5 = new EditText(this);
                customField5.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                customField5.setHint(title5);
                customField5.setId(5);
                fieldContainer.addView(customField5);
            }
        }
        cursor.close();

        // Called from onCreate after database is created, so the helper exists here.
        database.closeDatabase();
    }

    // Handle Date Picker
    @Override
    public void a(com.mohamadamin.persianmaterialdatetimepicker.date.b datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports a 0-based month. For example, if it reports 6, then month becomes 7
        // and monthIndex stays 6. The next picker opening and the register check will both use
        // these values.
        this.year = year;
        this.month = monthOfYear+1;
        this.monthIndex= monthOfYear;
        this.day = dayOfMonth;

        // Conversion takes the 1-based month. The formatted label is built from the day number's
        // decimal text, the same way the register handler builds the stored date string.
        int dayNumber = calendar.toDateNumber(year,(monthOfYear+1),dayOfMonth);
        String formattedDate = calendar.formatDate(dayNumber+"");
        dateText.setText("تاریخ : "+formattedDate);
    }

    // Setup Drawer Menu
    @SuppressLint("NewApi")
    public void setupDrawerMenu(){

        // Wires the drawer toggle and every drawer row. Rows other than Exit start their screen
        // and close the drawer without finishing this activity.
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        final ImageView drawerMenuBtn = (ImageView)findViewById(R.id.actionbar_menu_btn);

        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the right-edge drawer when it is closed and closes all drawers when it is
                // open.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawers();
                }else{
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Looked up inside drawerLayout because the rows are part of the drawer's own layout.
        TableRow documentsRow = (TableRow)drawerLayout.findViewById(R.id.Documents_tableRow);
        documentsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Documents.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow customersRow = (TableRow)drawerLayout.findViewById(R.id.Customers_tableRow);
        customersRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Customers.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow receivedAmountsRow = (TableRow)drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
        receivedAmountsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Received_Amount.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow reportRow = (TableRow)drawerLayout.findViewById(R.id.Report_tableRow);
        reportRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Ledger_Report.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow hazinehTitlesRow = (TableRow)drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
        hazinehTitlesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Hazineh_Titles_Activity.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow customFieldsRow = (TableRow)drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
        customFieldsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Custome_Field_Manager.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow helpRow = (TableRow)drawerLayout.findViewById(R.id.Help_tableRow);
        helpRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Help.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow aboutUsRow = (TableRow)drawerLayout.findViewById(R.id.AboutUs_tableRow);
        aboutUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Abount_Us.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow exitRow = (TableRow)drawerLayout.findViewById(R.id.Exit_tableRow);
        exitRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for confirmation before leaving the app. The dialog is not cancelable, so
                // only one of its two buttons dismisses it.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Register_New_Document.this);

                alertDialog.setTitle("خروج از برنامه");
                alertDialog.setMessage("آیا میخواهید از برنامه خارج شوید؟");
                alertDialog.setCancelable(false);

                alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Register_New_Document.this,Splash_Screen_page.class);
                        startActivity(intent);
                        finish();
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                        drawerLayout.closeDrawers();
                        finish();
                    }
                });

                alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });

    }

    //--- Show Date Picker Dialog
    public void showDatePicker(){

        // Opens the picker at the current year, monthIndex and day, so it shows either today's
        // date or the last picked date. Passing this activity routes the result to the callback a.
        com.mohamadamin.persianmaterialdatetimepicker.date.b datePickerDialog = com.mohamadamin.persianmaterialdatetimepicker.date.b.a(Register_New_Document.this, year, monthIndex, day);
        datePickerDialog.a(true);
        datePickerDialog.show(getFragmentManager(), "tpd");

    }

    @Override
    public void onBackPressed() {
        // Back always leads to Documents and finishes this screen, whatever screen opened it, so
        // unsaved input is dropped.
        startActivity(new Intent(getApplicationContext(),Documents.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds both the drawer and the form, so every findViewById below resolves
        // within it.
        setContentView(R.layout.connector_register_new_document_navigation);

        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setText("ثبت سند جدید");

        setupDrawerMenu();

        // Created before createCustomFields and the initial date label, which both need these
        // helpers.
        database = new DatabaseHelper(Register_New_Document.this);
        calendar = new PersianDateUtils();

        dateText = (TextView)findViewById(R.id.Document_Date_TextView);
        selectDateButton = (Button)findViewById(R.id.Select_Date_Btn);
        unitText = (TextView)findViewById(R.id.Arzesh_Unit_editText);
        selectValueButton =(Button)findViewById(R.id.Select_Arzesh_Btn);
        registerButton = (Button)findViewById(R.id.Register_New_Doc_Register_Btn);

        customerSelectLayout = (LinearLayout)findViewById(R.id.register_new_Document_lnl_select_customer);
        fieldContainer=(LinearLayout)findViewById(R.id.register_new_doc_field_container_lnlt);
        selectedCustomerText = (TextView)findViewById(R.id.register_new_Document_Selected_Customer_Title);

        nameEdit =(EditText)findViewById(R.id.Register_New_Doc_Name_Kala);
        codeEdit =(EditText)findViewById(R.id.Register_New_Doc_kotazh);
        valueEdit =(EditText)findViewById(R.id.Register_New_Doc_Arzesh);

        // Seeds the date fields from a fresh calendar object. month is set one above monthIndex,
        // the same relation the picker callback keeps.
        com.mohamadamin.persianmaterialdatetimepicker.a.b persianCalendar =  new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        year = persianCalendar.b();
        month = persianCalendar.c() + 1;
        monthIndex= persianCalendar.c();
        day = persianCalendar.e();

        // Shows the starting date before any pick, using the same conversion the callback and the
        // register handler use.
        int dayNumber = calendar.toDateNumber(year, month, day);
        String formattedDate = calendar.formatDate(dayNumber + "");
        dateText.setText("تاریخ : " + formattedDate);

        // Create Custom Fields
        createCustomFields();

        // Tapping the customer area rebuilds the dialog and reloads customers each time, so
        // customers added on another screen appear on the next tap.
        customerSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showCustomerDialog();

            }
        });

        selectDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePicker();


            }
        });

        selectValueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTitleDialog();

            }
        });

        // Checks run in this order: customer chosen, name present, name at most 50 characters,
        // code at most 50, valid date, value at most 15 characters, then each existing custom
        // field at most 50. The first failure shows a toast and stops, and nothing is written.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // CheckCustomerId

                if (selectedCustomerId == 0){

                    Toast.makeText(getApplicationContext()," انتخاب مشتری الزامی است ",Toast.LENGTH_LONG).show();

                }else if(nameEdit.getText().toString().trim().equals("")){

                    Toast.makeText(getApplicationContext()," وارد کردن نام کالا الزامی است ",Toast.LENGTH_LONG).show();
                    nameEdit.requestFocus();

                }else if(nameEdit.getText().toString().trim().length()>50){

                    // Length is counted after trimming, so a name of 51 visible characters is
                    // rejected while surrounding spaces do not count.
                    Toast.makeText(getApplicationContext()," نام کالا باید حداکثر 50 حرف داشته باشد ",Toast.LENGTH_LONG).show();
                    nameEdit.requestFocus();

                }else{

                    String title = null;
                    String code = "";

                    String name= nameEdit.getText().toString().trim();

                    // The code is optional; an empty entry is stored as "".
                    if (codeEdit.getText().toString().trim().equals("")) {
                        code = "";
                    } else if (codeEdit.getText().toString().trim().length() > 50) {

                        Toast.makeText(getApplicationContext()," شماره کوتاژ باید حداکثر 50 حرف داشته باشد ",Toast.LENGTH_LONG).show();
                        codeEdit.requestFocus();
                        return;

                    } else {

                        code = codeEdit.getText().toString().trim();
                    }

                    // Validates the date held in the fields, with the 1-based month, whether it
                    // came from onCreate or from the picker.
                    if (!calendar.isValidDate(year, month, day)) {

                        Toast.makeText(getApplicationContext()," تاریخ کوتاژ را به صورت صحیح وارد نمایید ",Toast.LENGTH_LONG).show();
                    } else {

                        // Both the numeric day number and its formatted string are passed to the
                        // insert.
                        int dayNumber = calendar.toDateNumber(year, month, day);
                        String strDate = calendar.formatDate(dayNumber + "");

                        long arzesh=0;

                        // An empty value leaves arzesh at 0.
                        if (!valueEdit.getText().toString().trim().equals("")){

                            // Fifteen characters keep a digit string within long's range:
                            // 999,999,999,999,999 is far below Long.MAX_VALUE. parseLong accepts
                            // only an optional sign followed by decimal digits.
                            if (valueEdit.getText().toString().length()>15){

                                Toast.makeText(getApplicationContext()," ارزش باید حداکثر ۱۵ رقم داشته باشد ",Toast.LENGTH_LONG).show();
                                valueEdit.requestFocus();
                                return;

                            }else {

                                arzesh= Long.parseLong(valueEdit.getText().toString().trim());
                            }
                        }

                        // Custom Fields
                        String strCustomField1="";
                        String strCustomField2="";
                        String strCustomField3="";
                        String strCustomField4="";
                        String strCustomField5="";

                        // A null field means the slot had no title, so its value stays "". A
                        // present field is trimmed, and rejected if longer than 50 characters.
                        if (customField1 != null){

                            if (customField1.getText().toString().trim().length()>50){

                                Toast.makeText(getApplicationContext()," مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",Toast.LENGTH_LONG).show();
                                customField1.requestFocus();
                                return;

                            }else{

                                strCustomField1=customField1.getText().toString().trim();
                            }
                        }

                        if (customField2 != null){

                            if (customField2.getText().toString().trim().length()>50){

                                Toast.makeText(getApplicationContext()," مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",Toast.LENGTH_LONG).show();
                                customField2.requestFocus();
                                return;

                            }else{

                                strCustomField2=customField2.getText().toString().trim();
                            }
                        }

                        if (customField3 != null){

                            if (customField3.getText().toString().trim().length()>50){

                                Toast.makeText(getApplicationContext()," مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",Toast.LENGTH_LONG).show();
                                customField3.requestFocus();
                                return;

                            }else{

                                strCustomField3=customField3.getText().toString().trim();
                            }
                        }

                        if (customField4 != null){

                            if (customField4.getText().toString().trim().length()>50){

                                Toast.makeText(getApplicationContext()," مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",Toast.LENGTH_LONG).show();
                                customField4.requestFocus();
                                return;

                            }else{

                                strCustomField4=customField4.getText().toString().trim();
                            }
                        }

                        if (customField5 != null){

                            if (customField5.getText().toString().trim().length()>50){

                                Toast.makeText(getApplicationContext()," مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",Toast.LENGTH_LONG).show();
                                customField5.requestFocus();
                                return;

                            }else{

                                strCustomField5=customField5.getText().toString().trim();
                            }
                        }

                        // Opened only after every check has passed, so none of the early returns
                        // above leaves the database open.
                        database.openDatabase();

                        // title is whatever the unit picker last wrote into unitText, or the text
                        // that view started with if nothing was picked.
                        title = unitText.getText().toString().trim();

                        // Argument order: name, code, formatted date, day number, customer id,
                        // value, the five custom values in slot order, then the unit title.
                        database.insertDocument(name, code, strDate, dayNumber, selectedCustomerId, arzesh,strCustomField1,strCustomField2,strCustomField3,strCustomField4,strCustomField5,title);
                        database.closeDatabase();

                        Toast.makeText(getApplicationContext()," سند جدید با موفقیت ثبت شد ",Toast.LENGTH_LONG).show();

                        // After a successful insert, the activity opens Documents and finishes
                        // itself, so back does not return to the filled form.
                        Intent intent = new Intent(getApplicationContext(),Documents.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
    }
}
