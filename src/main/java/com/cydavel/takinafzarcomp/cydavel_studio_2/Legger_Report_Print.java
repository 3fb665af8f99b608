/*
 * Builds a right-to-left HTML report for one customer, shows it in a WebView and then offers it
 * for sending as a file. onCreate reads the customer and date range from the launching intent and
 * calls Calc_Quantity_and_Balance to fill Customer_Balance. It then turns the customer's ledger
 * rows for the search range into table rows. Separate_IRR adds thousands commas to every amount.
 * The finished markup goes both to the WebView and to Share_Email, which writes it to external
 * storage and opens a send chooser.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Legger_Report_Print extends Activity {

	private DatabaseHelper database = null;
	/**
	 * Running sums used first by the balance calculation and then by the ledger loop; each user
	 * sets them to zero before adding.
	 */
	private long Total_Paided = 0, Total_Received = 0;
	/**
	 * Parsed from the intent in onCreate and used as the key for every database query in this
	 * class.
	 */
	private int Customer_Id;
	/**
	 * Appended as-is after the ledger table, just before the closing tags.
	 */
	private String Customer_Quantity =  "" ;
	private String Customer_Balance =  "" ;
	/**
	 * Ledger sums for rows of type 1 and type 2; they start at zero with the activity and onCreate
	 * adds to them without resetting.
	 */
	private long Total_Expense = 0 , Total_Income = 0 ;
	//---------------------
	
	private void Share_Email(final String MyHtmlCode){
		 //Save the report as an HTML file and share it :
		
		 File root 	 = new File(Environment.getExternalStorageDirectory(),"CydaVel_Files");
		 // The mkdirs result is not checked; if the folder cannot be made, the FileWriter below
		 // throws and the method returns without sharing.
		 if(!root.exists()) root.mkdirs();
		 
	 	 // The file name is fixed, so each report overwrites the one written before it.
	 	 File HTML_FILE = new File(root , "Customers_Reports.html");
		 
		 // A write failure is only logged, and then nothing is shared.
		 try {
		     FileWriter fw = new FileWriter(HTML_FILE);
		     fw.write(MyHtmlCode);
		     fw.flush();
		     fw.close();
		 
		 } catch(IOException e) {
		     e.printStackTrace();
		     return;
		 } 	 	 		 
		 Uri  uri    = 	Uri.fromFile(HTML_FILE);
		 Intent email = new Intent(Intent.ACTION_SEND);
		 email.setType("text/html");
		 email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		 email.putExtra(Intent.EXTRA_SUBJECT, "");
		 email.putExtra(Intent.EXTRA_STREAM, uri);                        
		 email.putExtra(Intent.EXTRA_TEXT,  
				 Html.fromHtml("<div style='font-size:15px !important;'>فایل گزارش مشتری برای شما ارسال شده است. لطفا ابتدا فایل را دانلود کرده و سپس اقدام به گشودن فایل نمایید<br/><br/>باتشکر -  ترخیص کار(کاری از شرکت نرم افزاری نمونه)</div>"));
		
		// The chooser lists every installed app that accepts ACTION_SEND with a text/html type.
		try { startActivity(Intent.createChooser(email, "ارسال با استفاده از ..."));
		}// Let the user choose one of the installed apps that can send the report

		catch(android.content.ActivityNotFoundException ex)	{ 

			//This catch will execute if there is no app installed that can send the report
			Toast.makeText(Legger_Report_Print.this, "برای ارسال گزارش شما نیاز دارید تا یک برنامه پیام رسان بر روی گوشی خود نصب کنید. اکنون امکان ارسال گزارش برای شما وجود ندارد" , Toast.LENGTH_LONG).show();
		
		}//Catch
	}//SendEmail
	//----------------------------------------------
		
	private String Separate_IRR(String mIrr){//12345 -> 12,345
    	int dig = 0 , i ; 
    	String msg="";
    	
    	dig = mIrr.length();
    	// Walks the digits from the right and prepends each one. For "12345" (dig=5), the comma
    	// goes in at i=2, where dig-i=3, giving ",345" and then "12,345".
    	for(i=dig-1 ;i>-1 ; i--){
    		 msg= mIrr.charAt(i) + msg;
    		 // The i!=0 test keeps a leading comma off lengths that are multiples of three, so
    		 // "123456" becomes "123,456".
    		 if(((dig - i) % 3 ==0) && (i!=0) )msg = "," + msg;    		 	    		 
    	}
    	    	    	   
    	return msg;
    	
    }//Separate_IRR   
	//----------------------------------------------
	
	//Calculate All Recived and IssuedAmount and Total Balance of selected Customer :
	public void Calc_Quantity_and_Balance(){
		Total_Paided   = 0;
		Total_Received = 0;
				
		database.openDatabase();
			Cursor ReceivedAmount = database.getCustomerReceivedAmounts(Customer_Id);
			// With an empty cursor, the count check skips the loop. The loop reads before its
			// first move, so it relies on the cursor already sitting on its first row.
			if (ReceivedAmount.getCount() > 0 )				
				while (!ReceivedAmount.isAfterLast()){
					Total_Received += Long.parseLong(ReceivedAmount.getString(ReceivedAmount.getColumnIndex("Cost")).toString());
				ReceivedAmount.moveToNext();
		}//While		
		ReceivedAmount.close();
					
		Cursor InvoiceFeesAmount = database.getDocumentFeesByCustomer(Customer_Id);
		if(InvoiceFeesAmount.getCount() > 0 )
			
		while (!InvoiceFeesAmount.isAfterLast()){
			Total_Paided += Long.parseLong(InvoiceFeesAmount.getString(InvoiceFeesAmount.getColumnIndex("cost")).toString());
			InvoiceFeesAmount.moveToNext();
		}//While
		InvoiceFeesAmount.close();
		database.closeDatabase();
		
		
		// The absolute difference is formatted, and the sign chooses the label. For example,
		// received 5000 and paid 3200 gives "1,800" with the first label. Equal sums give the
		// settled text with no number.
		long Amount_Subtract	=  Math.abs( (Total_Received -  Total_Paided) );
		
		Customer_Balance = "";
		     if(Total_Received > Total_Paided ) Customer_Balance = Separate_IRR(""+Amount_Subtract)+" طلبکار ";
		else if(Total_Paided > Total_Received ) Customer_Balance = Separate_IRR(""+Amount_Subtract)+" بدهکار ";
		else Customer_Balance =  "تسویه"; 
			
		// Only Customer_Balance carries the result out; the sums are zeroed so that the ledger
		// loop starts clean.
		Total_Paided = Total_Received = 0; 
	}//Calc_Quantity_and_Balance	
	//----------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
				
		 database = new DatabaseHelper(this); 
		 
		 //HTML code of the customer report :
		
		 String End_HTML =  "</div></div></div></body></html>"  ;
				
		String Style_HTML = 	"<style rel='stylesheet'>" +  //CSS Element : 
			"#print_main_container{width:20cm;margin:20px auto;}"+
			".print_Header_text{width:100%;text-align:center;font-size:18px;font-weight:bold;margin:10px 0px;}"+
			".print_today_Date {width:100%;text-align:right;font-size:14px;}"+
			".print_document_info_table{width:100%;direction:rtl;border:2px solid #000;margin:20px auto;}" +
			".print_doc_span {float: right; padding: 15px;}" +
			".bold{font-weight: bold;}" +
			".All-table {width: 100%; direction: rtl; border: 1px solid #000; margin: 20px auto; border-collapse: collapse; border: none}" +
			".All_table_Header_td{border-bottom:2px solid #000;text-align:center;padding:20px 0px;font-weight:bold;}"+
			".All_Table_field_name_td {border-bottom:2px solid #000;text-align:center;padding:20px 0px;font-weight:bold;}"+
			".print_information_td {text-align: center;padding:10px 0px;}" +
			".td_width_1cm {width:1cm;}" +
			".td_width_2cm {width:2cm;}" +
			".td_width_3cm {width:3cm;}" +
			".td_width_4cm {width:4cm;}" +
			".td_width_7-5cm {width:7.5cm;}" +
			".td_width_8cm {width:8cm;}" +
			".td_width_11cm {width:11cm;}" +
			".td_width_13cm {width:13cm;}" +
			".print_End_message {width:100%;text-align:center;font-size:16px;margin:15px 0px;}"+
			"</style>";
				   
		String Set_HTML =  "";
		Set_HTML +=  "<html>";  
			Set_HTML +=  "<head>";			
				Set_HTML += "<meta charset='UTF-8'>";			            	
				Set_HTML += Style_HTML;
				Set_HTML +=  "<title></title>";
			Set_HTML +=  "</head>"; 
			
			Set_HTML +=  "<body>"; 				  				
				Set_HTML +=  "<div class='main_container'>"; 				
					Set_HTML +=  "<div class='main_left_container'>"; 					
						Set_HTML +=  "<div id='print_main_container'>";
						Set_HTML += "<div class='print_Header_text'> گزارش مشتری </div>";
						
						
						     //Get selected customer and date range from previous activity :
						      final Bundle extras = getIntent().getExtras();
						      // Every extra read here must be present as a string; Customer_Id
						      // must hold a number, or parseInt throws before any page is shown.
						      Customer_Id = Integer.parseInt(extras.getString("Customer_Id").toString());
							  String  Customer_Name = extras.getString("Customer_Name").toString();
							  String Date_From = extras.getString("From_Date").toString();
							  String Date_To = extras.getString("To_Date").toString();
							  // This must run after Customer_Id is set, because its queries key on
							  // that field.
							  Calc_Quantity_and_Balance();
							  								
							  	Set_HTML +=  "<table class='print_document_info_table'>";	
							  		Set_HTML += "<tr>";							  		
										// User-supplied text is HTML-escaped so that characters
										// like < or & show literally instead of breaking the
										// markup.
										Set_HTML += "<td><span class='print_doc_span bold'>مشتری :</span> <span class='print_doc_span'>"+TextUtils.htmlEncode(Customer_Name)+"</span></td>";
										// Customer_Balance is not escaped; it holds only digits,
										// commas and fixed labels.
										Set_HTML += "<td><span class='print_doc_span bold'> وضعیت کنونی مشتری :</span><span class='print_doc_span'>"+Customer_Balance+"</span></td>";
									Set_HTML += "</tr>";

									Set_HTML += "<tr>";							  		
									Set_HTML += "<td><span class='print_doc_span bold'>از تاریخ :</span> <span class='print_doc_span'>"+TextUtils.htmlEncode(Date_From)+"</span></td>";
									Set_HTML += "<td><span class='print_doc_span bold'> تا تاریخ :</span><span class='print_doc_span'>"+TextUtils.htmlEncode(Date_To)+"</span></td>";
									Set_HTML += "</tr>";
									
								Set_HTML += "</table>";
								
						//Get Income and Expense of Selected Customer :
								database.openDatabase();							
								// The display dates above are only printed. The range filter uses
								// the separate numeric From_Search_Date and To_Search_Date extras,
								// parsed as ints.
								Cursor Legger_Info = database.rebuildLedger(Customer_Id, Integer.parseInt(extras.getString("From_Search_Date")), Integer.parseInt(extras.getString("To_Search_Date")));
								
								// With no ledger rows, the whole table is left out and the page
								// shows only the info table.
								if (Legger_Info.getCount() > 0 ){
								 String  Record_Type= "" ;
								Set_HTML += "<table class='All-table' border='1'>";
								Set_HTML += "<tr>";
								Set_HTML += "<td colspan='5' class='All_table_Header_td'>دفتر کل مشتری</td>";
								Set_HTML += "</tr>";
								Set_HTML += "<tr>";
								Set_HTML += "<td class='All_Table_field_name_td td_width_1cm'>ردیف</td>";
								Set_HTML += "<td class='All_Table_field_name_td td_width_3cm'>نوع</td>";
								Set_HTML += "<td class='All_Table_field_name_td td_width_3cm'>تاریخ</td>";
								Set_HTML += "<td class='All_Table_field_name_td td_width_3cm'>مبلغ</td>";
								Set_HTML += "<td class='All_Table_field_name_td td_width_13cm'>توضیحات/کوتاژ</td>";
								Set_HTML += "</tr>";		
								int i = 1 ;
								Total_Paided = 0;
								Total_Received = 0;
									while (!Legger_Info.isAfterLast()){																			
									String Str_Date ="" , Str_Description="" , Str_Quantity="";
									//Get Other fields :
									Record_Type  = Legger_Info.getString(Legger_Info.getColumnIndex("DocEQ1_resamountEQ2")).toString();																																											
									Str_Date 	  = Legger_Info.getString(Legger_Info.getColumnIndex("Date")).toString();
									Str_Quantity  = Separate_IRR(Legger_Info.getString(Legger_Info.getColumnIndex("Cost")).toString());	
									// Cost is read twice: once as formatted text for display, and
									// once as a long for the totals. A non-numeric cost throws
									// here.
									long Current_Quantity = Long.parseLong(Legger_Info.getString(Legger_Info.getColumnIndex("Cost")).toString());
									Str_Description  = Legger_Info.getString(Legger_Info.getColumnIndex("Description")).toString();								
									String Type = "";
									// The type column decides which total a row feeds. Code 1 adds
									// to Total_Expense and code 2 to Total_Income. Any other value
									// leaves the type cell empty and adds nothing to either total.
									if(Integer.parseInt(Record_Type) == 1) {Total_Expense += Current_Quantity ; Type = "سند";       }	
									if(Integer.parseInt(Record_Type) == 2) {Total_Income   += Current_Quantity ; Type = "دریافتی";   }									
									Set_HTML += "<tr>";
									Set_HTML += "<td class='print_information_td bold'>"+i+"</td>";
									Set_HTML += "<td class='print_information_td'>"+Type+"</td>";
									Set_HTML += "<td class='print_information_td'>"+TextUtils.htmlEncode(Str_Date)+"</td>";
									Set_HTML += "<td class='print_information_td'>"+TextUtils.htmlEncode(Str_Quantity)+"</td>";
									Set_HTML += "<td class='print_information_td'>"+TextUtils.htmlEncode(Str_Description)+"</td>";
									Set_HTML += "</tr>";
									i++;		
								Legger_Info.moveToNext();							
								}//While
								// The totals are formatted like the row amounts; for example, rows
								// of 1500 and 2500 with type 1 give an expense line of "4,000".
								String Expense_Total = Separate_IRR(""+Total_Expense);
								String Income_Total = Separate_IRR(""+Total_Income);							
								Set_HTML += "<tr>";
								Set_HTML += "<td colspan='5' class='All_table_Header_td'>جمع هزینه ها : "+Expense_Total +"</td>";
								Set_HTML += "</tr>";								
								Set_HTML += "<tr>";
								Set_HTML += "<td colspan='5' class='All_table_Header_td'>جمع دریافتی ها : "+Income_Total +"</td>";
								Set_HTML += "</tr>";															
								
								Set_HTML += "</table>";
								}//If 
								Legger_Info.close();
								//HTML Code Complete..............
								
								Set_HTML += Customer_Quantity;
								
								Set_HTML += End_HTML ;
								//Now Print HTMl code with WebView :								
								//------------------------------------
								WebView Web_Page = new WebView(this) ;	
															
								// The asset base URL lets relative references in the markup
								// resolve against the app's assets. The null history URL leaves no
								// extra history entry.
								Web_Page.loadDataWithBaseURL("file:///android_asset/.",Set_HTML, "text/html",
								"UTF-8", null);
								setContentView(Web_Page); 		
								
								// The database stays open until the page is built, because the
								// ledger cursor was read above.
								database.closeDatabase();
							    // Sharing starts as soon as the report opens, so the chooser
							    // appears over the WebView without any tap from the user.
							    Share_Email(Set_HTML);
							    //--------------------------------------------------
	}//OnCreate 
	//----------------------------------------------
	
}
