/*
 * Shows one customer's ledger for the date range given in the launching intent's extras. onCreate
 * reads the customer, the date parts and the numeric search bounds, and builds display text for
 * the bounds. It then calls computeBalance to set the customer's current status, and loadRecords
 * to fill five parallel lists from the ledger query and attach the list adapter. ReportListAdapter
 * reads those lists by position, so they must be filled before the adapter is set. A right-side
 * drawer opens other screens, the filter button goes back to the report form, and the print button
 * passes the same criteria to the print screen.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Legger_Report_List extends Activity {

	private TextView titleText;
	private DrawerLayout drawerLayout;

	private ListView reportListView;
	
	private TextView customerStatusText;
	private TextView customerTitle;
	private TextView fromDateTitle;
	private TextView toDateTitle;
	private Button printButton;
	private Button filterButton;
	
	private DatabaseHelper database;
	
	private PersianDateUtils dateUtils;
	
	/**
	 * Row count from the ledger cursor, set in loadRecords; onCreate uses it to decide on the
	 * empty-result toast, and the adapter uses it to work out each row label.
	 */
	private int recordCount=0;

	private String customerName = "";
	private int customerId;
	
	private String fromYear = "";
	private String fromMonth = "";
	private String fromDay = "";
	/**
	 * Numeric lower bound parsed from the From_Search_Date extra; it is passed to rebuildLedger
	 * and sent on as text to the print screen.
	 */
	private int fromSearchDate = 0;
	/**
	 * Stays "-" when the year extra is empty or "0"; otherwise onCreate builds it as year,
	 * year/month or year/month/day.
	 */
	private String fromDateText="-";
	private String toDateText="-";
	private String toYear = "";
	private String toMonth = "";
	private String toDay = "";
	private int toSearchDate = 0;
	
	private String notes = "";
	private String balanceText = "";
	
	/**
	 * Both totals grow inside getView, by the cost of each type-1 or type-2 row it renders.
	 */
	private long documentTotal = 0;
	private long receiptTotal = 0;
	/**
	 * Set only by computeBalance: creditTotal sums the customer's document fees and debitTotal
	 * sums the customer's received amounts; both are zeroed at the start of each call.
	 */
	private long creditTotal = 0;
	private long debitTotal = 0;
	
	/**
	 * Five parallel lists: index i of each list describes the same ledger row. recordIds is the
	 * adapter's backing list, so its size sets how many rows the ListView shows.
	 */
	private ArrayList<String> recordIds = new ArrayList<String>();
	private ArrayList<String> recordTypes = new ArrayList<String>();
	private ArrayList<String> recordDates = new ArrayList<String>();
	private ArrayList<String> recordDescriptions = new ArrayList<String>();
	private ArrayList<String> recordCosts = new ArrayList<String>();
	
	/** this function is for adding thousand separator to resive monetary amount string.
	 * @param out - input string
	 * @return return converted string
	 */
	private String AddThousandSaparator(String out) {
		// Walks the digits from right to left and puts a comma before every third digit except at
		// the start. Example: "1234567" gets commas at i=4 and i=1, giving "1,234,567"; "123" gets
		// none because i is 0 at the third digit; "" returns "".
		String thousandString = "";
		int length = out.length();
		for (int i = (length - 1); i > -1; i--) {
			char c = out.charAt(i);
			thousandString = c + thousandString;
			if (((length - i) % 3 == 0) && (i != 0))
				thousandString = "," + thousandString;
		}
		return thousandString;
	}
	
	/**
	 * load ledger report items 
	 * - data from database
	 * - arrayList of report item data that displays by ListView 
	 */
	private void loadRecords(){
		// Clears all five lists before refilling them, so calling this again replaces the rows
		// instead of adding to them. The adapter is attached only after the cursor is read and
		// closed.
		database.openDatabase();
		Cursor c = database.rebuildLedger(customerId, fromSearchDate, toSearchDate);
		recordCount = c.getCount();
		recordIds.clear();
		recordTypes.clear();
		recordDates.clear();
		recordDescriptions.clear();
		recordCosts.clear();
		while(!c.isAfterLast()){
			// Reads each column by name. The type column holds 1 for a document row and 2 for a
			// received-amount row, and getView relies on that.
			recordIds.add(c.getString(c.getColumnIndex("Record_Id")));
			recordTypes.add(c.getString(c.getColumnIndex("DocEQ1_resamountEQ2")));
			recordDates.add(c.getString(c.getColumnIndex("Date")));
			recordDescriptions.add(c.getString(c.getColumnIndex("Description")));
			recordCosts.add(c.getString(c.getColumnIndex("Cost")));
			c.moveToNext();
		}
		c.close();
		reportListView.setAdapter(new ReportListAdapter());
		database.close();
	}
	
	/**
	 * Totals cover all of the customer's records, not just the report's date range. Example:
	 * received 500000 and fees 750000 give cost 250000; fees are larger, so balanceText becomes
	 * "250,000" followed by the second label. Equal totals give the third label with no amount.
	 */
	public void computeBalance() {
		
		creditTotal=0;
		debitTotal=0;
		
		database.openDatabase();
		Cursor c = database.getCustomerReceivedAmounts(customerId);
		if (c.getCount() > 0) {
			while (!c.isAfterLast()) {
				// Long.parseLong throws NumberFormatException if a stored cost is not a plain
				// integer string, and that would stop onCreate.
				long cost = Long.parseLong(c.getString(c.getColumnIndex("Cost")).toString());
				debitTotal = cost + debitTotal;
				c.moveToNext();
			}
		}
		c.close();
		c = database.getDocumentFeesByCustomer(customerId);
		if (c.getCount() > 0) {
			while (!c.isAfterLast()) {
				long cost = Long.parseLong(c.getString(c.getColumnIndex("cost")).toString());
				creditTotal = cost + creditTotal;
				c.moveToNext();
			}
		}
		c.close();
		database.closeDatabase();
		
		// Because of abs, the amount is always shown without a sign; which side is larger only
		// decides the label.
		long cost = Math.abs(debitTotal - creditTotal);
		balanceText = "";

		if (debitTotal > creditTotal)
			balanceText = AddThousandSaparator("" + cost) + " طلبکار ";
		else if (creditTotal > debitTotal) {
			balanceText = AddThousandSaparator("" + cost) + " بدهکار ";
		} else {
			balanceText = "تسویه";
		}
	}
	
	/**
	 * Wires the action-bar menu icon and each drawer row. Each navigation row starts its screen
	 * and then closes the drawer, leaving this screen on the back stack.
	 */
	@SuppressLint("NewApi")
	public void setupDrawerMenu() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		ImageView Menu_Btn = (ImageView) findViewById(R.id.actionbar_menu_btn);
		Menu_Btn.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	            // The drawer is attached at Gravity.RIGHT, so both the open check and openDrawer
	            // must use that side.
	            if(drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
	                drawerLayout.closeDrawers();
	            } else {
	                drawerLayout.openDrawer(Gravity.RIGHT);
	            }
	        }
	    });
		// Documents_tableRow
		TableRow Documents_tableRow;
		// The rows are looked up inside drawerLayout, so the navigation layout must contain every
		// one of these ids or the setOnClickListener call fails with a null view.
		Documents_tableRow = (TableRow) drawerLayout.findViewById(R.id.Documents_tableRow);
		Documents_tableRow.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent sendActivity = new Intent(getApplicationContext(), Documents.class);
				startActivity(sendActivity);
				drawerLayout.closeDrawers();
	        }
	    });

		// Customers_tableRow
		TableRow Customers_tableRow;
		Customers_tableRow = (TableRow) drawerLayout.findViewById(R.id.Customers_tableRow);
		Customers_tableRow.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent sendActivity = new Intent(getApplicationContext(), Customers.class);
				startActivity(sendActivity);
				drawerLayout.closeDrawers();
	        }
	    });

		// Received_Amount_tableRow
		TableRow Received_Amount_tableRow;
		Received_Amount_tableRow = (TableRow) drawerLayout.findViewById(R.id.Resive_Amount_tableRow);
		Received_Amount_tableRow.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent sendActivity = new Intent(getApplicationContext(), Received_Amount.class);
				startActivity(sendActivity);
				drawerLayout.closeDrawers();
	        }
	    });

		// Report_tableRow
		TableRow Report_tableRow;
		Report_tableRow = (TableRow) drawerLayout.findViewById(R.id.Report_tableRow);
		Report_tableRow.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent sendActivity = new Intent(getApplicationContext(), Ledger_Report.class);
				startActivity(sendActivity);
				drawerLayout.closeDrawers();
	        }
	    });

		// Hazineh_Title_tableRow
		TableRow Hazineh_Title_tableRow;
		Hazineh_Title_tableRow = (TableRow) drawerLayout.findViewById(R.id.Hazineh_Title_tableRow);
		Hazineh_Title_tableRow.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent sendActivity = new Intent(getApplicationContext(), Hazineh_Titles_Activity.class);
				startActivity(sendActivity);
				drawerLayout.closeDrawers();
	        }
	    });

		// Custom_Fields_tableRow
		TableRow Custom_Fields_tableRow;
		Custom_Fields_tableRow = (TableRow) drawerLayout.findViewById(R.id.Custom_Fields_tableRow);
		Custom_Fields_tableRow.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent sendActivity = new Intent(getApplicationContext(), Custome_Field_Manager.class);
				startActivity(sendActivity);
				drawerLayout.closeDrawers();
	        }
	    });

		// Help_tableRow
		TableRow Help_tableRow;
		Help_tableRow = (TableRow) drawerLayout.findViewById(R.id.Help_tableRow);
		Help_tableRow.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent sendActivity = new Intent(getApplicationContext(), Help.class);
				startActivity(sendActivity);
				drawerLayout.closeDrawers();
	        }
	    });

		// AboutUs_tableRow
		TableRow AboutUs_tableRow;
		AboutUs_tableRow = (TableRow) drawerLayout.findViewById(R.id.AboutUs_tableRow);
		AboutUs_tableRow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent sendActivity = new Intent(getApplicationContext(), Abount_Us.class);
				startActivity(sendActivity);
				drawerLayout.closeDrawers();
			}
		});

		// Exit_tableRow
		TableRow Exit_tableRow;
		Exit_tableRow = (TableRow) drawerLayout.findViewById(R.id.Exit_tableRow);
		Exit_tableRow.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	    		// setCancelable(false) means the dialog closes only through its yes or no button.
	    		AlertDialog.Builder builder = new AlertDialog.Builder(Legger_Report_List.this);
	    		builder.setTitle("خروج از برنامه");
	    		builder.setMessage("آیا میخواهید از برنامه خارج شوید؟")
	    		       .setCancelable(false)
	    		       .setPositiveButton("بله", new DialogInterface.OnClickListener() {
	    		           @SuppressWarnings("deprecation")
	    		public void onClick(DialogInterface dialog, int id) {
	    		        	   
	    			   // On yes, it starts the splash screen, finishes this activity, moves the
	    			   // task to the back, and then kills the process and calls System.exit.
	    			   Intent sendActivity = new Intent(Legger_Report_List.this,Splash_Screen_page.class);
	    		       startActivity(sendActivity);
	    		       finish();
	    		       moveTaskToBack(true);
	    		       android.os.Process.killProcess(android.os.Process.myPid());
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The content view must be set before any findViewById call, including the ones in
		// setupDrawerMenu.
		setContentView(R.layout.connector_ledger_report_list_navigation);
		
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("نتیجه گزارش");
		
		// Drawer Menu Navigation
		setupDrawerMenu();
		
		// Load layout views
		reportListView = (ListView) findViewById(R.id.Ledger_Report_ListView);
		filterButton = (Button) findViewById(R.id.Ledger_Report_List_Filter_Btn2);
		printButton = (Button) findViewById(R.id.Ledger_Report_List_Print_Btn2);
		
		// loading databases
		database = new DatabaseHelper(this);
		dateUtils = new PersianDateUtils();
		
		final Bundle bundle = getIntent().getExtras();
		// Each extra must be present, because toString on a missing string throws. Customer_Id and
		// both search-date extras must also parse as integers.
		customerId = Integer.parseInt(bundle.getString("Customer_Id").toString());
		customerName = bundle.getString("customer_Name").toString();
		fromYear = bundle.getString("From_Date_Year").toString();
		fromMonth = bundle.getString("From_Date_Month").toString();
		fromDay = bundle.getString("From_Date_Day").toString();
		fromSearchDate = Integer.parseInt(bundle.getString("From_Search_Date").toString());
		toYear = bundle.getString("To_Date_Year").toString();
		toMonth = bundle.getString("To_Date_Month").toString();
		toDay = bundle.getString("To_Date_Day").toString();
		toSearchDate = Integer.parseInt(bundle.getString("To_Search_Date").toString());
		
		// An empty or "0" part blanks every smaller part. Example: year "1399", month "0", day "5"
		// forces day to "0" and gives "1399"; year "" forces month and day to "0" and leaves "-".
		if (fromYear.trim().equals("0") || fromYear.trim().equals("")) {
			fromMonth = "0";
			fromDay = "0";
		} else
			fromDateText = fromYear.trim();
		if (fromMonth.trim().equals("0") || fromMonth.trim().equals("")) {
			fromDay = "0";
		} else
			fromDateText += "/" + fromMonth.trim();
		if (!(fromDay.trim().equals("0") || fromDay.trim().equals("")))
			fromDateText += "/" + fromDay.trim();
		
		if (toYear.trim().equals("0") || toYear.trim().equals("")) {
			toMonth = "0";
			toDay = "0";
		} else
			toDateText = toYear.trim();
		if (toMonth.trim().equals("0") || toMonth.trim().equals("")) {
			toDay = "0";
		} else
			toDateText += "/" + toMonth.trim();
		if (!(toDay.trim().equals("0") || toDay.trim().equals("")))
			toDateText += "/" + toDay.trim();
		
		
		// Must run before the status text is set, because it fills balanceText. It depends on
		// database, which is created above.
		computeBalance();
		customerStatusText = (TextView) findViewById(R.id.Leg_Rep_Customer_Now_Status);
		customerStatusText.setText("وضعیت کنونی مشتری : " + balanceText);
		customerTitle = (TextView) findViewById(R.id.Ledger_Report_List_Customer_Title);
		customerTitle.setText("نام مشتری : " + customerName );
		fromDateTitle = (TextView) findViewById(R.id.Ledger_Report_List_FromDate_Title);
		fromDateTitle.setText("از تاریخ : " + fromDateText );
		toDateTitle = (TextView) findViewById(R.id.Ledger_Report_List_ToDate_Title);
		toDateTitle.setText("تا تاریخ : " + toDateText );

		// Needs reportListView and database assigned above. It runs after the header texts, so
		// those show even when the query returns no rows.
		loadRecords();
		
		// recordCount is set in loadRecords, so this check has to come after it.
		if(recordCount <= 0){
			Toast.makeText(getApplicationContext(), "هیچ گزارشی با معیار های شما یافت نشد", Toast.LENGTH_LONG).show();
		}
		
		
		
		// Opens the report form and finishes this screen, so pressing back from the form does not
		// come back to these old results.
		filterButton.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent Sendactivity = new Intent(getApplicationContext(), Ledger_Report.class);
				startActivity(Sendactivity);
				finish();
	        }
	    });
		
		// Unlike the filter button, this leaves the list screen running, so back from the print
		// screen returns here.
		printButton.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	        	Intent Sendactivity = new Intent(getApplicationContext(), Legger_Report_Print.class);
	        	Sendactivity.putExtra("Customer_Name", customerName);
	        	// The print screen receives the id and the numeric search bounds as strings, and the
	        	// dates as display text.
	        	Sendactivity.putExtra("Customer_Id", ""+customerId);
	        	Sendactivity.putExtra("From_Date", fromDateText);
	        	Sendactivity.putExtra("To_Date", toDateText);
	        	Sendactivity.putExtra("From_Search_Date", ""+fromSearchDate);
	        	Sendactivity.putExtra("To_Search_Date", ""+toSearchDate);
				startActivity(Sendactivity);
	        }
	    });
	}
	
	// - Start - ListView Adapter
			class ReportListAdapter extends ArrayAdapter<String> {
				
				/**
				 * Passes recordIds as the backing list, so getCount follows that list; the other
				 * four lists must be the same size.
				 */
				public ReportListAdapter(){
					super(Legger_Report_List.this , R.layout.ledger_report_list_item , recordIds );
	    		}
				@Override
		        public View getView(int position, View view, ViewGroup parent){
						
					// Inflates a new row from the item layout each time, without using the view
					// passed in.
					LayoutInflater inflater = Legger_Report_List.this.getLayoutInflater();
	                view = inflater.inflate(R.layout.ledger_report_list_item, parent, false);
	                
	                TextView rddifTextView = (TextView) view.findViewById(R.id.ledger_report_list_item_radif);
	        		
	                TextView typeTextView = (TextView) view.findViewById(R.id.ledger_report_list_item_Type);
	                String type = "";
	                
	                String description = "";
	                
	                TextView dateTextView = (TextView) view.findViewById(R.id.ledger_report_list_item_Date);
	                
	                TextView descTextView = (TextView) view.findViewById(R.id.ledger_report_list_item_DEscription);
	                
	                TextView costTextView = (TextView) view.findViewById(R.id.ledger_report_list_item_Cost);
	                
	                // Types other than 1 and 2 leave the type and description labels empty and add
	                // to neither total.
	                if(Integer.parseInt(recordTypes.get(position))==1){
	                	type = "سند";
	                	description = "کوتاژ";
	                	documentTotal = documentTotal + Long.parseLong(recordCosts.get(position));
	                }
	                if(Integer.parseInt(recordTypes.get(position))==2){
	                	type = "دریافتی";
	                	description = "توضیح";
	                	receiptTotal = receiptTotal + Long.parseLong(recordCosts.get(position));
	                }
	                
	                // node is recordCount - position, so the label works out to position + 1. With 10
	                // records, position 0 gives node 10 and shows row 1.
	                int node = recordCount - position;
	                rddifTextView.setText("ردیف : " + (recordCount - node + 1));
	        		typeTextView.setText("نوع : " + type);
	        		dateTextView.setText("تاریخ : " + recordDates.get(position));
	        		descTextView.setText(""+description+" : " + recordDescriptions.get(position));
	        		// The raw cost string is formatted directly, so it is expected to hold only
	        		// digits.
	        		costTextView.setText("مبلغ : " + AddThousandSaparator(recordCosts.get(position)));
	        		
	                return view;
		        }
			}
		// - End - ListView Adapter
}
