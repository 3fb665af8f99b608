/*
 * Shows the customer list stored through DatabaseHelper and lets the user add, rename or delete
 * customers through dialogs, with a right-side navigation drawer leading to other screens.
 * loadCustomers fills two parallel lists, record ids and names, that share indices, and binds the
 * names to the ListView. Tapping a row stores its id in selectedId and opens an options dialog.
 * The edit and delete paths then read that customer's name into customerName before acting. Each
 * successful insert, update or delete opens the database around the single call, closes it, and
 * then calls loadCustomers so the list reflects the change.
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
import android.os.Process;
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
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Customers extends Activity {

    //-------------------------------------------------------------------------------------

    /* Objects Declarations */
    private DatabaseHelper database;

    //-------------------------------------------------------------------------------------

    /* Vriable Declarations */
    private ArrayList<String> recordIds = new ArrayList<String>();
    /**
     * Names in the same order as recordIds, so index i of both lists refers to one database row;
     * the list adapter reads from this list.
     */
    private ArrayList<String> customerNames = new ArrayList<String>();
    /**
     * Name of the customer chosen in the options dialog, read from the database by selectedId; the
     * edit dialog pre-fills from it, and it is set to an empty string after a save or delete.
     */
    private String customerName;
    /**
     * Database id of the row last tapped; 0 until a row is tapped, and set back to 0 after an edit
     * is saved.
     */
    private int selectedId=0;

    //-------------------------------------------------------------------------------------

    /* Views Declarations */
    private Button addCustomerButton;
    private ListView customersList;

//=============================================================================================================================

    private void loadCustomers() {
        // Reads rows from the cursor's current position until isAfterLast, with no move to a first
        // row here, so it depends on getAllCustomers returning a cursor already on its first row.
        // The database is opened before the query and closed only after the cursor has been read
        // and closed.
        database.openDatabase();
        Cursor crs = database.getAllCustomers();
        // Clearing both lists before refilling keeps them index-aligned and stops a reload from
        // appending every customer a second time.
        recordIds.clear();
        customerNames.clear();
        while (!crs.isAfterLast()) {
            recordIds.add(crs.getString(crs.getColumnIndex("Record_id")));
            customerNames.add(crs.getString(crs.getColumnIndex("Customer_Name")));
            crs.moveToNext();
        }
        crs.close();
        // A fresh adapter is set on each load, so the ListView redraws from the refilled
        // customerNames.
        customersList.setAdapter(new CustomerListAdapter());
        database.close();
    }

//=============================================================================================================================

    private void showEditCustomerDialog() {
        // Builds a title-less dialog for renaming the customer whose id is in selectedId. It
        // relies on customerName already holding that customer's name, which the options dialog's
        // edit button loads first; trim needs that field to be non-null.
        final Dialog DialogView = new Dialog(this);
        DialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogView.setContentView(R.layout.edit_customer_information);
        Button editCustomer = (Button) DialogView.findViewById(R.id.Edit_Customer_Info_Btn);
        final EditText customerName = (EditText) DialogView.findViewById(R.id.Edit_Customer_Info_name);
        customerName.setText(this.customerName.trim());
        editCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String enteredName = customerName.getText().toString();
                // Rejects a name that is empty after trimming, then one longer than 50 characters.
                // The length check counts the untrimmed text, so 48 letters with one space on each
                // side (50) pass, but 49 letters with two spaces (51) are rejected. On either
                // failure the dialog stays open with a toast.
                if (enteredName.trim().equals("")) {
                    Toast.makeText(getApplicationContext(), " وارد کردن نام مشتری الزامی است ", Toast.LENGTH_LONG).show();
                } else if (enteredName.length() > 50) {
                    Toast.makeText(getApplicationContext(), " نام مشتری باید حداکثر  ۵۰  حرف باشد  ", Toast.LENGTH_LONG).show();
                } else {
                    database.openDatabase();
                    // Writes the new name to the row with id selectedId; the text is saved as
                    // typed, not trimmed.
                    database.updateCustomer(selectedId, enteredName);
                    database.close();
                    // Clearing the shared name and id after saving keeps a later dialog from
                    // reusing this customer's values; the list is reloaded last so the new name
                    // appears.
                    Customers.this.customerName = "";
                    selectedId = 0;
                    DialogView.cancel();
                    Toast.makeText(getApplicationContext(), " اطلاعات مشتری با موفقیت ویرایش شد ", Toast.LENGTH_LONG).show();
                    loadCustomers();
                }
            }
        });
        DialogView.setCanceledOnTouchOutside(true);
        DialogView.setCancelable(true);
        DialogView.show();
    }

