/*
 * Shows a list of stored documents, each row giving a product name, a quantity field and a
 * customer name, inside a screen with a right-side navigation drawer. Before showing them it
 * checks that a stored license matches a hash derived from the device identifier. onCreate sets
 * the layout, wires the drawer rows, prepares the app and license databases, runs that check, then
 * fills the list. loadDocuments copies one cursor into four parallel lists, and
 * DocumentListAdapter reads them back by the same position. Tapping a row or the register button
 * opens another screen and finishes this one, while Back and the drawer's exit row both ask before
 * ending the process.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class Documents extends Activity
{

    /**
     * Opened and closed only inside onCreate, for the single license lookup.
     */
    private LicenseDatabaseHelper licenseDb;
    private DatabaseHelper dbHelper;
    private Button registerButton;
    private ListView documentsList;
    private int pendingCount = 0, pendingTotal = 0 ;
    /**
     * These four lists are parallel: index i in each holds a value from the same cursor row.
     * documentIds also backs the adapter, so its size sets the number of rows.
     */
    private ArrayList<String> documentIds = new ArrayList<String>();
    private ArrayList<String> productNames = new ArrayList<String>();
    private ArrayList<String> quantities = new ArrayList<String>();
    private ArrayList<String> customerNames = new ArrayList<String>();

    /**
     * Holds the result of queryLicenses; only its first row is read, in onCreate.
     */
    private Cursor licenseCursor ;
    private Sha1Hasher hasher ;

    /**
     * Clears all four lists before refilling them, so calling this again replaces the rows instead
     * of appending duplicates. The loop reads from the cursor's current position and never calls
     * moveToFirst, so rows are taken from wherever getDocumentList leaves the cursor. An empty
     * cursor reports isAfterLast at once, leaving the lists and the list view empty.
     */
    private void loadDocuments()
    {
        dbHelper.openDatabase();
        Cursor c = dbHelper.getDocumentList();
        documentIds.clear();
        quantities.clear();
        customerNames.clear();
        productNames.clear();

        while (!c.isAfterLast())
        {
            // Calling toString on a String returns the same value. A null in any of these four
            // columns makes that call throw a NullPointerException and stops the load.
            documentIds.add(c.getString(c.getColumnIndex("Document_Id")).toString());
            quantities.add(c.getString(c.getColumnIndex("Document_kotazh")).toString());
            customerNames.add(c.getString(c.getColumnIndex("Customer_Name")).toString());
            productNames.add(c.getString(c.getColumnIndex("Document_Product_Name")).toString());
            c.moveToNext();
        }
        c.close();

        // A new adapter is built on every load, wrapping the just-filled documentIds list.
        documentsList.setAdapter(new DocumentListAdapter());
        // The helper is closed after the data has been copied out, because the lists, not the
        // cursor, feed the adapter.
        dbHelper.close();
    }

    private TextView titleText ;

    /**
     * Returns the telephony device identifier, which is the input to the license hash in onCreate.
     * A null identifier makes the toString call throw.
     */
    private String getDeviceId2()
    {
        TelephonyManager telephonyManager =((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager.getDeviceId().toString() ;
    }

    private DrawerLayout drawerLayout ;

    /**
     * Must run after setContentView, since every view here is found by id in the current layout.
     * Each menu row starts its screen and then closes the drawer.
     */
    @SuppressLint("NewApi")
    public void setupDrawerListeners()
    {
        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        ImageView actionBarMenu = (ImageView)findViewById(R.id.actionbar_menu_btn) ;

        //Initializing
        actionBarMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Acts as a toggle for the drawer attached to the right edge.
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawers();
                else
                    drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// فاکتورهای اخیر
        ///////////////////////////////////////////////////
        TableRow Documents_tableRow = (TableRow)drawerLayout.findViewById(R.id.Documents_tableRow) ;
        // Starts a new instance of this same screen on top of the current one.
        Documents_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent documents = new Intent(getApplicationContext(),Documents.class) ;
                startActivity(documents);
                drawerLayout.closeDrawers();
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// مشتریان
        ///////////////////////////////////////////////////
        TableRow Customers_tableRow = (TableRow)drawerLayout.findViewById(R.id.Customers_tableRow) ;
        Customers_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent custoomers = new Intent(getApplicationContext(),Customers.class) ;
                startActivity(custoomers);
                drawerLayout.closeDrawers();
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// دریافت ها
        ///////////////////////////////////////////////////
        TableRow Resive_Amount_tableRow = (TableRow)drawerLayout.findViewById(R.id.Resive_Amount_tableRow) ;
        Resive_Amount_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent receivedAmount = new Intent(getApplicationContext(),Received_Amount.class) ;
                startActivity(receivedAmount);
                drawerLayout.closeDrawers();
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// گزارش
        ///////////////////////////////////////////////////
        TableRow Report_tableRow = (TableRow)drawerLayout.findViewById(R.id.Report_tableRow) ;
        Report_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent ledger = new Intent(getApplicationContext(),Ledger_Report.class) ;
                startActivity(ledger);
                drawerLayout.closeDrawers();
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// Hazineh_Titles
        ///////////////////////////////////////////////////
        TableRow Hazineh_Title_tableRow = (TableRow)drawerLayout.findViewById(R.id.Hazineh_Title_tableRow) ;
        Hazineh_Title_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent hazineh_titles = new Intent(getApplicationContext(),Hazineh_Titles_Activity.class) ;
                startActivity(hazineh_titles);
                drawerLayout.closeDrawers();

            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// Custom Fields
        ///////////////////////////////////////////////////
        TableRow Custom_Fields_tableRow = (TableRow)drawerLayout.findViewById(R.id.Custom_Fields_tableRow) ;
        Custom_Fields_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent custome_fields_manager = new Intent(getApplicationContext(),Custome_Field_Manager.class) ;
                startActivity(custome_fields_manager);
                drawerLayout.closeDrawers();

            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// Help
        ///////////////////////////////////////////////////
        TableRow Help_tableRow = (TableRow)drawerLayout.findViewById(R.id.Help_tableRow) ;
        Help_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent help = new Intent(getApplicationContext(),Help.class) ;
                startActivity(help);
                drawerLayout.closeDrawers();

            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// About us
        ///////////////////////////////////////////////////
        TableRow AboutUs_tableRow = (TableRow)drawerLayout.findViewById(R.id.AboutUs_tableRow) ;
        AboutUs_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent aboutUs = new Intent(getApplicationContext(),Abount_Us.class) ;
                startActivity(aboutUs);
                drawerLayout.closeDrawers();

            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /////////////////////////////// Exit
        ///////////////////////////////////////////////////
        TableRow Exit_tableRow = (TableRow)drawerLayout.findViewById(R.id.Exit_tableRow) ;
        Exit_tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Same confirmation as onBackPressed.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Documents.this);
                builder1.setTitle("خروج از برنامه");
                builder1.setMessage("آیا میخواهید از برنامه خارج شوید؟");
                // Not cancelable, so only the two buttons can dismiss the dialog.
                builder1.setCancelable(false);
                builder1.setPositiveButton("بله",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Starts the splash screen and finishes this one, then sends the
                                // task to the background and kills the app's own process.
                                Intent startMain = new Intent(Documents.this,Splash_Screen_page.class);
                                startActivity(startMain);
                                finish();

                                moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);

                                drawerLayout.closeDrawers();
                                Documents.this.finish();
                            }
                        });
                builder1.setNegativeButton("خیر",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Only dismisses the dialog; the screen stays as it was.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        });
    }


    /**
     * Back is replaced by an exit confirmation. The superclass method is never called, so Back
     * never simply closes this screen.
     */
    @Override
    public void onBackPressed()
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Documents.this);
        builder1.setTitle("خروج از برنامه");
        builder1.setMessage("آیا میخواهید از برنامه خارج شوید؟");
        builder1.setCancelable(false);
        builder1.setPositiveButton("بله",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent startMain = new Intent(Documents.this,Splash_Screen_page.class);
                        startActivity(startMain);
                        finish();

                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);

                        drawerLayout.closeDrawers();
                        Documents.this.finish();
                    }
                });
        builder1.setNegativeButton("خیر",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    /**
     * Inflates a fresh row on every call and ignores the recycled view passed in. The position
     * indexes all three parallel lists directly.
     */
    class DocumentListAdapter extends ArrayAdapter<String>
    {
        public DocumentListAdapter()
        {
            // documentIds is the backing list, so the row count equals its size; the other three
            // lists must be at least as long.
            super(Documents.this, R.layout.documents_list_item, documentIds);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            LayoutInflater inflater = getLayoutInflater();
            View documentItem = inflater.inflate(R.layout.documents_list_item, parent, false);
            TextView productName = (TextView) documentItem.findViewById(R.id.Document_List_item_Name_Kala);
            TextView quantity = (TextView) documentItem.findViewById(R.id.Document_List_item_Kotazh);
            TextView customerName = (TextView) documentItem.findViewById(R.id.Document_List_item_Customer_Name);

            productName.setText(productNames.get(position));
            // A quantity with text is shown trimmed, so "  123 " becomes "123". A value that is
            // empty after trimming, such as "   ", shows the fixed label text instead.
            quantity.setText(!quantities.get(position).toString().trim().equals("") ? quantities.get(position).toString().trim() :  "شماره کوتاژ : -");
            customerName.setText(customerNames.get(position));
            return documentItem;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This layout must contain the drawer and title views that the next calls look up.
        setContentView(R.layout.connector_documents_navigation);

        titleText = (TextView)findViewById(R.id.title_text) ;
        titleText.setText("لیست اسناد");

        // Sets up the navigation drawer button and its menu rows
        setupDrawerListeners();

        /////////////////////////////////////////////////////
        ///////////////// check license at first : ///////////
        /////////////////////////////////////////////////////
        dbHelper = new DatabaseHelper(this);
        // A failure to prepare the database is only printed. The activity still continues to the
        // license check and the list load.
        try
        {
            dbHelper.prepareDatabase();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        licenseDb = new LicenseDatabaseHelper(this);
        try
        {
            // Failures here are only printed as well; databaseExists below decides the outcome.
            licenseDb.createDatabaseIfAbsent();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        hasher = new Sha1Hasher() ;

        // There are three outcomes: no license database, no license row, or a stored key that is
        // compared with the device-derived key. The first two always send the user to
        // registration.
        if(licenseDb.databaseExists())
        {
            licenseDb.openDatabase();
            licenseCursor = licenseDb.queryLicenses();
            if (!licenseCursor.moveToFirst())
            {
                // Calling finish does not end onCreate. The return stops the rest of setup, and
                // the license database is closed first.
                finish();
                Toast.makeText(getApplicationContext(), "شما مجوز استفاده از این نرم افزار را ندارید", Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(),Register_License.class));
                licenseDb.closeDatabase();
                return;
            }
            else
            {
                String deviceId = getDeviceId2() ;

                String licenseKey = "" ;
                try
                {
                    // Two rounds of SHA-1 hex: the device id plus one fixed suffix is hashed, then
                    // that hex result plus a second suffix is hashed again. If either exception is
                    // thrown, it is printed and licenseKey keeps whatever it held at that point.
                    licenseKey = hasher.sha1Hex(deviceId + "jhdh54fkj95558322352145dfgfdfdg24");
                    licenseKey = hasher.sha1Hex(licenseKey + "544ehw31yxjks89874158tvbgeh0ib027");
                } catch (NoSuchAlgorithmException e)
                {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }

                // Read before closeDatabase, because the cursor's data comes from that open
                // database.
                String key = licenseCursor.getString(licenseCursor.getColumnIndex("License")).toString();

                licenseDb.closeDatabase();

                // Both sides are trimmed and lowercased, so case and surrounding spaces in the hex
                // text do not matter; for example "AB12 " matches "ab12".
                if (!key.trim().toLowerCase().equals(licenseKey.trim().toLowerCase()))
                {
                    // There is no return on this path or on the path at 416. onCreate therefore
                    // still sets up the list and loads documents while the activity is finishing.
                    finish();
                    Toast.makeText(getApplicationContext(), "شما مجوز استفاده از این نرم افزار را ندارید", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(),Register_License.class));
                }
            }
        }
        else
        {
            finish();
            startActivity(new Intent(getApplicationContext(),Register_License.class));
        }
        /////////////////////////////////////////////////////

        documentsList = (ListView)findViewById(R.id.Documents_List) ;
        registerButton = (Button)findViewById(R.id.Documents_Register_new_document) ;

        // Documents load only once here. Every way out of this screen finishes it, so coming back
        // creates a new instance that loads again.
        loadDocuments();

        documentsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The stored id is parsed to an int and turned back into text for the extra, so
                // "42" is sent as "42". An id that is not numeric throws NumberFormatException
                // here.
                int documentId = Integer.parseInt(documentIds.get(position).toString()) ;

                Intent intent = new Intent(getApplicationContext(),Document_Detail.class) ;
                intent.putExtra("Document_Record_Id", "" + documentId);
                startActivity(intent);
                // Finishing makes the detail screen replace this one rather than stack above it.
                finish();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(),Register_New_Document.class) ;
                startActivity(intent);
                // As with the detail screen, finishing drops this list from the back stack.
                finish();
            }
        });
    }
}
