/*
 * Keeps an on-screen list of fee titles in step with the database. loadHazinehTitles reads every
 * row into two parallel lists and rebinds the ListView, and every add, edit or delete reloads
 * through it. A row tap stores its record id in selectedId and opens an options dialog. That
 * dialog reads the stored title into hazinehTitle before opening either the edit dialog or a
 * delete confirmation, so both later steps depend on those two fields being set first. Each
 * database call sits between openDatabase and closeDatabase, and a side drawer links to the app's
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

/**
 * Lists the fee titles of Hazineh_Titles_Tbl and handles add, edit and delete through dialogs, the
 * way Customers does for customers. The titles saved here are the ones Add_Fee_To_Document and
 * Edit_Document__Fee offer in their title dialog.
 */
public class Hazineh_Titles_Activity extends Activity {

    //-------------------------------------------------------------------------------------

    /* Objects Declarations */
    private DatabaseHelper database;

    //-------------------------------------------------------------------------------------

    /* Vriable Declarations */
    private ArrayList<String> recordIds = new ArrayList<String>();
    /**
     * Parallel to recordIds: index i in both lists is the same database row.
     */
    private ArrayList<String> hazinehTitles = new ArrayList<String>();
    /**
     * Set by the options dialog from the stored row; the edit dialog prefills with it and the
     * delete confirmation shows it.
     */
    private String hazinehTitle;
    /**
     * Record id of the tapped row, set by the list click and used by edit and delete.
     */
    private int selectedId=0;

    //-------------------------------------------------------------------------------------

    /* Views Declarations */
    private Button addHazinehTitleButton;
    private ListView hazinehTitlesList;

//=============================================================================================================================

    private void loadHazinehTitles() {
        // Opened here and closed only after the loop, because the cursor is read while the
        // database is open.
        database.openDatabase();
        Cursor crs = database.getHazinehTitles();
        // Both lists are cleared together so that index i still names the same row after each
        // reload; a stale entry left in one list would shift every later position against the
        // other.
        recordIds.clear();
        hazinehTitles.clear();
        // Reads rows from the cursor as getHazinehTitles returns it until it passes the end; with
        // no rows both lists stay empty and the list shows nothing.
        while (!crs.isAfterLast()) {
            // Ids are kept as strings; the list click parses them back to int for selectedId.
            recordIds.add(crs.getString(crs.getColumnIndex("record_id")));
            hazinehTitles.add(crs.getString(crs.getColumnIndex("Title")));
            crs.moveToNext();
        }
        // A new adapter is built over the just-refilled hazinehTitles on every reload, so the
        // ListView shows exactly what was read.
        hazinehTitlesList.setAdapter(new HazinehTitleListAdapter());
        database.closeDatabase();
    }

//=============================================================================================================================

    /** Shows why and returns false when the title is empty or longer than 50 characters. */
    private boolean isValidTitle(String title) {
        // Only this check trims, so a title of spaces alone is refused as empty, while the
        // 50-character limit below counts leading and trailing spaces; the callers pass the
        // untrimmed text on to the database.
        if (title.trim().equals("")) {
            Toast.makeText(getApplicationContext(), " وارد کردن عنوان هزینه الزامی است ", Toast.LENGTH_LONG).show();
            return false;
        }
        // Example: 50 characters pass and 51 fail, so 49 letters with a space on each side also
        // fail.
        if (title.length() > 50) {
            Toast.makeText(getApplicationContext(), " عنوان هزینه باید حداکثر  ۵۰  حرف باشد  ", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

//=============================================================================================================================

    private void showEditHazinehTitleDialog() {
        // The edit dialog, prefilled with the stored title.
        final Dialog DialogView = new Dialog(this);
        DialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogView.setContentView(R.layout.edit_hazineh_title);
        Button editHazinehTitle = (Button) DialogView.findViewById(R.id.Edit_Customer_Info_Btn);
        final EditText hazinehTitleInput = (EditText) DialogView.findViewById(R.id.Edit_Customer_Info_name);
        // hazinehTitle must already hold the stored title; the options dialog sets it just before
        // calling this, and a null here would throw on trim().
        hazinehTitleInput.setText(this.hazinehTitle.trim());
        editHazinehTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String enteredTitle = hazinehTitleInput.getText().toString();
                // On refusal the dialog stays open with the typed text and the toast from
                // isValidTitle, so the user can correct it.
                if (isValidTitle(enteredTitle)) {
                    database.openDatabase();
                    // selectedId still holds the id from the row tap, because nothing between the
                    // tap and this save changes it.
                    database.updateHazinehTitle(selectedId, enteredTitle);
                    database.closeDatabase();
                    // The shared title and id go back to their initial values once the row is
                    // saved; the next row tap sets selectedId again.
                    Hazineh_Titles_Activity.this.hazinehTitle = "";
                    selectedId = 0;
                    DialogView.cancel();
                    Toast.makeText(getApplicationContext(), " عنوان هزینه با موفقیت ویرایش شد ", Toast.LENGTH_LONG).show();
                    // Reload so the new title shows; loadHazinehTitles opens and closes the
                    // database on its own.
                    loadHazinehTitles();
                }
            }
        });
        // Touching outside or pressing back dismisses the dialog without saving anything.
        DialogView.setCanceledOnTouchOutside(true);
        DialogView.setCancelable(true);
        DialogView.show();
    }

//=============================================================================================================================