//=============================================================================================================================

    private void showAddCustomerDialog() {
        // Same dialog pattern and validation as the edit dialog, but the field starts empty and
        // the name is inserted as a new row; selectedId is left unchanged.
        final Dialog DialogView = new Dialog(this);
        DialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogView.setContentView(R.layout.add_new_customer);
        Button addCustomer = (Button) DialogView.findViewById(R.id.Add_Customer_Btn);
        final EditText customerName = (EditText) DialogView.findViewById(R.id.Add_Customer_name);
        addCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String enteredName = customerName.getText().toString();
                if (enteredName.trim().equals("")) {
                    Toast.makeText(getApplicationContext(), " وارد کردن نام مشتری الزامی است ", Toast.LENGTH_LONG).show();
                } else if (enteredName.length() > 50) {
                    Toast.makeText(getApplicationContext(), " نام مشتری باید حداکثر  ۵۰  حرف باشد  ", Toast.LENGTH_LONG).show();
                } else {
                    database.openDatabase();
                    database.insertCustomer(enteredName);
                    database.close();
                    Customers.this.customerName = "";
                    DialogView.cancel();
                    Toast.makeText(getApplicationContext(), " مشتتری جدید با موفقیت ثبت شد ", Toast.LENGTH_LONG).show();
                    loadCustomers();
                }
            }
        });
        // Tapping outside or pressing back closes the dialog without saving anything.
        DialogView.setCanceledOnTouchOutside(true);
        DialogView.setCancelable(true);
        DialogView.show();

    }

//=============================================================================================================================

    private void showCustomerOptionsDialog() {
        // Menu shown after a row is tapped, offering edit or delete for the customer in
        // selectedId; both buttons close the menu and then look up that customer's name by id
        // before continuing.
        final Dialog DialogView = new Dialog(this);
        DialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogView.setContentView(R.layout.customer_avtivity_manager_manu);
        Button editCustomer = (Button) DialogView.findViewById(R.id.Customer_Activity_dialog_Manager_Edit_btn);
        Button deleteCustomer = (Button) DialogView.findViewById(R.id.Customer_Activity_dialog_Manager_Delete_Btn);
        editCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogView.cancel();
                database.openDatabase();
                // The name is read straight from the returned cursor without moving it, so this
                // relies on getCustomer returning a cursor on the matching row. The field must be
                // set before showEditCustomerDialog runs, since that dialog pre-fills from it.
                Cursor myCursor = database.getCustomer(selectedId);
                customerName = myCursor.getString(myCursor.getColumnIndex("Customer_Name"));
                myCursor.close();
                database.closeDatabase();
                showEditCustomerDialog();

            }
        });
        deleteCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogView.cancel();
                database.openDatabase();
                Cursor myCursor2 = database.getCustomer(selectedId);
                customerName = myCursor2.getString(myCursor2.getColumnIndex("Customer_Name"));
                myCursor2.close();
                database.closeDatabase();

                // The confirmation text embeds the looked-up name so the user sees which customer
                // will be removed.
                String message = " آیا از حذف مشتری ( " + customerName + " ) اطمینان دارید؟ ";
                AlertDialog.Builder builder = new AlertDialog.Builder(Customers.this);
                builder.setTitle("حذف مشتری");
                // With setCancelable(false), back cannot dismiss the confirmation; only the yes or
                // no button closes it.
                builder.setMessage(message).setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                database.openDatabase();
                                // Deletes the row with id selectedId, which keeps its value until
                                // another row is tapped; the list is reloaded afterwards so the
                                // removed row disappears.
                                database.deleteCustomer(selectedId);
                                database.closeDatabase();
                                customerName = "";
                                dialog.cancel();
                                Toast.makeText(getApplicationContext(), " مشتری با موفقیت حذف شد ", Toast.LENGTH_LONG).show();
                                loadCustomers();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        DialogView.setCanceledOnTouchOutside(true);
        DialogView.setCancelable(true);
        DialogView.show();
    }

