/*
 * Shows one document chosen by the "Document_Record_Id" intent extra: its header fields, its list
 * of fees, and the balance of its customer across all that customer's fees and receipts. onCreate
 * parses the document id and reads the customer id, then calls loadFees and loadTotals, which each
 * open and close the database themselves. loadFees fills four parallel lists that FeesAdapter
 * reads by position. A tap on a fee stores its id in selectedFeeId before showFeeMenuDialog reads
 * it. Most actions start another activity and finish this one, so the screen is rebuilt from the
 * database when it is shown again.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Document_Detail extends Activity {
    private PersianDateUtils dateHelper ;

    private Cursor feesCursor;
    private RelativeLayout addFeeLayout;
    private ImageView editImage;
    private ImageView deleteImage;



    private long totalDocumentFees ;// for sum all document fees .
    private long totalCustomerFees ;// for sum all customer fees .
    private long totalCustomerReceipts ;// for sum all customer received money .

    /**
     * Sizes the list to the full height of its rows, so it shows every row at once instead of
     * scrolling. It measures each row and adds the dividers between rows: for example, three rows
     * of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px. loadFees calls it only after at
     * least one fee has been loaded.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // The mode is MeasureSpec.UNSPECIFIED, so the row width is passed on without a limit. The
        // same spec value is also used as the layout width of the first row.
        int newWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each measured view is passed back as the convertView for the next position.
            // FeesAdapter ignores it and inflates a fresh row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The height spec is also UNSPECIFIED, so each row reports its natural height
            // rather than one clipped to the list.
            view.measure(newWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider fewer than rows, so the count minus one dividers are added.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);//set the height
    }

    /**
     * Set by the list's item click from the row's entry in feeIds. showFeeMenuDialog and its
     * delete button read it later, so it must be set before the dialog opens.
     */
    private int selectedFeeId ;
    /**
     * Rebuilds the fee lists for documentRecordId and updates the count and sum labels. The four
     * lists are cleared first so that a reload does not append duplicates, and entry i of each
     * list describes the same fee.
     */
    private void loadFees(){
        dbHelper.openDatabase();
        feesCursor= dbHelper.getDocumentFeesByDocument(documentRecordId);
        feeIds.clear();
        feeCosts.clear();
        feeDates.clear();
        feeTitles.clear();
        // With no fees the adapter is not set and the sum label is emptied. totalDocumentFees is
        // reset only in the branch that has fees.
        if (feesCursor.getCount()>0) {
            totalDocumentFees = 0 ;

            while (!feesCursor.isAfterLast()) {
                feeIds.add(feesCursor.getString(feesCursor.getColumnIndex("Record_id")).toString());

                // The same cost string is formatted with commas for display and parsed as a long
                // for the total. A cost that is not plain digits makes Long.parseLong throw
                // NumberFormatException.
                String fee = formatNumber(feesCursor.getString(feesCursor.getColumnIndex("cost")).toString());
                totalDocumentFees += Long.parseLong(feesCursor.getString(feesCursor.getColumnIndex("cost")).toString());

                feeCosts.add(fee);
                feeDates.add(feesCursor.getString(feesCursor.getColumnIndex("Date")).toString());
                feeTitles.add(feesCursor.getString(feesCursor.getColumnIndex("Title")).toString());
                feesCursor.moveToNext();
            }
            feesListView .setAdapter(new FeesAdapter());
            setListViewHeight(feesListView);
            feesCountText.setText("تعداد هزینه ها : "+feesCursor.getCount());
            sumCurrentDocFeesText.setText("جمع هزینه ها : "+formatNumber(""+ totalDocumentFees));

        }else{
            feesCountText.setText("هیچ هزینه ای ثبت نشده است");
            sumCurrentDocFeesText.setPadding(0,0,0,0);
            sumCurrentDocFeesText.setText("");
        }
        feesCursor.close();
        dbHelper.close();
    }

    /* ##################################################*/
    private ListView feesListView ;



    /**
     * The adapter's item list is feeIds, so the row count equals the number of ids. getView looks
     * up title, cost and date in the other three lists at the same position.
     */
    class FeesAdapter extends ArrayAdapter<String> {

        public FeesAdapter(){
            super(Document_Detail.this,R.layout.documents_list_item,feeIds);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            // A new row is inflated on every call rather than reusing convertView.
            View row=layoutInflater.inflate(R.layout.document_fees_list_item, parent, false);
            TextView costText=(TextView)row.findViewById(R.id.Document_fees_cost_item);
            TextView dateText=(TextView)row.findViewById(R.id.Document_fees_Date_item);
            TextView titleText=(TextView)row.findViewById(R.id.Document_fees_Title_item);
            titleText.setText(feeTitles.get(position));
            costText .setText(feeCosts.get(position));
            // A date that is blank after trimming is shown as a fixed placeholder label instead of
            // an empty field.
            dateText .setText(!feeDates.get(position).toString().trim().equals("")?feeDates.get(position).toString().trim():"تاریخ : -");
            return(row);
        }
    }
    /* #################################################*/

    private ArrayList<String> feeIds = new ArrayList<>();
    private ArrayList<String> feeCosts = new ArrayList<>();
    private ArrayList<String> feeDates = new ArrayList<>();
    private ArrayList<String> feeTitles = new ArrayList<>();

    /*#############################################*/
    private void showFeeMenuDialog(){
        /* Custom Dialog */
        final Dialog dialog = new Dialog(Document_Detail.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.document_fees_manager_menu);

        Button edit = (Button) dialog.findViewById(R.id.Document_fees_manager_view_edit);
        Button delete = (Button) dialog.findViewById(R.id.Document_fees_manager_view_delete);
        TextView titleValue = (TextView) dialog.findViewById(R.id.Document_fees_manager_view_Title_value);
        TextView costValue = (TextView) dialog.findViewById(R.id.Document_fees_manager_view_cost_value);
        TextView dateValue = (TextView) dialog.findViewById(R.id.Document_fees_manager_view_value);
        TextView descriptionValue = (TextView) dialog.findViewById(R.id.Document_fees_manager_view_description_value);

     /* Show all fee info in menu dialog */
        dbHelper.openDatabase();
        Cursor detailCursor = dbHelper.getDocumentFee(selectedFeeId) ;
        selectedTitle = detailCursor.getString(detailCursor.getColumnIndex("Title"));
        selectedCost = detailCursor.getString(detailCursor.getColumnIndex("cost"));
        selectedDate = detailCursor.getString(detailCursor.getColumnIndex("Date"));
        selectedDescription = detailCursor.getString(detailCursor.getColumnIndex("description"));

        // Date_Numeric is split into year, month and day by dateHelper. They are stored as strings
        // because the edit screen receives them as string extras.
        String N_Date = detailCursor.getString(detailCursor.getColumnIndex("Date_Numeric"));
        selectedYear = dateHelper.getYear(N_Date)+"";
        selectedMonth = dateHelper.getMonth(N_Date)+"";
        selectedDay = dateHelper.getDay(N_Date)+"";


        titleValue .setText(detailCursor.getString(detailCursor.getColumnIndex("Title")));

        String c = detailCursor.getString(detailCursor.getColumnIndex("cost"));
        c = formatNumber(c);
        costValue .setText(c);

        String d = detailCursor.getString(detailCursor.getColumnIndex("Date"));
        // A blank date is shown as "-", matching the list row's fallback.
        d = d.trim().equals("")?"-":d;
        dateValue .setText(d);

        descriptionValue .setText(detailCursor.getString(detailCursor.getColumnIndex("description")));
        detailCursor.close();
        dbHelper.closeDatabase();
        /**
         *  تغییرات در یک هزینه سند
         * */
        edit.setOnClickListener(new View.OnClickListener (){

            @Override
            public void onClick(View v) {
                // The menu is cancelled first. The edit screen then gets every value as a string
                // extra, including the ids, which are converted with "" + value.
                dialog.cancel();
                Intent goToEditActivity =  new Intent(getApplicationContext(),Edit_Document__Fee.class);
                goToEditActivity.putExtra("Document_Record_Id",""+documentRecordId);
                goToEditActivity.putExtra("Selected_Document_Fees_id_In_List",""+selectedFeeId);
                goToEditActivity.putExtra("Title_text",selectedTitle);
                goToEditActivity.putExtra("Cost_text",selectedCost);
                goToEditActivity.putExtra("Edit_Document_Fee_DayText", selectedDay);
                goToEditActivity.putExtra("Edit_Document_Fee_MonthText", selectedMonth);
                goToEditActivity.putExtra("Edit_Document_Fee_YearText", selectedYear);
                goToEditActivity.putExtra("Description_text",""+selectedDescription);

                startActivity(goToEditActivity);
                // This screen finishes, so the fee list is rebuilt from the database the next time
                // the document is opened.
                finish();
            }
        });
        /*#### Delete document Fee ####*/
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before a separate, non-cancelable confirmation appears. The
                // deletion happens only on the positive button.
                dialog.cancel();
                final AlertDialog.Builder builder = new AlertDialog.Builder(Document_Detail.this);
                builder.setTitle("حذف هزینه");
                builder.setMessage(" آیا از حذف هزینه اطمینان دارید؟ ")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            // Inside this listener, the dialog parameter hides the outer menu
                            // dialog, so dialog.cancel() here closes the confirmation dialog.
                            public void onClick(DialogInterface dialog, int id) {
                                dbHelper.openDatabase();
                                dbHelper.deleteDocumentFee(selectedFeeId);
                                dbHelper.closeDatabase();

                                Toast.makeText(getApplicationContext()," هزینه مورد نظر با موفقیت حذف شد ", Toast.LENGTH_LONG).show();
                                dialog.cancel() ;
                                // After deleting, the activity restarts itself with the same
                                // document id and finishes the current instance. This reruns
                                // onCreate, so the fee list, count and customer totals all reflect
                                // the deletion.
                                Intent reloadDocumentDetail =  new Intent(getApplicationContext(), Document_Detail.class);
                                reloadDocumentDetail.putExtra("Document_Record_Id",""+documentRecordId) ;
                                startActivity(reloadDocumentDetail);
                                finish() ;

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



        // Unlike the confirmation dialogs, this menu can be dismissed by a back press or a touch
        // outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        /* End of custom dialog**/
    }
    /**
     * Filled by showFeeMenuDialog from the selected fee and read by its edit button. They hold the
     * last fee opened, not necessarily the current list selection.
     */
    private String selectedTitle = "";
    private String selectedCost = "";
    private String selectedDate = "";
    private String selectedDescription = "";
    private String selectedDay="" ;
    private String selectedMonth = "";
    private String selectedYear ="";
/*###########################################*/

    public void loadTotals(){
        totalCustomerFees = 0 ;
        totalCustomerReceipts = 0 ;


        dbHelper.openDatabase();

        // Customer received money all amounts ;
        Cursor moneyCursor = dbHelper.getCustomerReceivedAmounts(customerId);
        if (moneyCursor.getCount()>0){
            while (!moneyCursor.isAfterLast()) {
                // Receipt rows use the column "Cost" with a capital C, while fee rows use "cost".
                totalCustomerReceipts += Long.parseLong(moneyCursor.getString(moneyCursor.getColumnIndex("Cost")).toString());
                moneyCursor.moveToNext(); //move position of moneyCursor
            }
        }

        //for calculate and load customer total fees amounts  .
        Cursor allCustomerFeesCursor= dbHelper.getDocumentFeesByCustomer(customerId);

        if ( allCustomerFeesCursor.getCount() > 0 ){
            while ( !allCustomerFeesCursor.isAfterLast() ){ /*Loop*/
                totalCustomerFees += Long.parseLong(allCustomerFeesCursor.getString(allCustomerFeesCursor.getColumnIndex("cost")).toString());
                allCustomerFeesCursor.moveToNext() ; // move position to next index of list
            } // end of While
        } // end of if .
        moneyCursor.close();
        allCustomerFeesCursor.close();


        dbHelper.closeDatabase();
        String t = "جمع هزینه ها : "+formatNumber(""+totalCustomerFees) ;
        sumAllFeesText.setText(t);

        t = "جمع دریافتی ها : "+formatNumber(""+totalCustomerReceipts) ;
        sumReceivedText.setText(t);

        // The status label carries one of three suffixes. One is used when receipts exceed fees,
        // one when fees exceed receipts, and one when they are equal. For example, fees of 1500000
        // and receipts of 2000000 give 500,000 with the first suffix.
        t = "وضعیت مشتری : " ;
        if (totalCustomerReceipts>totalCustomerFees){
            t +=formatNumber(""+(Math.abs(totalCustomerReceipts-totalCustomerFees)));
            t+=" طلبکار ";
        }else{
            if (totalCustomerFees>totalCustomerReceipts){
                // Here fees are larger, so receipts minus fees is negative, and Math.abs turns it
                // into the positive amount shown.
                t +=formatNumber(""+(Math.abs(totalCustomerReceipts-totalCustomerFees)));
                t+=" بدهکار ";
            }else{
                t +="تسویه";
            }
        }

        statusText.setText(t);

    }


    /*inserts a comma between every three digits*/
    private String formatNumber(String value){
        int len = value.length() ;
        String tempResult="" ;
        for (int i = len - 1; i>-1 ; i--) {
            tempResult =  value.charAt(i)+tempResult ;
            if (((len-i)%3)==0){
                if (i!=0) {
                    tempResult = ","+tempResult ;
                }
            }
        } // end of FOR
        return tempResult;
    }
/*##############################################*/
    private int spareCounterG = 0 ;
    private int spareCounterH = 0 ;

    private TextView titleText  ;
    private TextView infoText;
    private TextView feesCountText ;
    private Button printButton ;
    private TextView sumCurrentDocFeesText ;

// کل دریافتی ها
    private TextView sumReceivedText ;
// کل هزینه های مشتری
    private TextView sumAllFeesText ;
/*##############################################*/
    private DatabaseHelper dbHelper  ;

    @Override
    public void onBackPressed() {
        Intent goToDocumentListScreen = new Intent(getApplicationContext(),Documents.class);
        startActivity(new Intent(goToDocumentListScreen));
        this.finish();
    }


    /**
     * Parsed from the intent extra in onCreate and passed on as a string extra to every screen
     * this one opens.
     */
    private int documentRecordId ;
    /**
     * Read from the document row in onCreate. loadTotals and the add-fee screen use it, so it must
     * be set before loadFees and loadTotals run.
     */
    private int customerId ;

    private TextView statusText ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connector_document_detail_navigation);

        // title navigation bar
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("جزئیات سند");

        infoText = (TextView) findViewById(R.id.Document_detail_show_Info_TextView) ;
        feesListView = (ListView) findViewById(R.id.Document_Fees_listView) ;
        feesCountText = (TextView) findViewById(R.id.Document_Detail_Doc_Fees_Count_Dss);
        printButton = (Button) findViewById(R.id.Document_Detail_Print_Btn);
        sumAllFeesText = (TextView) findViewById(R.id.Document_Detail_Sum_All_Fees_TextView);
        sumReceivedText = (TextView) findViewById(R.id.Document_Detail_Sum_All_Resived_Amount_TextView);
        statusText = (TextView) findViewById(R.id.Document_Detail_Status_TextView);
        sumCurrentDocFeesText = (TextView) findViewById(R.id.Document_Detail_Sum_Current_Doc_Fees);
        addFeeLayout = (RelativeLayout) findViewById(R.id.Document_Detail_Add_New_Fees_RLL);
        editImage = (ImageView) findViewById(R.id.Document_Detail_Edit_ImageView);
        deleteImage = (ImageView) findViewById(R.id.Document_Detail_Delete_ImageView);

        dbHelper = new DatabaseHelper(this);
        dateHelper = new PersianDateUtils();
        // The document id arrives as a string extra and is parsed here. A missing or non-numeric
        // value stops onCreate with an exception.
        documentRecordId = Integer.parseInt(getIntent().getExtras().getString("Document_Record_Id").toString());
        dbHelper.openDatabase();
        Cursor documentCursor  = dbHelper.getDocumentDetails(documentRecordId) ;
        customerId = Integer.parseInt(documentCursor.getString(documentCursor.getColumnIndex("Customer_Id")));
        String infoTextStr = "";

        String product = documentCursor.getString(documentCursor.getColumnIndex("Document_Product_Name"));
        String k_name = documentCursor.getString(documentCursor.getColumnIndex("Customer_Name"));
        String k_kotazh = documentCursor.getString(documentCursor.getColumnIndex("Document_kotazh"));
        String k_unit = documentCursor.getString(documentCursor.getColumnIndex("Arzesh_Unit"));

        // Blank header values are replaced with " - " so that each line still shows a value after
        // its label.
        k_unit = k_unit.trim().equals("")?" - ":k_unit;
        k_kotazh = k_kotazh.trim().equals("")?" - ":k_kotazh;
        String k_date = documentCursor.getString(documentCursor.getColumnIndex("Document_Date"));
        k_date = k_date.trim().equals("")?" - ":k_date;

        String k_arzesh = documentCursor.getString(documentCursor.getColumnIndex("Document_Arzash"));
        // A blank or "0" value is shown as " 0 ". Any other value is formatted with commas, for
        // example "2500000" becomes "2,500,000".
        k_arzesh = (k_arzesh.trim().equals("")|| k_arzesh.trim().equals("0"))?" 0 ":formatNumber(k_arzesh) ;

        String Field1Value = documentCursor.getString(documentCursor.getColumnIndex("Custom_Field1_value"));
        String Field2Value = documentCursor.getString(documentCursor.getColumnIndex("Custom_Field2_value"));
        String Field3Value = documentCursor.getString(documentCursor.getColumnIndex("Custom_Field3_value"));
        String Field4Value = documentCursor.getString(documentCursor.getColumnIndex("Custom_Field4_value"));
        String Field5Value = documentCursor.getString(documentCursor.getColumnIndex("Custom_Field5_value"));

        Field1Value = Field1Value.trim().equals("")?" - ":Field1Value;
        Field2Value = Field2Value.trim().equals("")?" - ":Field2Value;
        Field3Value = Field3Value.trim().equals("")?" - ":Field3Value;
        Field4Value = Field4Value.trim().equals("")?" - ":Field4Value;
        Field5Value = Field5Value.trim().equals("")?" - ":Field5Value;


        infoTextStr+="نام کالا : "+product.trim()+"\n \n" ;
        infoTextStr+="مشتری : "+k_name.trim()+"\n \n" ;
        infoTextStr+="شماره کوتاژ : "+k_kotazh.trim()+"\n \n" ;
        infoTextStr+="تاریخ کوتاژ : "+k_date.trim()+"\n \n" ;
        infoTextStr+="ارزش : "+k_arzesh.trim() +" "+k_unit+"\n \n" ;

        // The custom field titles come from a separate query. A custom field line is added only
        // when its title is non-null and non-empty, so fields with no title stay hidden even if
        // the document has a value for them.
        Cursor dataCursor = dbHelper.getCustomFieldTitles();
        if (dataCursor.getCount()>0){
            String f1 = dataCursor.getString(dataCursor.getColumnIndex("Field1_Title")) ;
            String f2 = dataCursor.getString(dataCursor.getColumnIndex("Field2_Title")) ;
            String f3 = dataCursor.getString(dataCursor.getColumnIndex("Field3_Title")) ;
            String f4 = dataCursor.getString(dataCursor.getColumnIndex("Field4_Title")) ;
            String f5 = dataCursor.getString(dataCursor.getColumnIndex("Field5_Title")) ;

            if (f1!=null && !f1.equals("")){
                infoTextStr+=f1+" : "+Field1Value.trim()+"\n \n" ;
            }
            if (f2!=null && !f2.equals("")){
                infoTextStr+=f2+" : "+Field2Value.trim()+"\n \n" ;
            }if (f3!=null && !f3.equals("")){
                infoTextStr+=f3+" : "+Field3Value.trim()+"\n \n" ;
            }if (f4!=null && !f4.equals("")){
                infoTextStr+=f4+" : "+Field4Value.trim()+"\n \n" ;

            }
            if (f5!=null && !f5.equals("")){
                infoTextStr+=f5+" : "+Field5Value.trim()+"\n \n" ;

            }
        }

        infoText .setText(infoTextStr);
        documentCursor.close();
        dataCursor.close();
        dbHelper.closeDatabase();
        /**
         * LOAD ALL CUSTOMER FEES
         * LOAD CURRENT DOCUMENT FEES *
         * */
        loadFees();
        loadTotals();
        /**
         * ADD NEW FEE TO CUSTOMER DOCUMENT
         * */
        addFeeLayout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The customer id is passed along with the document id. This screen finishes, so
                // it is rebuilt when the document is opened again after a fee is added.
                Intent goToAddNewFeeToCustomer = new Intent(getApplicationContext(),Add_Fee_To_Document.class);
                goToAddNewFeeToCustomer.putExtra("Document_Record_Id",""+documentRecordId);
                goToAddNewFeeToCustomer.putExtra("Customer_id",""+customerId);
                startActivity(goToAddNewFeeToCustomer);
                finish();
            }
        });
        /**
         * برای ویرایش یک سند
         * */

        editImage .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent goToEditDocument = new Intent(getApplicationContext(),Edit_Document.class);
                goToEditDocument.putExtra("Document_Record_Id",""+documentRecordId);
                startActivity(goToEditDocument);
                finish();

            }
        });

        /**
         * برای حذف یک سند
         * */

        deleteImage .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation cannot be dismissed by touching outside it. The document is
                // deleted only on the positive button.
                final AlertDialog.Builder builder = new AlertDialog.Builder(Document_Detail.this);
                builder.setTitle("حذف سند");
                builder.setMessage(" با حذف سند، تمامی اطلاعات مربوط به سند از جمله هزینه ها و ... نیز حذف خواهند شد.و قابل بازیابی نمی باشند. آیا از حذف سند اطمینان دارید؟ ")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dbHelper.openDatabase();
                                dbHelper.deleteDocument(documentRecordId);
                                dbHelper.closeDatabase();
                                 // After Delete Succeeded Go to Document list again ..
                                Intent goToDocumentList = new Intent(getApplicationContext(),Documents.class);
                                startActivity(goToDocumentList);
                                finish();

                                Toast.makeText(getApplicationContext()," سند با موفقیت حذف شد ",Toast.LENGTH_LONG).show();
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

        feesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes feeIds, which holds the fee's record id as a string.
                // It is parsed and stored before the menu dialog reads it.
                selectedFeeId = Integer.parseInt(feeIds.get(position).toString());
                showFeeMenuDialog();
            }
        });

        /**
         * Print document detail
         * */

        printButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // just send document id to the print activity
                Intent goToDocumentPrintList = new Intent(getApplicationContext(),Print_Document_Detail.class);
                goToDocumentPrintList.putExtra("Document_Record_Id",""+documentRecordId);
                startActivity(goToDocumentPrintList);
            }
        });

    }
}
