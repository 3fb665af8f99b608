/*
 * Screen that shows up to five custom field titles read through DatabaseHelper and lets the user
 * add or edit them. onCreate loads the navigation layout, wires the drawer menu, binds the text
 * view and button, creates the helper and calls refreshFieldList. refreshFieldList reads the
 * titles, shows the non-blank ones and caches them in the fieldNTitle fields. The add/edit button
 * opens a dialog prefilled from that cache. On confirm the dialog trims the inputs, blanks every
 * title after the first empty one, saves all five and reloads the list.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class Custome_Field_Manager extends Activity {

	/**
	 * Layout Variable
	 */
	private DatabaseHelper fieldDatabase;
	private TextView titleText;
	private DrawerLayout drawerLayout;
	private	TextView showFieldsText;
	private	Button addEditButton;
	/**
	 * Cached titles that prefill the dialog. They start empty, and refreshFieldList only assigns a
	 * title when the database value is non-blank, so a slot keeps its old in-memory value if the
	 * stored one is blank.
	 */
	private String field1Title = "",field2Title = "",field3Title = "",field4Title = "",field5Title = "";
	private boolean flag = false;
	
	/**
	 * Method will Refresh list of custom field titles
	 */
	public void refreshFieldList(){

		fieldDatabase.openDatabase();
		Cursor cursor = fieldDatabase.getCustomFieldTitles();
		// With no rows, a placeholder message is shown and the button is labelled for adding
		// rather than editing.
		if(cursor.getCount() <=0){
			showFieldsText.setText(" شما هیچ فیلد شفارسی ای تعریف نکرده اید ");
			addEditButton.setText(" افزودن فیلد سفارشی ");
		}else{

			// Builds one multi-line string in slot order, where each non-blank title gets its
			// ordinal label and a blank line after it.
			String stringToDisplay = "";
			String field1 = cursor.getString(cursor.getColumnIndex("Field1_Title"));
			String field2 = cursor.getString(cursor.getColumnIndex("Field2_Title"));
			String field3 = cursor.getString(cursor.getColumnIndex("Field3_Title"));
			String field4 = cursor.getString(cursor.getColumnIndex("Field4_Title"));
			String field5 = cursor.getString(cursor.getColumnIndex("Field5_Title"));

			// Null and whitespace-only values are skipped. For example, a stored field2 of "  " is
			// not displayed, and field2Title is left as it was.
			if(field1!=null && !field1.trim().equals("")){
				stringToDisplay += " فیلد اول  : " +field1+"\n \n";
				field1Title = field1;
			}
			if(field2!=null && !field2.trim().equals("")){
				stringToDisplay += " فیلد دوم  : " +field2+"\n \n";
				field2Title = field2;
			}
			if(field3!=null && !field3.trim().equals("")){
				stringToDisplay += " فیلد سوم  : " +field3+"\n \n";
				field3Title = field3;
			}
			if(field4!=null && !field4.trim().equals("")){
				stringToDisplay += " فیلد چهارم  : " +field4+"\n \n";
				field4Title = field4;
			}
			if(field5!=null && !field5.trim().equals("")){
				stringToDisplay += " فیلد پنجم  : " +field5+"\n \n";
				field5Title = field5;
			}
			
			
			
			showFieldsText.setText(stringToDisplay);
			addEditButton.setText(" ویرایش فیلد ها ");
		}
		// Runs after both branches, so the cursor and the database are released whether or not any
		// row was found.
		cursor.close();
		fieldDatabase.closeDatabase();

	}

	public void showAddFieldDialog(){

			// A new dialog is built on every call, so its inputs always reflect the cached titles
			// at the moment it opens.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.add_edit_custom_filed_dialog);
			final Button dialogAddButton = (Button) dialog.findViewById(R.id.custom_fiels_Dialog_add_btn);
			final EditText field1Input = (EditText) dialog.findViewById(R.id.custom_fiels_Dialog_field1_title);
			final EditText field2Input = (EditText) dialog.findViewById(R.id.custom_fiels_Dialog_field2_title);
			final EditText field3Input = (EditText) dialog.findViewById(R.id.custom_fiels_Dialog_field3_title);
			final EditText field4Input = (EditText) dialog.findViewById(R.id.custom_fiels_Dialog_field4_title);
			final EditText field5Input = (EditText) dialog.findViewById(R.id.custom_fiels_Dialog_field5_title);

			// Prefills from the cache, so the dialog shows what refreshFieldList last found or
			// what the user last saved.
			field1Input.setText(field1Title);
			field2Input.setText(field2Title);
			field3Input.setText(field3Title);
			field4Input.setText(field4Title);
			field5Input.setText(field5Title);
			
			dialogAddButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Values are trimmed before the emptiness checks, so an input of only spaces
					// counts as empty.
					field1Title = field1Input.getText().toString().trim();
					field2Title = field2Input.getText().toString().trim();
					field3Title = field3Input.getText().toString().trim();
					field4Title = field4Input.getText().toString().trim();
					field5Title = field5Input.getText().toString().trim();

					// Each empty title clears every later one, which keeps saved titles contiguous
					// from the first slot. For example, inputs "A", "", "C", "D", "E" fail the
					// field2 check, which clears slots 3 to 5, so the saved values are "A", "",
					// "", "", "".
					if(field1Title.equals("")){
						field1Title="";
						field2Title="";
						field3Title="";
						field4Title="";
						field5Title="";
					}


					if(field2Title.equals("")){
						field2Title="";
						field3Title="";
						field4Title="";
						field5Title="";
					}

					if(field3Title.equals("")){
						field3Title="";
						field4Title="";
						field5Title="";
					}

					if(field4Title.equals("")){
						field4Title="";
						field5Title="";
					}

					if(field5Title.equals("")){
						field5Title="";
					}

					// All five values are written, empties included, and the database is closed
					// before refreshFieldList reopens it to re-read and redraw.
					fieldDatabase.openDatabase();
					fieldDatabase.saveCustomFieldTitles(field1Title, field2Title, field3Title, field4Title, field5Title);
					fieldDatabase.close();
					// The dialog is cancelled before the refresh, so the updated list appears on
					// the activity screen.
					dialog.cancel();
					refreshFieldList();
					Toast.makeText(getApplicationContext(), " اطلاعات با موفقیت ثبت شدند ", Toast.LENGTH_LONG).show();
				}
			});

			// Back or an outside touch dismisses the dialog without saving, which leaves the cache
			// and the database unchanged.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.show();


	}
	/**
	 * This Method will Setup Drawer Menu on Screen.
	 */
	@SuppressLint("NewApi")
	public void setupDrawerMenu(){

		// Link To DrawerLayout and Navigation Menu
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

		//--------Assign Onclick Events to actionBar Menu Btn---------
		ImageView	showMenuBtn  =(ImageView)findViewById(R.id.actionbar_menu_btn);
		// Toggles the drawer anchored on the right side, closing it if it is open and opening it
		// otherwise.
		showMenuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){

					drawerLayout.closeDrawers();
				}
				else{

					drawerLayout.openDrawer(Gravity.RIGHT);
				}

			}
		});
		//-------------Assign Onclick Events to Menu TableRow---------------------
		// for invoice list page
		TableRow DocumentInvoicemenuBtn = (TableRow)drawerLayout.findViewById(R.id.Documents_tableRow);
		// Each menu row below starts its target activity and then closes the drawer, so the drawer
		// is not left open on this screen.
		DocumentInvoicemenuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/**
				 * link to Document Invoice Activity
				 */
				Intent invoiceintent = new Intent(getApplicationContext(),Documents.class);
				startActivity(invoiceintent);
				drawerLayout.closeDrawers();

			}
		});

		//------for customers page
		TableRow Customermenubtn = (TableRow)drawerLayout.findViewById(R.id.Customers_tableRow);
		Customermenubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// link to customer input activity
				Intent ClientIntent = new Intent(getApplicationContext() , Customers.class );
				startActivity(ClientIntent);
				drawerLayout.closeDrawers();

			}
		});

		//------for Resive_Amount page
		TableRow Resive_Amount_menubtn = (TableRow)drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
		Resive_Amount_menubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// link to recieve amount activity
				Intent ResiveAmountIntent = new Intent(getApplicationContext(),Received_Amount.class);
				startActivity(ResiveAmountIntent);
				drawerLayout.closeDrawers();

			}
		});

		//------for Report page
		TableRow Report_menubtn = (TableRow)drawerLayout.findViewById(R.id.Report_tableRow);
		Report_menubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Link to Report Activity
				Intent ReportIntent = new Intent(getApplicationContext() , Ledger_Report.class );
				startActivity(ReportIntent);
				drawerLayout.closeDrawers();

			}  
		});

		//------for Hazine-Title page
		TableRow Hazine_menubtn = (TableRow)drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
		Hazine_menubtn.setOnClickListener(new View.OnClickListener() { 

			@Override
			public void onClick(View v) {

				// Link to Hazine Titles Activity
				Intent HazineIntent = new Intent(getApplicationContext() , Hazineh_Titles_Activity.class);
				startActivity(HazineIntent);
				drawerLayout.closeDrawers();

			}
		});

		//for Custom Fields page
		TableRow Custom_menuBtn = (TableRow)drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
		// Targets this same activity class, so choosing it starts another instance through
		// startActivity.
		Custom_menuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// link to custom field Manager Activity
				Intent CustomIntent = new Intent(getApplicationContext() , Custome_Field_Manager.class);
				startActivity(CustomIntent);
				drawerLayout.closeDrawers();

			}
		});

		//for Help page
		TableRow Help_menuBtn = (TableRow)drawerLayout.findViewById(R.id.Help_tableRow);
		Help_menuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// link to  Help Activity
				Intent HelpIntent = new Intent(getApplicationContext() , Help.class);
				startActivity(HelpIntent);
				drawerLayout.closeDrawers();
			}
		});

		//for AboutUs page
		TableRow Aboutus_menuBtn = (TableRow)drawerLayout.findViewById(R.id.AboutUs_tableRow);
		Aboutus_menuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// link to AboutUs Activity
				Intent AboutusIntent = new Intent(getApplicationContext(),Abount_Us.class);
				startActivity(AboutusIntent);
				drawerLayout.closeDrawers();
			}  
		});

		//---------for Exit
		TableRow Exit_menubtn = (TableRow)drawerLayout.findViewById(R.id.Exit_tableRow);
		// Asks for confirmation first. The dialog is built with setCancelable(false), so only the
		// Yes or No button closes it.
		Exit_menubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ask the user to confirm exiting the app
				AlertDialog.Builder builder = new AlertDialog.Builder(Custome_Field_Manager.this);
				builder.setTitle("خروج از برنامه");
				builder.setMessage("آیا میخواهید از برنامه خارج شوید؟")
				.setCancelable(false).setPositiveButton("بله",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {

						/*
						 * if user choose Yes then exit from the program 
						 */
						Intent MyIntent = new Intent(Custome_Field_Manager.this,
								Splash_Screen_page.class);
						// On Yes, this starts the splash screen activity, finishes this activity,
						// moves the task to the back and then ends the process.
						startActivity(MyIntent);
						finish();
						moveTaskToBack(true);
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(1);
						drawerLayout.closeDrawers();
						finish();
					}
				}).setNegativeButton("خیر",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// On No, the dialog is cancelled and the app stays on this screen.
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});


	}

	/* 
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout must hold both the drawer views and the content views, since every lookup in
		// this activity goes through findViewById on it.
		setContentView(R.layout.connector_custom_field_manager_navigation);
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText("فیلد های سفارشی");
		// Must come after setContentView, because setupDrawerMenu looks up the drawer and its rows
		// by id.
		setupDrawerMenu();
		/**
		 * Refer Layout Fields
		 */
		showFieldsText = (TextView)findViewById(R.id.Custome_field_manager_Show_Fields);
		addEditButton = (Button)findViewById(R.id.Custome_field_manager_Add_Edit_Btn);
		// The helper and both views must exist before refreshFieldList, which uses all three on
		// its first call.
		fieldDatabase = new DatabaseHelper(this);
		refreshFieldList();
		/*---------------Add Actions to controls---------------*/
		addEditButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the same dialog whether the button currently reads as add or as edit.
				showAddFieldDialog();
			}
		});
	}

}