    private void showAddHazinehTitleDialog() {
        // The add dialog, with the same validation rules as the edit dialog.
        final Dialog DialogView = new Dialog(this);
        DialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogView.setContentView(R.layout.add_new_hazineh_title);
        Button addHazinehTitle = (Button) DialogView.findViewById(R.id.Add_Customer_Btn);
        final EditText hazinehTitleInput = (EditText) DialogView.findViewById(R.id.Add_Customer_name);
        addHazinehTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String enteredTitle = hazinehTitleInput.getText().toString();
                // Same rules as the edit dialog; on refusal this dialog stays open with the typed
                // text.
                if (isValidTitle(enteredTitle)) {
                    database.openDatabase();
                    // The new row's id is not known here; it reaches recordIds only through the
                    // reload below.
                    database.insertHazinehTitle(enteredTitle);
                    database.closeDatabase();
                    Hazineh_Titles_Activity.this.hazinehTitle = "";
                    DialogView.cancel();
                    Toast.makeText(getApplicationContext(), " عنوان هزینه جدید با موفقیت ثبت شد ", Toast.LENGTH_LONG).show();
                    loadHazinehTitles();
                }
            }
        });
        DialogView.setCanceledOnTouchOutside(true);
        DialogView.setCancelable(true);
        DialogView.show();

    }

