/*
 * Shows the received-amount records stored through DatabaseHelper as a list. The user can filter
 * them by customer, open a menu for one record to edit or delete it, add a new record, or move to
 * other screens through a right-side drawer. onCreate wires the views and calls loadAllRecords,
 * which fills four parallel lists that ReceivedAmountAdapter reads by row position. A list click
 * stores that row's id in selectedRecordId, and showRecordMenu and its edit and delete handlers
 * then read it. filterActive tracks whether the list shows one customer's records, and each path
 * that reloads all records resets it and the filter label.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Received_Amount extends Activity {
	private DatabaseHelper dbHelper;
	private ListView receivedAmountList, customerDialogListView;
	private DrawerLayout drawerLayout;
	private Button addNewButton;
	private RelativeLayout filterLayout;
	private TextView titleText, filterText;

	/**
	 * Parallel lists where index i in each holds one column of the same record, so they are
	 * cleared and filled together; recordIds also backs the adapter and so sets the row count.
	 */
	private ArrayList<String> recordIds = new ArrayList<>();
	private ArrayList<String> costs = new ArrayList<>();
	private ArrayList<String> dates = new ArrayList<>();
	private ArrayList<String> customerIds = new ArrayList<>();

	/**
	 * Parallel lists for the customer filter dialog, where a row position there indexes both the
	 * name and its id.
	 */
	private ArrayList<String> customerNames = new ArrayList<>();
	private ArrayList<String> customerListIds = new ArrayList<>();

	/**
	 * True while the list is limited to one customer; showCustomerFilterDialog uses it to decide
	 * whether the remove-filter button is visible.
	 */
	private boolean filterActive = false;

	/**
	 * Record id of the last tapped row, set before showRecordMenu runs and read later by its edit
	 * and delete handlers; 0 until a row is tapped.
	 */
	private int selectedRecordId = 0;

	// Inserts a comma after every three digits, counted from the right.
	private String formatAmount(String value) {
		// Builds the result right to left: after placing the character at i, a comma goes in front
		// when the count placed so far is a multiple of three, except before the first character.
		// For "1234567", commas go in after placing 5 and 2, giving "1,234,567"; an empty string
		// returns empty.
		String strRet = "";
		int cnt = value.length();
		for (int i = cnt - 1; i > -1; i--) {
			strRet = value.charAt(i) + strRet;
			if ((cnt - i) % 3 == 0 && i != 0)
				strRet = "," + strRet;
		}

		return strRet;
	}

	/**
	 * Reloads the four record lists with only the given customer's rows and sets a new adapter, so
	 * the list view shows exactly what the lists now hold.
	 */
	private void loadRecordsByCustomer(int customerId) {

		dbHelper.openDatabase();
		Cursor ledgers = dbHelper.getReceivedAmountsByCustomer(customerId);

		recordIds.clear();
		costs.clear();
		dates.clear();
		customerIds.clear();

		// Reads from the cursor's current row onward without moving to the first row, so the
		// cursor is expected to be positioned there already; an empty result leaves the lists
		// empty.
		while (!ledgers.isAfterLast()) {
			recordIds.add(ledgers.getString(ledgers.getColumnIndex("Record_Id")));
			costs.add(ledgers.getString(ledgers.getColumnIndex("Cost")));
			dates.add(ledgers.getString(ledgers.getColumnIndex("Date")));
			customerIds.add(ledgers.getString(ledgers.getColumnIndex("Customer_Id")));
			ledgers.moveToNext();
		}
		ledgers.close();

		receivedAmountList.setAdapter(new ReceivedAmountAdapter());
		dbHelper.close();

	}

	/**
	 * Builds the customer chooser anew each time it opens; customerDialogListView is reassigned to
	 * this dialog's list before loadCustomerList, which sets its adapter on that field.
	 */
	private void showCustomerFilterDialog() {
		final Dialog dialog = new Dialog(this);
		final Button removeFilterButton;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customer_list_dialog);
		customerDialogListView = (ListView) dialog.findViewById(R.id.customer_list_dialog_listview);
		removeFilterButton = (Button) dialog.findViewById(R.id.customer_list_dialog_remove_filter);

		loadCustomerList();

		// INVISIBLE rather than GONE keeps the button's space in the layout when no filter is
		// active.
		if (filterActive)
			removeFilterButton.setVisibility(View.VISIBLE);
		else
			removeFilterButton.setVisibility(View.INVISIBLE);

		customerDialogListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes customerListIds and customerNames together, in the order
				// loadCustomerList filled them.
				int customerId = Integer.parseInt(customerListIds.get(position).toString());
				String filterText = " فیلتر بر اساس (" + customerNames.get(position).toString() + ")";

				// The local filterText string hides the field of the same name, so the field is
				// reached through Received_Amount.this.
				Received_Amount.this.filterText.setText(filterText);

				loadRecordsByCustomer(customerId);
				filterActive = true;

				dialog.cancel();
			}
		});

		removeFilterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the filter reloads every record and restores the default label before
				// the dialog closes.
				Received_Amount.this.loadAllRecords();
				filterText.setText("فیلتر بر اساس نام مشتری");
				filterActive = false;
				dialog.cancel();
			}
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		dialog.show();
	}

	/**
	 * Shows the record named by selectedRecordId: reads its cost, date, description and customer
	 * id, then looks up the customer's name by that id. Edit opens the edit screen with the id and
	 * ends this activity; delete asks for confirmation first.
	 */
	private void showRecordMenu() {
		final Dialog dialog = new Dialog(this);
		Button editButton;
		Button deleteButton;
		TextView cost, date, customerName, description;

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.resived_amount_manager_menu);
		editButton = (Button) dialog.findViewById(R.id.resived_amount_manager_edit);
		deleteButton = (Button) dialog.findViewById(R.id.resived_amount_manager_view_delete);
		cost = (TextView) dialog.findViewById(R.id.resived_amount_manager_menu_cost_value);
		date = (TextView) dialog.findViewById(R.id.resived_amount_manager_menu_Date_value2);
		customerName = (TextView) dialog.findViewById(R.id.resived_amount_manager_menu_customer_name_value2);
		description = (TextView) dialog.findViewById(R.id.resived_amount_manager_manu_description_value2);

		dbHelper.openDatabase();
		Cursor ledger = dbHelper.getReceivedAmount(selectedRecordId);

		cost.setText(formatAmount(ledger.getString(ledger.getColumnIndex("Cost"))));
		date.setText(ledger.getString(ledger.getColumnIndex("Date")));
		description.setText(ledger.getString(ledger.getColumnIndex("Description")));
		// Customer_Id is read as text and parsed, so a non-numeric value throws
		// NumberFormatException.
		int customerId = Integer
				.parseInt(ledger.getString(ledger.getColumnIndex("Customer_Id")));

		Cursor customer = dbHelper.getCustomer(customerId);

		customerName.setText(customer.getString(customer.getColumnIndex("Customer_Name")));
		ledger.close();
		customer.close();

		dbHelper.closeDatabase();

		editButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Edit_Resived_Amount.class);
				// The id travels as a String extra under the key "Record_id", and finish then ends
				// this list screen.
				intent.putExtra("Record_id", "" + selectedRecordId);
				dialog.cancel();
				startActivity(intent);
				finish();
			}
		});

		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record menu closes before the confirmation appears; setCancelable(false)
				// means only the Yes or No button dismisses it.
				dialog.cancel();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Received_Amount.this);

				alertDialogBuilder.setTitle("حذف مبلغ دریافتی");
				alertDialogBuilder
						.setMessage(" آیا از حذف مبلغ دریافتی اطمینان دارید؟ ")
						.setCancelable(false)
						.setPositiveButton("بله", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Inside this handler, dialog is the confirmation dialog, which
								// shadows the record menu's dialog.
								dbHelper.openDatabase();
								dbHelper.deleteReceivedAmount(selectedRecordId);
								dbHelper.closeDatabase();

								dialog.cancel();
								Toast.makeText(getApplicationContext(),
												" اطلاعات مورد نظر با موفقیت حذف شدند ",
												Toast.LENGTH_LONG).show();

								// After a delete the full, unfiltered list is reloaded and the
								// filter label goes back to its default text.
								Received_Amount.this.loadAllRecords();
								filterText.setText("فیلتر بر اساس نام مشتری");
								filterActive = false;
							}
						})
						.setNegativeButton("خیر", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		dialog.show();
	}

	/**
	 * Fills the two customer lists from getAllCustomers, whose id column is read as Record_id
	 * (lower-case d, unlike Record_Id in the received-amount rows). It then binds the names to
	 * customerDialogListView, which must already point at the open dialog's list.
	 */
	private void loadCustomerList() {

		dbHelper.openDatabase();
		Cursor accounts = dbHelper.getAllCustomers();

		customerListIds.clear();
		customerNames.clear();

		while (!accounts.isAfterLast()) {
			customerListIds.add(accounts.getString(accounts.getColumnIndex("Record_id")));
			customerNames.add(accounts.getString(accounts.getColumnIndex("Customer_Name")));
			accounts.moveToNext();
		}
		accounts.close();

		customerDialogListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				customerNames));

		dbHelper.close();
	}

	/**
	 * Same fill as loadRecordsByCustomer but over every record; this is the reset path used at
	 * start-up, after clearing the filter and after a delete.
	 */
	private void loadAllRecords() {

		dbHelper.openDatabase();
		Cursor ledgers = dbHelper.getAllReceivedAmounts();

		recordIds.clear();
		costs.clear();
		dates.clear();
		customerIds.clear();

		while (!ledgers.isAfterLast()) {
			recordIds.add(ledgers.getString(ledgers.getColumnIndex("Record_Id")));
			costs.add(ledgers.getString(ledgers.getColumnIndex("Cost")));
			dates.add(ledgers.getString(ledgers.getColumnIndex("Date")));
			customerIds.add(ledgers.getString(ledgers.getColumnIndex("Customer_Id")));
			ledgers.moveToNext();
		}
		ledgers.close();

		receivedAmountList.setAdapter(new ReceivedAmountAdapter());

		dbHelper.close();

	}

	@SuppressLint("NewApi")
	public void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ImageView actionBarMenuBtn = (ImageView) findViewById(R.id.actionbar_menu_btn);
		actionBarMenuBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap closes the drawer if it is open on the right, otherwise opens it.
				if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					drawerLayout.closeDrawers();
				} else {
					drawerLayout.openDrawer(Gravity.RIGHT);
				}
			}
		});

		TableRow documents = (TableRow) drawerLayout.findViewById(R.id.Documents_tableRow);
		documents.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Documents.class);
				startActivity(intent);
				drawerLayout.closeDrawers();
			}
		});
		TableRow customers = (TableRow) drawerLayout.findViewById(R.id.Customers_tableRow);
		customers.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Customers.class);
				startActivity(intent);
				drawerLayout.closeDrawers();
			}
		});

		TableRow reciveAmount = (TableRow) drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
		reciveAmount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no intent flags, this starts another instance of this same activity on top
				// of the current one.
				Intent intent = new Intent(getApplicationContext(), Received_Amount.class);
				startActivity(intent);
				drawerLayout.closeDrawers();

			}
		});
		TableRow report = (TableRow) drawerLayout.findViewById(R.id.Report_tableRow);
		report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Ledger_Report.class);
				startActivity(intent);
				drawerLayout.closeDrawers();
			}
		});

		TableRow costTitle = (TableRow) drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
		costTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Hazineh_Titles_Activity.class);
				startActivity(intent);
				drawerLayout.closeDrawers();
			}
		});
		TableRow customerKhadamatTitle = (TableRow) drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
		customerKhadamatTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Custome_Field_Manager.class);
				startActivity(intent);
				drawerLayout.closeDrawers();
			}
		});

		TableRow help = (TableRow) drawerLayout.findViewById(R.id.Help_tableRow);
		help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Help.class);
				startActivity(intent);
				drawerLayout.closeDrawers();
			}
		});

		TableRow aboutUs = (TableRow) drawerLayout.findViewById(R.id.AboutUs_tableRow);
		aboutUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Abount_Us.class);
				startActivity(intent);
				drawerLayout.closeDrawers();
			}
		});

		TableRow exit = (TableRow) drawerLayout.findViewById(R.id.Exit_tableRow);
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exit asks for confirmation, then starts the splash screen, finishes, sends the
				// task to the back and ends the process.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Received_Amount.this);

				alertDialogBuilder.setTitle("خروج از برنامه");
				alertDialogBuilder
						.setMessage("آیا میخواهید از برنامه خارج شوید؟")
						.setCancelable(false)
						.setPositiveButton("بله", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Received_Amount.this, Splash_Screen_page.class);
								startActivity(intent);
								finish();
								moveTaskToBack(true);
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(1);
								drawerLayout.closeDrawers();
								finish();
							}
						})
						.setNegativeButton("خیر", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();

							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connector_resive_amount_navigation);

		titleText = (TextView) findViewById(R.id.title_text);

		titleText.setText("دریافتی از مشتریان");

		setupDrawer();

		// dbHelper and receivedAmountList must be assigned before loadAllRecords runs, since it
		// uses both.
		dbHelper = new DatabaseHelper(this);

		receivedAmountList = (ListView) findViewById(R.id.resived_amount_list);

		addNewButton = (Button) findViewById(R.id.resived_amount_add_new_btn);

		filterLayout = (RelativeLayout) findViewById(R.id.resive_amount_rl_filter);

		filterText = (TextView) findViewById(R.id.resive_amount_filter_text);

		loadAllRecords();

		receivedAmountList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row position indexes recordIds.
				selectedRecordId = Integer.parseInt(recordIds.get(position));

				showRecordMenu();

			}
		});

		filterLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCustomerFilterDialog();

			}
		});

		addNewButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opening the add screen also finishes this one.
				Intent intent = new Intent(getApplicationContext(), Register_New_Resives_Amount.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Adapter over recordIds, so its row count follows that list; each row reads its cost, date
	 * and customer id from the parallel lists at the same position.
	 */
	class ReceivedAmountAdapter extends ArrayAdapter<String> {

		public ReceivedAmountAdapter() {
			super(Received_Amount.this, R.layout.customer_list_item, recordIds);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row view on every call, so convertView is not used; this layout, not
			// the one passed to super, is what each row shows.
			View itemView = getLayoutInflater().inflate(R.layout.resived_amount_list_item, parent, false);
			TextView cost, customerName, date;

			cost = (TextView) itemView.findViewById(R.id.resived_amount_item_cost);
			customerName = (TextView) itemView.findViewById(R.id.resived_amount_item_customer_name);

			date = (TextView) itemView.findViewById(R.id.resived_amount_item_date);
			cost.setText(formatAmount(costs.get(position)));

			// The database is opened and closed for every row drawn, to look up the customer's
			// name by id; the name is trimmed before display.
			dbHelper.openDatabase();
			Cursor customer = dbHelper.getCustomer(Integer.parseInt(customerIds.get(position)));
			customerName.setText(customer.getString(customer.getColumnIndex("Customer_Name")).trim());
			customer.close();

			date.setText(dates.get(position));

			dbHelper.closeDatabase();

			return itemView;
		}

	}
}