//=============================================================================================================================

    private DrawerLayout drawerLayout;

    @SuppressLint("NewApi")
    public void setupNavigationDrawer() {
        // Wires the menu button and each drawer row. It must run after setContentView, since every
        // view is looked up in the current layout.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView menuButton = (ImageView) findViewById(R.id.actionbar_menu_btn);
        //----------------------------------------------------------------------
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the drawer on the right edge: if it is open, all drawers close;
                // otherwise it opens.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        //----------------------------------------------------------------------
        TableRow Documents_Btn = (TableRow) drawerLayout.findViewById(R.id.Documents_tableRow);
        // Each drawer row follows the same pattern: start the target activity with the application
        // context, then close the drawer so it is shut if the user returns here.
        Documents_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Customers.this.getApplicationContext(), Documents.class);
                Customers.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Customers_Btn = (TableRow) drawerLayout.findViewById(R.id.Customers_tableRow);
        Customers_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Customers.this.getApplicationContext(), Customers.class);
                Customers.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });


        TableRow Resive_Tableow = (TableRow) drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
        Resive_Tableow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Customers.this.getApplicationContext(), Received_Amount.class);
                Customers.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Report_TableRow = (TableRow) drawerLayout.findViewById(R.id.Report_tableRow);
        Report_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Customers.this.getApplicationContext(), Ledger_Report.class);
                Customers.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow HazinehTitle_Tableow = (TableRow) drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
        HazinehTitle_Tableow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Customers.this.getApplicationContext(), Hazineh_Titles_Activity.class);
                Customers.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow CustomeField_TableRow = (TableRow) drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
        CustomeField_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Customers.this.getApplicationContext(), Custome_Field_Manager.class);
                Customers.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Help_TableRow = (TableRow) drawerLayout.findViewById(R.id.Help_tableRow);
        Help_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Customers.this.getApplicationContext(), Help.class);
                Customers.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });


        TableRow AboutUs_TableRow = (TableRow) drawerLayout.findViewById(R.id.AboutUs_tableRow);
        AboutUs_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Customers.this.getApplicationContext(), Abount_Us.class);
                Customers.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Exit_TableRow = (TableRow) drawerLayout.findViewById(R.id.Exit_tableRow);
        Exit_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Exit asks for confirmation first, and that dialog cannot be dismissed by back,
                // only by yes or no.
                AlertDialog.Builder builder = new AlertDialog.Builder(Customers.this);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا میخواهید از برنامه خارج شوید؟").setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // On yes it starts the splash screen, finishes this activity,
                                // moves the task to the back, then kills its own process and calls
                                // System.exit, in that order.
                                Intent intent = new Intent(Customers.this, Splash_Screen_page.class);
                                Customers.this.startActivity(intent);
                                finish();
                                moveTaskToBack(true);
                                Process.killProcess(Process.myPid());
                                System.exit(1);
                                drawerLayout.closeDrawers();
                                finish();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    //=============================================================================================================================
    private TextView titleText;

    /**
     * The order matters here. The layout is set before the drawer and views are looked up, and
     * database and customersList are assigned before loadCustomers, which uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connector_customers_navigation);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("مشتریان");

        setupNavigationDrawer();

        database = new DatabaseHelper(this);
        customersList = (ListView) findViewById(R.id.customers_list);
        addCustomerButton = (Button) findViewById(R.id.add_new_customer_btn);
        loadCustomers();
        //----------------------------------------------------------------------
        customersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row position indexes recordIds because that list lines up with
                // customerNames. For example, tapping the third row reads recordIds.get(2), and if
                // that is "17", selectedId becomes 17. A non-numeric id would make parseInt throw.
                selectedId = Integer.parseInt(recordIds.get(position).toString());
                showCustomerOptionsDialog();
            }
        });
        //......................................................................
        addCustomerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddCustomerDialog();
            }
        });
    }

//=============================================================================================================================

    class CustomerListAdapter extends ArrayAdapter<String> {

        /**
         * Passes customerNames itself to ArrayAdapter, so the row count follows that list's size.
         */
        public CustomerListAdapter() {
            super(Customers.this, R.layout.customer_list_item, customerNames);
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so no recycled view is
            // reused; the name comes from customerNames at the same position.
            View v = getLayoutInflater().inflate(R.layout.customer_list_item, parent, false);
            TextView customerNameTxt = (TextView) v.findViewById(R.id.customer_list_item_Name);
            customerNameTxt.setText(customerNames.get(position));
            return v;
        }
    }

//=============================================================================================================================

}