//=============================================================================================================================

    private void showHazinehTitleOptionsDialog() {
        // Options for the row at selectedId: edit or delete.
        final Dialog DialogView = new Dialog(this);
        DialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogView.setContentView(R.layout.hazineh_title_manager_menu);
        Button editHazinehTitle = (Button) DialogView.findViewById(R.id.Customer_Activity_dialog_Manager_Edit_btn);
        Button deleteHazinehTitle = (Button) DialogView.findViewById(R.id.Customer_Activity_dialog_Manager_Delete_Btn);
        editHazinehTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The options dialog closes first so that only the next dialog stays on screen.
                DialogView.cancel();
                database.openDatabase();
                // The prefill comes from the stored row for selectedId, not from the list text.
                Cursor myCursor = database.getHazinehTitle(selectedId);
                // Set before showEditHazinehTitleDialog runs, since that method reads it for the
                // prefill.
                hazinehTitle = myCursor.getString(myCursor.getColumnIndex("Title"));
                database.closeDatabase();
                showEditHazinehTitleDialog();

            }
        });
        deleteHazinehTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogView.cancel();
                database.openDatabase();
                // Read again here so that the confirmation names the row's stored title.
                Cursor myCursor2 = database.getHazinehTitle(selectedId);
                hazinehTitle = myCursor2.getString(myCursor2.getColumnIndex("Title"));
                database.closeDatabase();

                String message = " آیا از حذف عنوان هزینه ( " + hazinehTitle + " ) اطمینان دارید؟ ";
                AlertDialog.Builder builder = new AlertDialog.Builder(Hazineh_Titles_Activity.this);
                builder.setTitle("حذف عنوان هزینه");
                // Not cancelable, so back does not dismiss the question and one of the two buttons
                // must be chosen.
                builder.setMessage(message).setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                database.openDatabase();
                                // Deletes by selectedId, which still holds the tapped row's id
                                // while the confirmation is open.
                                database.deleteHazinehTitle(selectedId);
                                database.closeDatabase();
                                hazinehTitle = "";
                                dialog.cancel();
                                Toast.makeText(getApplicationContext(), " عنوان هزینه با موفقیت حذف شد ", Toast.LENGTH_LONG).show();
                                // The reload drops the removed title from both parallel lists and
                                // the ListView.
                                loadHazinehTitles();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No leaves the row, hazinehTitle and selectedId as they are.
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

    /**
     * Wires the menu button and each drawer row, as on every other screen. Each row starts its
     * activity and then closes the drawer.
     */
    @SuppressLint("NewApi")
    public void setupNavigationDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView menuButton = (ImageView) findViewById(R.id.actionbar_menu_btn);
        //----------------------------------------------------------------------
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the drawer on the right edge: it closes every drawer when this one is
                // open and opens it otherwise.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        //----------------------------------------------------------------------
        TableRow Documents_Btn = (TableRow) drawerLayout.findViewById(R.id.Documents_tableRow);
        Documents_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Hazineh_Titles_Activity.this.getApplicationContext(), Documents.class);
                Hazineh_Titles_Activity.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Customers_Btn = (TableRow) drawerLayout.findViewById(R.id.Customers_tableRow);
        Customers_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Hazineh_Titles_Activity.this.getApplicationContext(), Customers.class);
                Hazineh_Titles_Activity.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Resive_Tableow = (TableRow) drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
        Resive_Tableow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Hazineh_Titles_Activity.this.getApplicationContext(), Received_Amount.class);
                Hazineh_Titles_Activity.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Report_TableRow = (TableRow) drawerLayout.findViewById(R.id.Report_tableRow);
        Report_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Hazineh_Titles_Activity.this.getApplicationContext(), Ledger_Report.class);
                Hazineh_Titles_Activity.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow HazinehTitle_Tableow = (TableRow) drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
        HazinehTitle_Tableow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This row starts another instance of this same screen.
                Intent intent = new Intent(Hazineh_Titles_Activity.this.getApplicationContext(), Hazineh_Titles_Activity.class);
                Hazineh_Titles_Activity.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow CustomeField_TableRow = (TableRow) drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
        CustomeField_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Hazineh_Titles_Activity.this.getApplicationContext(), Custome_Field_Manager.class);
                Hazineh_Titles_Activity.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Help_TableRow = (TableRow) drawerLayout.findViewById(R.id.Help_tableRow);
        Help_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Hazineh_Titles_Activity.this.getApplicationContext(), Help.class);
                Hazineh_Titles_Activity.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow AboutUs_TableRow = (TableRow) drawerLayout.findViewById(R.id.AboutUs_tableRow);
        AboutUs_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Hazineh_Titles_Activity.this.getApplicationContext(), Abount_Us.class);
                Hazineh_Titles_Activity.this.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        TableRow Exit_TableRow = (TableRow) drawerLayout.findViewById(R.id.Exit_tableRow);
        Exit_TableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Hazineh_Titles_Activity.this);
                builder.setTitle("خروج از برنامه");
                // The exit question also cannot be dismissed with back.
                builder.setMessage("آیا میخواهید از برنامه خارج شوید؟").setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Yes runs the calls below in order: start the splash screen,
                                // finish, move the task back and end the process.
                                Intent intent = new Intent(Hazineh_Titles_Activity.this, Splash_Screen_page.class);
                                Hazineh_Titles_Activity.this.startActivity(intent);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, including the lookups in
        // setupNavigationDrawer.
        setContentView(R.layout.connector_hazineh_titles_navigation);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("عناوین هزینه");

        setupNavigationDrawer();

        // database and hazinehTitlesList must both exist before loadHazinehTitles, which opens the
        // one and sets an adapter on the other.
        database = new DatabaseHelper(this);
        hazinehTitlesList = (ListView) findViewById(R.id.hazineh_titles_list);
        addHazinehTitleButton = (Button) findViewById(R.id.add_new_hazineh_title_btn);
        loadHazinehTitles();
        //----------------------------------------------------------------------
        hazinehTitlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes recordIds because the adapter shows hazinehTitles, which is
                // filled in the same order; tapping the third row, for example, reads
                // recordIds.get(2).
                selectedId = Integer.parseInt(recordIds.get(position).toString());
                showHazinehTitleOptionsDialog();
            }
        });
        //......................................................................
        addHazinehTitleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddHazinehTitleDialog();
            }
        });
    }

//=============================================================================================================================

    class HazinehTitleListAdapter extends ArrayAdapter<String> {

        public HazinehTitleListAdapter() {
            // The adapter is backed by hazinehTitles itself, the list that loadHazinehTitles
            // refills before building each new adapter.
            super(Hazineh_Titles_Activity.this, R.layout.customer_list_item, hazinehTitles);
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // Each call inflates a fresh row from the customer list item layout and fills its name
            // view with the title at that position.
            View v = getLayoutInflater().inflate(R.layout.customer_list_item, parent, false);
            TextView hazinehTitleTxt = (TextView) v.findViewById(R.id.customer_list_item_Name);
            hazinehTitleTxt.setText(hazinehTitles.get(position));
            return v;
        }
    }

//=============================================================================================================================

}
