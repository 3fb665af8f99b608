/*
 * Lets the user edit one stored document record and save the changes back to the database.
 * onCreate reads the record id from the launching intent and adds an input for each configured
 * custom field title. loadDocument then fills the form, the selected customer and the selected
 * date from that record. Dialogs let the user pick a customer, a unit title or a date, and each
 * choice overwrites the shared selection fields. The register button validates those fields and
 * the form text, writes the update, and returns to Document_Detail with the same id.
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

public class Edit_Document extends Activity implements com.mohamadamin.persianmaterialdatetimepicker.date.b.b_2 {
	private TextView dateTextView, titleText;
	private ListView listView;
	private Button selectDateButton, selectAmountButton, registerButton;
	private LinearLayout customerSelectLayout,fieldContainer;
	private TextView customerNameText;
	/**
	 * Row id of the document being edited, parsed from the "Document_Record_Id" string extra in
	 * onCreate and passed back out as a string when leaving.
	 */
	private int documentId;
	private EditText amountField, unitField, productNameField, kotazhField,
			customField1Edit, customField2Edit, customField3Edit,
			customField4Edit, customField5Edit;
	/**
	 * Custom field values read from the document by loadDocument. They start as "" so that inputs
	 * built before loading show empty text.
	 */
	private String customField1Value = "", customField2Value = "",
			customField3Value = "", customField4Value = "",
			customField5Value = "";
	private DatabaseHelper dbHelper;
	private PersianDateUtils dateHelper;
	/**
	 * selectedCustomerId is what gets saved. originalCustomerId keeps the customer the document
	 * had when it was loaded, so saving can tell whether the customer changed. A
	 * selectedCustomerId of 0 blocks saving.
	 */
	private int selectedCustomerId = 0, customerId, originalCustomerId = 0;
	/**
	 * Parallel lists filled row by row from the same cursor, so a list position i gives both the
	 * id and the name of the same customer.
	 */
	private ArrayList<String> customerNames = new ArrayList<String>();
	private ArrayList<String> customerIds = new ArrayList<String>();
	/**
	 * Parallel id and title lists for the unit picker, filled together in loadTitles.
	 */
	private ArrayList<String> titleNames = new ArrayList<String>();
	private ArrayList<String> titleIds = new ArrayList<String>();
	/**
	 * selectedMonth is the month passed to the date helper, and selectedMonthIndex is always one
	 * less; for example, a month of 3 gives an index of 2, which is what showDatePicker hands to
	 * the picker.
	 */
	private int selectedYear = 0, selectedMonth = 0, selectedMonthIndex = 0,
			selectedDay = 0;
	private DrawerLayout drawerLayout;

	/**
	 * Rebuilds both customer lists from the database and binds the names to the current listView,
	 * so listView must already point at the open dialog's list.
	 */
	private void loadCustomers() {
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getAllCustomers();
		customerIds.clear();
		customerNames.clear();
		// Steps forward until the cursor passes its last row, reading the id and the name from
		// each row.
		while (cursor.isAfterLast() == false) {
			customerIds
					.add(cursor.getString(cursor.getColumnIndex("Record_id")));
			customerNames.add(cursor.getString(cursor
					.getColumnIndex("Customer_Name")));
			cursor.moveToNext();
		}
		cursor.close();
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, customerNames));
		dbHelper.close();
	}

	/**
	 * Shows a titleless, cancelable dialog listing customers. Tapping a row stores that customer
	 * as the selection and updates the label, but nothing is written until register is pressed.
	 */
	private void showCustomerPicker() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customer_list_select_dialog);
		// The field is reassigned to this dialog's list before loadCustomers runs, because
		// loadCustomers sets the adapter on whatever listView holds.
		listView = (ListView) dialog
				.findViewById(R.id.customer_list_select_dialog_listview);
		loadCustomers();
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long l) {
				// The tapped position indexes customerIds, which was filled in step with the
				// displayed names. Its string id is parsed to the int that saving uses.
				selectedCustomerId = Integer.parseInt(customerIds.get(i)
						.toString());
				String name = customerNames.get(i).toString();
				customerNameText.setText("مشتری : " + name);
				dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Reuses the customer dialog layout to list unit titles. Choosing one copies its text into the
	 * unit field, where it can still be edited by hand.
	 */
	private void showTitlePicker() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customer_list_select_dialog);
		listView = (ListView) dialog
				.findViewById(R.id.customer_list_select_dialog_listview);
		loadTitles();
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long l) {
				String title = titleNames.get(i).toString();
				unitField.setText(title);
				dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Reads the unit titles from getCurrencyUnits into the parallel title lists and binds the
	 * titles to the current listView, which showTitlePicker assigns first.
	 */
	private void loadTitles() {
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getCurrencyUnits();
		titleIds.clear();
		titleNames.clear();
		while (cursor.isAfterLast() == false) {
			titleIds.add(cursor.getString(cursor.getColumnIndex("record_id")));
			titleNames.add(cursor.getString(cursor.getColumnIndex("Title")));
			cursor.moveToNext();
		}
		cursor.close();
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titleNames));
		dbHelper.close();
	}

	/**
	 * Reads the five configured custom field titles and, for each non-empty one, appends a label
	 * and an input to fieldContainer. An input field stays null when its title is null or empty,
	 * and loadDocument and saving use that null to skip the slot.
	 */
	public void addCustomFieldViews() {
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getCustomFieldTitles();
		// With no settings row, no custom inputs are created and all five stay null.
		if (cursor.getCount() > 0) {
			String tit1 = cursor.getString(cursor
					.getColumnIndex("Field1_Title"));
			String tit2 = cursor.getString(cursor
					.getColumnIndex("Field2_Title"));
			String tit3 = cursor.getString(cursor
					.getColumnIndex("Field3_Title"));
			String tit4 = cursor.getString(cursor
					.getColumnIndex("Field4_Title"));
			String tit5 = cursor.getString(cursor
					.getColumnIndex("Field5_Title"));

			// Slot 1. Slots 2 to 5 repeat this pattern with their own title, value and fixed pair
			// of view ids.
			if (tit1 != null && tit1.equals("") == false) {
				TextView titleTextView = new TextView(this);
				titleTextView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				titleTextView.setText(tit1);
				titleTextView.setPadding(10, 20, 10, 0);
				titleTextView.setId(111);
				fieldContainer.addView(titleTextView);

				customField1Edit = new EditText(this);
				customField1Edit.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// Fills the input from the stored value. When this runs before loadDocument, that
				// value is still "", and loadDocument sets the text later.
				customField1Edit.setText(customField1Value);
				customField1Edit.setId(11);
				fieldContainer.addView(customField1Edit);
			}
			if (tit2 != null && tit2.equals("") == false) {
				TextView titleTextView = new TextView(this);
				titleTextView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				titleTextView.setText(tit2);
				titleTextView.setPadding(10, 20, 10, 0);
				titleTextView.setId(222);
				fieldContainer.addView(titleTextView);

				customField2Edit = new EditText(this);
				customField2Edit.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				customField2Edit.setText(customField2Value);
				customField2Edit.setId(22);
				fieldContainer.addView(customField2Edit);
			}
			if (tit3 != null && tit3.equals("") == false) {
				TextView titleTextView = new TextView(this);
				titleTextView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				titleTextView.setText(tit3);
				titleTextView.setId(333);
				fieldContainer.addView(titleTextView);

				customField3Edit = new EditText(this);
				customField3Edit.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				customField3Edit.setText(customField3Value);
				customField3Edit.setId(33);
				fieldContainer.addView(customField3Edit);
			}
			if (tit4 != null && tit4.equals("") == false) {
				TextView titleTextView = new TextView(this);
				titleTextView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				titleTextView.setText(tit4);
				titleTextView.setId(444);
				fieldContainer.addView(titleTextView);

				customField4Edit = new EditText(this);
				customField4Edit.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				customField4Edit.setText(customField4Value);
				customField4Edit.setId(44);
				fieldContainer.addView(customField4Edit);
			}
			if (tit5 != null && tit5.equals("") == false) {
				TextView titleTextView = new TextView(this);
				titleTextView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				titleTextView.setText(tit5);
				titleTextView.setId(555);
				fieldContainer.addView(titleTextView);

				customField5Edit = new EditText(this);
				customField5Edit.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				customField5Edit.setText(customField5Value);
				customField5Edit.setId(55);
				fieldContainer.addView(customField5Edit);
			}
		}
		cursor.close();
		dbHelper.closeDatabase();
	}

	/**
	 * Stores the year, month and day it receives and shows the formatted date. The stored month is
	 * one more than the month argument, and the argument itself is kept as the index for the next
	 * showDatePicker call.
	 */
	@Override
	public void a(com.mohamadamin.persianmaterialdatetimepicker.date.b view,
			int year, int month, int day) {

		selectedYear = year;
		selectedMonth = month + 1;
		selectedMonthIndex = month;
		selectedDay = day;

		// Builds a date number from year, month + 1 and day, then formats it for the label, as
		// saving does.
		int d = dateHelper.toDateNumber(year, month + 1, day);
		String dateStr = dateHelper.formatDate("" + d);

		dateTextView.setText("تاریخ : " + dateStr);
	}

	/**
	 * Reads the document row for documentId and copies it into the form fields, the customer
	 * selection, the date selection and the custom values. Inputs that addCustomFieldViews created
	 * get their text at the end.
	 */
	public void loadDocument() {
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDocumentDetails(documentId);
		customerId = Integer.parseInt(cursor.getString(
				cursor.getColumnIndex("Customer_Id")));
		// Both the selection and the original start as the stored customer, so saving without
		// picking a new customer skips reassigning fees.
		selectedCustomerId = customerId;
		originalCustomerId = customerId;
		String productName = cursor.getString(cursor
				.getColumnIndex("Document_Product_Name"));
		String customerName = cursor.getString(cursor
				.getColumnIndex("Customer_Name"));
		String kotazh = cursor.getString(cursor
				.getColumnIndex("Document_kotazh"));
		String dateString = cursor.getString(cursor
				.getColumnIndex("Document_Date"));
		String dateNumericString = cursor.getString(cursor
				.getColumnIndex("Document_Date_numeric"));

		String unit = cursor.getString(cursor.getColumnIndex("Arzesh_Unit"));
		// A blank or whitespace-only unit is shown as " - " instead of empty text.
		if (unit.trim().equals("")) {
			unit = " - ";
		}

		// Splits the stored numeric date into year, month and day so the picker opens on the
		// document's date and saving without picking keeps it. The index is set to the month minus
		// one.
		selectedYear = dateHelper.getYear(dateNumericString);
		selectedMonth = dateHelper.getMonth(dateNumericString);
		selectedMonthIndex = selectedMonth - 1;
		selectedDay = dateHelper.getDay(dateNumericString);
		dateTextView.setText("تاریخ : " + dateString);

		String amount = cursor.getString(cursor
				.getColumnIndex("Document_Arzash"));

		unitField.setText(unit);
		productNameField.setText(productName);
		kotazhField.setText(kotazh);
		amountField.setText(amount);
		customerNameText.setText("مشتری : " + customerName);

		// Kept in fields as well as put into the inputs, so inputs built after this call would
		// still show the loaded values.
		customField1Value = cursor.getString(cursor
				.getColumnIndex("Custom_Field1_value"));
		customField2Value = cursor.getString(cursor
				.getColumnIndex("Custom_Field2_value"));
		customField3Value = cursor.getString(cursor
				.getColumnIndex("Custom_Field3_value"));
		customField4Value = cursor.getString(cursor
				.getColumnIndex("Custom_Field4_value"));
		customField5Value = cursor.getString(cursor
				.getColumnIndex("Custom_Field5_value"));
		cursor.close();
		dbHelper.closeDatabase();

		// A null input means that slot has no configured title, so its value is kept in the field
		// but not shown.
		if (customField1Edit != null) {
			customField1Edit.setText(customField1Value);
		}

		if (customField2Edit != null) {
			customField2Edit.setText(customField2Value);
		}

		if (customField3Edit != null) {
			customField3Edit.setText(customField3Value);
		}

		if (customField4Edit != null) {
			customField4Edit.setText(customField4Value);
		}

		if (customField5Edit != null) {
			customField5Edit.setText(customField5Value);
		}
	}

	/**
	 * Wires the menu button to open or close the right-hand drawer, and wires each drawer row to
	 * start another screen and then close the drawer. It needs the content view set first, because
	 * every view is looked up from it.
	 */
	@SuppressLint("NewApi")
	public void setupNavigationDrawer() {
	
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		final ImageView sideMenuBtn = (ImageView) findViewById(R.id.actionbar_menu_btn);
		sideMenuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the drawer: it closes if it is open on the right and opens otherwise.
				if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					drawerLayout.closeDrawers();
				} else {
					drawerLayout.openDrawer(Gravity.RIGHT);
				}
			}
		});

		// Rows are looked up inside drawerLayout, so they must be part of the drawer's own layout.
		TableRow DocumentsTableRow = (TableRow) drawerLayout
				.findViewById(R.id.Documents_tableRow);
		DocumentsTableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), Documents.class);
				startActivity(go);
				drawerLayout.closeDrawers();
			}
		});

		TableRow CustomersTableRow = (TableRow) drawerLayout
				.findViewById(R.id.Customers_tableRow);
		CustomersTableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), Customers.class);
				startActivity(go);
				drawerLayout.closeDrawers();
			}
		});

		TableRow Resive_Amount_tableRow = (TableRow) drawerLayout
				.findViewById(R.id.Resive_Amount_tableRow);
		Resive_Amount_tableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(),
						Received_Amount.class);
				startActivity(go);
				drawerLayout.closeDrawers();
			}
		});

		TableRow Report_tableRow = (TableRow) drawerLayout
				.findViewById(R.id.Report_tableRow);
		Report_tableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(),
						Ledger_Report.class);
				startActivity(go);
				drawerLayout.closeDrawers();
			}
		});

		TableRow Hazineh_Title_tableRow = (TableRow) drawerLayout
				.findViewById(R.id.Hazineh_Title_tableRow);
		Hazineh_Title_tableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(),
						Hazineh_Titles_Activity.class);
				startActivity(go);
				drawerLayout.closeDrawers();
			}
		});

		TableRow Custom_Fields_tableRow = (TableRow) drawerLayout
				.findViewById(R.id.Custom_Fields_tableRow);
		Custom_Fields_tableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(),
						Custome_Field_Manager.class);
				startActivity(go);
				drawerLayout.closeDrawers();
			}
		});

		TableRow Help_tableRow = (TableRow) drawerLayout
				.findViewById(R.id.Help_tableRow);
		Help_tableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), Help.class);
				startActivity(go);
				drawerLayout.closeDrawers();
			}
		});

		TableRow AboutUs_tableRow = (TableRow) drawerLayout
				.findViewById(R.id.AboutUs_tableRow);
		AboutUs_tableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), Abount_Us.class);
				startActivity(go);
				drawerLayout.closeDrawers();
			}
		});

		TableRow Exit_tableRow = (TableRow) drawerLayout
				.findViewById(R.id.Exit_tableRow);
		Exit_tableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exit confirmation is not cancelable, so the user must choose yes or no. Yes
				// starts the splash activity, finishes this one, moves the task back and ends the
				// process. No only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Edit_Document.this);
				builder.setTitle("خروج از برنامه");
				builder.setMessage("آیا میخواهید از برنامه خارج شوید؟")
						.setCancelable(false)
						.setPositiveButton("بله",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										Intent intent = new Intent(
												Edit_Document.this,
												Splash_Screen_page.class);
										startActivity(intent);
										finish();
										moveTaskToBack(true);
										// terminate the whole app process
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
										System.exit(1);
										drawerLayout.closeDrawers();
										finish();
									}
								})
						.setNegativeButton("خیر",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Builds the picker from this activity as the listener and the stored year, month index and
	 * day, then shows it through the fragment manager. The result comes back through a(...).
	 */
	public void showDatePicker() {
		com.mohamadamin.persianmaterialdatetimepicker.date.b datePickerDialog = com.mohamadamin.persianmaterialdatetimepicker.date.b
				.a(Edit_Document.this, selectedYear, selectedMonthIndex,
						selectedDay);
		datePickerDialog.a(true);
		datePickerDialog.show(getFragmentManager(), "tpd");

	}

	/**
	 * Back discards unsaved edits and reopens Document_Detail for the same id. Finishing this
	 * screen keeps it from staying on the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), Document_Detail.class);
		i.putExtra("Document_Record_Id", "" + documentId);
		startActivity(i);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connector_edit_document_navigation);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("ویرایش سند");
        // Drawer wiring runs right after setContentView, since its views come from that layout.
        setupNavigationDrawer();
		fieldContainer = (LinearLayout) findViewById(R.id.Edit_doc_field_container_lnlt);
		unitField = (EditText) findViewById(R.id.Arzesh_Unit_editText);
		selectAmountButton = (Button) findViewById(R.id.Select_Arzesh_Btn);
		registerButton = (Button) findViewById(R.id.Edit_Doc_Register_Btn);
		customerSelectLayout = (LinearLayout) findViewById(R.id.Edit_Document_lnl_select_customer);
		dateTextView = (TextView) findViewById(R.id.Document_Date_TextView);
		selectDateButton = (Button) findViewById(R.id.Select_Date_Btn);
		customerNameText = (TextView) findViewById(R.id.Edit__Document_Selected_Customer_Title);
		productNameField = (EditText) findViewById(R.id.Edit_Doc_Name_Kala);
		kotazhField = (EditText) findViewById(R.id.Edit_Doc_kotazh);
		amountField = (EditText) findViewById(R.id.Edit_Doc_Arzesh);

		dbHelper = new DatabaseHelper(this);
		dateHelper = new PersianDateUtils();

		// The launching intent must carry "Document_Record_Id" as a numeric string; the id is
		// parsed here.
		Bundle extras = getIntent().getExtras();
		documentId = Integer.parseInt(extras.getString("Document_Record_Id")
				.toString());

		// Inputs are created before loading, so loadDocument finds them non-null and fills them.
		addCustomFieldViews();
		loadDocument();

		customerSelectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomerPicker();
			}
		});
		selectDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		selectAmountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTitlePicker();
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order: customer, product name present, product name at most 50
				// trimmed characters, kotazh, date, amount, then each custom field. Any failure
				// shows a toast and stops before the database is opened, so a rejected save writes
				// nothing.
				if (selectedCustomerId == 0) {
					Toast.makeText(getApplicationContext(),
							" انتخاب مشتری الزامی است ", Toast.LENGTH_LONG)
							.show();

				} else if (productNameField.getText().toString().trim()
						.equals("")) {
					Toast.makeText(getApplicationContext(),
							" وارد کردن نام کالا الزامی است ",
							Toast.LENGTH_LONG).show();
					productNameField.requestFocus();

				} else if (productNameField.getText().toString().trim()
						.length() > 50) {
					Toast.makeText(getApplicationContext(),
							" نام کالا باید حداکثر 50 حرف داشته باشد ",
							Toast.LENGTH_LONG).show();
					productNameField.requestFocus();

				} else {
					String productName = productNameField.getText().toString()
							.trim();
					String kotazh = "";
					// The kotazh number is optional. Empty is stored as "", and more than 50 trimmed
					// characters returns before any database write.
					if (kotazhField.getText().toString().trim().equals("")) {

					} else {
						if (kotazhField.getText().toString().trim().length() > 50) {
							Toast.makeText(
									getApplicationContext(),
									" شماره کوتاژ باید حداکثر 50 حرف داشته باشد ",
									Toast.LENGTH_LONG).show();
							kotazhField.requestFocus();
							return;
						} else {
							kotazh = kotazhField.getText().toString().trim();
						}
					}

					// The date comes from the stored selection, not from the label. If the date is
					// invalid, the else branch is skipped and no update happens.
					if (dateHelper.isValidDate(selectedYear, selectedMonth, selectedDay) == false) {

						Toast.makeText(getApplicationContext(),
								" تاریخ کوتاژ را به صورت صحیح وارد نمایید ",
								Toast.LENGTH_LONG).show();

					} else {
						int selectedDateInteger = dateHelper
								.toDateNumber(selectedYear, selectedMonth, selectedDay);
						String selectedDateString = dateHelper
								.formatDate("" + selectedDateInteger);

						// An empty amount is saved as 0. Otherwise the text must be at most 15
						// characters, and the trimmed text is parsed as a long; for example,
						// "250000" becomes 250000.
						long amount = 0;
						if (amountField.getText().toString().trim().equals("")) {

						} else {
							if (amountField.getText().toString().length() > 15) {
								Toast.makeText(
										getApplicationContext(),
										" ارزش باید حداکثر ۱۵ رقم داشته باشد ",
										Toast.LENGTH_LONG).show();
								amountField.requestFocus();
								return;
							} else {
								amount = Long.parseLong(amountField.getText()
										.toString().trim());
							}
						}

						// A slot whose input is null is saved as "". A present input is trimmed
						// and must have at most 50 characters, or saving stops with the focus on
						// that input.
						String custom1 = "";
						String custom2 = "";
						String custom3 = "";
						String custom4 = "";
						String custom5 = "";

						if (customField1Edit != null) {

							if (customField1Edit.getText().toString().trim()
									.length() > 50) {
								Toast.makeText(
										getApplicationContext(),
										" مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",
										Toast.LENGTH_LONG).show();
								customField1Edit.requestFocus();
								return;
							} else {
								custom1 = customField1Edit.getText().toString()
										.trim();
							}

						}

						if (customField2Edit != null) {

							if (customField2Edit.getText().toString().trim()
									.length() > 50) {
								Toast.makeText(
										getApplicationContext(),
										" مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",
										Toast.LENGTH_LONG).show();
								customField2Edit.requestFocus();
								return;
							} else {
								custom2 = customField2Edit.getText().toString()
										.trim();
							}

						}

						if (customField3Edit != null) {

							if (customField3Edit.getText().toString().trim()
									.length() > 50) {
								Toast.makeText(
										getApplicationContext(),
										" مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",
										Toast.LENGTH_LONG).show();
								customField3Edit.requestFocus();
								return;
							} else {
								custom3 = customField3Edit.getText().toString()
										.trim();
							}

						}

						if (customField4Edit != null) {

							if (customField4Edit.getText().toString().trim()
									.length() > 50) {
								Toast.makeText(
										getApplicationContext(),
										" مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",
										Toast.LENGTH_LONG).show();
								customField4Edit.requestFocus();
								return;
							} else {
								custom4 = customField4Edit.getText().toString()
										.trim();
							}

						}

						if (customField5Edit != null) {

							if (customField5Edit.getText().toString().trim()
									.length() > 50) {
								Toast.makeText(
										getApplicationContext(),
										" مقدار این فیلد باید حداکثر 50 حرف داشته باشد ",
										Toast.LENGTH_LONG).show();
								customField5Edit.requestFocus();
								return;
							} else {
								custom5 = customField5Edit.getText().toString()
										.trim();
							}

						}

						// The unit is saved as trimmed text with no length check; for example, "
						// kg " becomes "kg".
						String unit = unitField.getText().toString().trim();

						// The document update and the optional fee reassignment run in one
						// open/close pair of the database.
						dbHelper.openDatabase();
						dbHelper.updateDocument(documentId, productName,
								kotazh, selectedDateString,
								selectedDateInteger, selectedCustomerId,
								amount, custom1, custom2, custom3,
								custom4, custom5, unit);
						// Fees are reassigned only when the customer differs from the one loaded.
						// For example, moving a document from customer 4 to 9 calls
						// reassignDocumentFees(documentId, 9), while keeping 4 skips it.
						if (selectedCustomerId != originalCustomerId) {
							dbHelper.reassignDocumentFees(documentId, selectedCustomerId);
						}
						dbHelper.closeDatabase();
						Toast.makeText(getApplicationContext(),
								" سند با موفقیت ویرایش شد ", Toast.LENGTH_LONG)
								.show();
						// After a successful save, control goes to Document_Detail with the same
						// id as a string extra, and this screen finishes, as onBackPressed does.
						Intent go = new Intent(getApplicationContext(),
								Document_Detail.class);
						go.putExtra("Document_Record_Id", "" + documentId);
						startActivity(go);
						Edit_Document.this.finish();
					}
				}
			}
		});

	}

}
