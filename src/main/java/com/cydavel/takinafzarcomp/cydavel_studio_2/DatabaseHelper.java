/*
 * Gives the app read and write access to a prebuilt SQLite file shipped in its assets.
 * prepareDatabase copies that file into the app's databases directory when it is absent.
 * openDatabase then opens it read-write into the shared database field, which every query and
 * write method uses, so openDatabase must run before any other data call and closeDatabase ends
 * that use. The write methods change customer, document, document-fee, received-amount, title and
 * custom-field rows, and the query methods return cursors already moved to the first row, which
 * the caller must close. rebuildLedger merges one customer's documents, with their fees summed,
 * and that customer's received amounts into Ledger_Tbl, and returns the merged rows newest first.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so all instances share it, and each constructor overwrites it. It ends with a slash,
     * so the file name is appended directly.
     */
    private static String databasePath = "";
    /**
     * Null until openDatabase runs; every data method dereferences it.
     */
    private SQLiteDatabase database;
    private final Context context;
    public DatabaseHelper(Context context) {
        // Version 1 with no cursor factory. onUpgrade is empty, so raising the version would
        // change nothing in the schema.
        super(context, "Tarkhis_Kar_DataBase.db", null, 1);
        // On API 17 and later the path is built from ApplicationInfo.dataDir; older releases build
        // it from the package name. Both end in "/databases/", where SQLiteOpenHelper keeps its
        // files.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        else databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        this.context = context;
    }

    // Refills Ledger_Tbl with the customer's documents and received amounts, optionally limited to a date range
    public Cursor rebuildLedger(int customerId,int dateNumericFrom,int dateNumericTo){
        // Ledger_Tbl works as a scratch table: every row with a positive Record_Id is removed, so
        // afterwards it holds only this call's customer.
        database.delete("Ledger_Tbl","Record_Id >0",null);
        String query="SELECT * FROM Documents_tbl where Customer_id="+customerId;
        // A bound of zero or less means no limit on that side; with from 0 and to 500, only
        // Date_Numeric <= 500 is applied.
        if(dateNumericFrom>0) query+=" And Date_Numeric>="+dateNumericFrom+" ";
        if(dateNumericTo>0) query+=" And Date_Numeric<="+dateNumericTo+" ";
        query+="  ORDER BY Record_Id DESC ";
        Cursor c =database.rawQuery(query, null);
        // On an empty result isAfterLast is already true, so the loop body never runs.
        c.moveToFirst();
        while(c.isAfterLast()==false){
            long cost=0;
            // Each column is read as a string and parsed, so a null or non-numeric value throws
            // here.
            int id=Integer.parseInt(c.getString(c.getColumnIndex("Record_Id")).toString());
            String date=c.getString(c.getColumnIndex("Date")).toString();
            int dateNumeric=Integer.parseInt(c.getString(c.getColumnIndex("Date_Numeric")).toString());
            // Time is parsed as an int and widened; a stamp such as 235959999 still fits in int
            // range.
            long time=Integer.parseInt(c.getString(c.getColumnIndex("Time")).toString());
            // The ledger description for a document comes from shomareh_kotazh, and a blank value
            // is shown as "-".
            String description=c.getString(c.getColumnIndex("shomareh_kotazh")).toString();
            if(description.trim().equals("")) description="-";
            // The fee cursor arrives already on its first row, so no moveToFirst is needed. Its
            // costs are summed, and a document with no fees gets 0; fees of 1500 and 250 give Cost
            // 1750.
            Cursor costCursor=getDocumentFeesByDocument(id);
            while(costCursor.isAfterLast()==false){
                cost+=Long.parseLong(costCursor.getString(costCursor.getColumnIndex("cost")).toString());
                costCursor.moveToNext();
            }
            costCursor.close();
            ContentValues cv=new ContentValues();
            cv.put("Date",date);cv.put("Date_Numeric",dateNumeric);
            cv.put("Time",time);cv.put("Description",description);
            // 1 marks a row taken from Documents_tbl; rows from received_amount_Tbl get 2 below.
            cv.put("Cost",cost);cv.put("DocEQ1_resamountEQ2",1);
            database.insert("Ledger_Tbl", null, cv);
            c.moveToNext();
        }
        c.close();

        // The same optional date bounds are applied to the customer's received amounts.
        query="SELECT * FROM received_amount_Tbl where Customer_Id="+customerId;
        if(dateNumericFrom>0) query+=" And Date_Numeric>="+dateNumericFrom+" ";
        if(dateNumericTo>0) query+=" And Date_Numeric<="+dateNumericTo+" ";
        query+="  ORDER BY Record_Id DESC ";
        c =database.rawQuery(query, null);
        c.moveToFirst();
        while(c.isAfterLast()==false){
            long cost=0;
            String date=c.getString(c.getColumnIndex("Date")).toString();
            int dateNumeric=Integer.parseInt(c.getString(c.getColumnIndex("Date_Numeric")).toString());
            long time=Integer.parseInt(c.getString(c.getColumnIndex("Time")).toString());
            // A received amount carries its own Cost, so nothing is summed here.
            cost=Long.parseLong(c.getString(c.getColumnIndex("Cost")).toString());
            String description=c.getString(c.getColumnIndex("Description")).toString();
            if(description.trim().equals("")) description="-";
            ContentValues cv=new ContentValues();
            cv.put("Date",date);cv.put("Date_Numeric",dateNumeric);
            cv.put("Time",time);cv.put("Description",description);
            cv.put("Cost",cost);cv.put("DocEQ1_resamountEQ2",2);
            database.insert("Ledger_Tbl", null, cv);
            c.moveToNext();
        }
        c.close();
        // Only this final order matters to the caller. Sorting on Date_Numeric and then Time
        // interleaves both kinds of row; the Record_Id order above only affects the order of
        // insertion.
        query="SELECT * FROM Ledger_Tbl ORDER BY Date_Numeric DESC,Time DESC ";
        c =database.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public void openDatabase(){
        // Opens the file path directly instead of going through getWritableDatabase, so the file
        // must already exist, for example after prepareDatabase; otherwise SQLiteDatabase throws.
        database =SQLiteDatabase.openDatabase(databasePath + "Tarkhis_Kar_DataBase.db", null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void deleteDocument(int id){
        // The document's fee rows are removed as well, matched by Document_Id.
        database.delete("Documents_tbl", "Record_Id =" + id, null);
        database.delete("Document_fees_Tbl", "Document_Id =" + id, null);
    }

    /**
     * Sets Customer_Id on every fee row of the document. getDocumentFeesByCustomer and
     * deleteCustomer select fees by that column, so it has to match the document's current owner.
     */
    public void reassignDocumentFees(int docId,int customerId){
        ContentValues cv=new ContentValues();
        cv.put("Customer_Id", customerId);
        database.update("Document_fees_Tbl", cv,"Document_Id =" + docId, null);
    }

    public void updateReceivedAmount(int id,int customerId,Long cost,String date,int dateNumeric, String des){
        ContentValues cv=new ContentValues();
        cv.put("Customer_Id", customerId);
        cv.put("Cost", cost);
        cv.put("Date", date);
        cv.put("Date_Numeric", dateNumeric);
        // Time records the moment of this call, not the date parameter, so every update restamps it.
        Calendar c = Calendar.getInstance();

        String msecond=""+c.get(Calendar.MILLISECOND);
        // The two checks pad milliseconds to three digits. 7 becomes "07" and, still being below
        // 100, then "007"; 45 becomes "045"; 345 is left unchanged.
        if(Integer.parseInt(msecond)<10) msecond="0"+msecond;
        if(Integer.parseInt(msecond)<100) msecond="0"+msecond;

        String second=""+c.get(Calendar.SECOND);
        if(Integer.parseInt(second)<10) second="0"+second;

        String minute=""+c.get(Calendar.MINUTE);
        if(Integer.parseInt(minute)<10) minute="0"+minute;

        String hour=""+c.get(Calendar.HOUR_OF_DAY);

        // The hour is not padded. Minute and second are padded to two digits and milliseconds to
        // three, so a later time gives a larger number. For example, 14:05:07.345 gives 140507345
        // and 9:05:07.005 gives 90507005.
        cv.put("Time", Long.parseLong(hour+minute+second+msecond));
        cv.put("Description", des);
        // Matched by Record_Id; the row's Customer_Id is overwritten as well.
        database.update("received_amount_Tbl", cv,"Record_Id =" +id, null);
    }

    /**
     * date, title and des are trimmed, so none may be null. Time is stamped as in
     * updateReceivedAmount.
     */
    public void insertDocumentFee(int docId,int customerId,Long cost,String date,int dateNumeric, String title,String des){
        ContentValues cv=new ContentValues();
        // A fee row records both its document and its customer.
        cv.put("Document_Id", docId);
        cv.put("Customer_Id", customerId);
        cv.put("cost", cost);
        cv.put("Date", date.trim());
        cv.put("Date_Numeric", dateNumeric);
        Calendar c = Calendar.getInstance();

        String msecond=""+c.get(Calendar.MILLISECOND);
        if(Integer.parseInt(msecond)<10) msecond="0"+msecond;
        if(Integer.parseInt(msecond)<100) msecond="0"+msecond;

        String second=""+c.get(Calendar.SECOND);
        if(Integer.parseInt(second)<10) second="0"+second;

        String minute=""+c.get(Calendar.MINUTE);
        if(Integer.parseInt(minute)<10) minute="0"+minute;

        String hour=""+c.get(Calendar.HOUR_OF_DAY);

        cv.put("Time", Long.parseLong(hour+minute+second+msecond));
        cv.put("Title", title.trim());
        cv.put("description", des.trim());
        database.insert("Document_fees_Tbl", null, cv);
    }

    /**
     * Unlike the fee methods, date and des are stored untrimmed.
     */
    public void insertReceivedAmount(int customerId,Long cost,String date,int dateNumeric, String des){
        ContentValues cv=new ContentValues();
        cv.put("Customer_Id", customerId);
        cv.put("Cost", cost);
        cv.put("Date", date);
        cv.put("Date_Numeric", dateNumeric);
        Calendar c = Calendar.getInstance();

        String msecond=""+c.get(Calendar.MILLISECOND);
        if(Integer.parseInt(msecond)<10) msecond="0"+msecond;
        if(Integer.parseInt(msecond)<100) msecond="0"+msecond;

        String second=""+c.get(Calendar.SECOND);
        if(Integer.parseInt(second)<10) second="0"+second;

        String minute=""+c.get(Calendar.MINUTE);
        if(Integer.parseInt(minute)<10) minute="0"+minute;

        String hour=""+c.get(Calendar.HOUR_OF_DAY);

        cv.put("Time", Long.parseLong(hour+minute+second+msecond));
        cv.put("Description", des);
        database.insert("received_amount_Tbl", null, cv);
    }

    /**
     * Unlike insertDocumentFee, Document_Id and Customer_Id are left untouched; only
     * reassignDocumentFees changes a fee's customer. Time is restamped with the current time of
     * day.
     */
    public void updateDocumentFee(int id,Long cost,String date,int dateNumeric, String title,String des){
        ContentValues cv=new ContentValues();
        cv.put("cost", cost);
        cv.put("Date", date.trim());
        cv.put("Date_Numeric", dateNumeric);
        Calendar c = Calendar.getInstance();
        String msecond=""+c.get(Calendar.MILLISECOND);
        if(Integer.parseInt(msecond)<10) msecond="0"+msecond;
        if(Integer.parseInt(msecond)<100) msecond="0"+msecond;

        String second=""+c.get(Calendar.SECOND);
        if(Integer.parseInt(second)<10) second="0"+second;

        String minute=""+c.get(Calendar.MINUTE);
        if(Integer.parseInt(minute)<10) minute="0"+minute;

        String hour=""+c.get(Calendar.HOUR_OF_DAY);

        cv.put("Time", Long.parseLong(hour+minute+second+msecond));
        cv.put("Title", title.trim());
        cv.put("description", des.trim());
        database.update("Document_fees_Tbl", cv, "Record_id =" + id, null);
    }

    public void updateCustomer(int id,String customerName){
        ContentValues cv=new ContentValues();
        // Trimmed here, while insertCustomer stores the name as given; a null name throws.
        cv.put("Customer_Name", customerName.trim());
        database.update("Customer_Tbl", cv, "Record_id =" +id, null);
    }

    /**
     * Every string parameter except amountUnit is trimmed, so none of them may be null. Changing
     * customerId here does not move the document's fees; that takes a separate
     * reassignDocumentFees call.
     */
    public void updateDocument(int id,String pName,String Kotazh,String date,int dateNumeric,int customerId,Long amount,String customField1,String customField2,String customField3,String customField4,String customField5,String amountUnit){
        ContentValues cv=new ContentValues();

        cv.put("Product_Name", pName.trim());
        cv.put("shomareh_kotazh", Kotazh.trim());
        cv.put("Date", date.trim());
        cv.put("Arzesh_Unit", amountUnit);
        cv.put("Date_Numeric", dateNumeric);
        Calendar c = Calendar.getInstance();
        String msecond=""+c.get(Calendar.MILLISECOND);
        if(Integer.parseInt(msecond)<10) msecond="0"+msecond;
        if(Integer.parseInt(msecond)<100) msecond="0"+msecond;

        String second=""+c.get(Calendar.SECOND);
        if(Integer.parseInt(second)<10) second="0"+second;

        String minute=""+c.get(Calendar.MINUTE);
        if(Integer.parseInt(minute)<10) minute="0"+minute;

        String hour=""+c.get(Calendar.HOUR_OF_DAY);

        // Because Time is restamped, documents that share a Date_Numeric are ordered in
        // getDocumentList by the time of day of their last save.
        cv.put("Time", Long.parseLong(hour+minute+second+msecond));
        cv.put("Customer_id", customerId);
        cv.put("Arzesh", amount);
        cv.put("Custom_Field1_value", customField1.trim());
        cv.put("Custom_Field2_value", customField2.trim());
        cv.put("Custom_Field3_value", customField3.trim());
        cv.put("Custom_Field4_value", customField4.trim());
        cv.put("Custom_Field5_value", customField5.trim());
        database.update("Documents_tbl", cv, "Record_Id =" + id, null);
    }

    /**
     * Stored untrimmed, unlike updateCustomer.
     */
    public void insertCustomer(String customerName){
        ContentValues cv=new ContentValues();
        cv.put("Customer_Name", customerName);
        database.insert("Customer_Tbl", null, cv);
    }

    /**
     * Writes the same columns that updateDocument writes, with the same trimming.
     */
    public void insertDocument(String pName,String Kotazh,String date,int dateNumeric,int customerId,Long amount,String customField1,String customField2,String customField3,String customField4,String customField5,String amountUnit){
        ContentValues cv=new ContentValues();
        cv.put("Product_Name", pName.trim());
        cv.put("shomareh_kotazh", Kotazh.trim());
        cv.put("Date", date.trim());
        cv.put("Date_Numeric", dateNumeric);
        cv.put("Arzesh_Unit", amountUnit);
        Calendar c = Calendar.getInstance();
        String msecond=""+c.get(Calendar.MILLISECOND);
        if(Integer.parseInt(msecond)<10) msecond="0"+msecond;
        if(Integer.parseInt(msecond)<100) msecond="0"+msecond;

        String second=""+c.get(Calendar.SECOND);
        if(Integer.parseInt(second)<10) second="0"+second;

        String minute=""+c.get(Calendar.MINUTE);
        if(Integer.parseInt(minute)<10) minute="0"+minute;

        String hour=""+c.get(Calendar.HOUR_OF_DAY);

        cv.put("Time", Long.parseLong(hour+minute+second+msecond));
        cv.put("Customer_id", customerId);
        cv.put("Arzesh", amount);
        cv.put("Custom_Field1_value", customField1.trim());
        cv.put("Custom_Field2_value", customField2.trim());
        cv.put("Custom_Field3_value", customField3.trim());
        cv.put("Custom_Field4_value", customField4.trim());
        cv.put("Custom_Field5_value", customField5.trim());
        database.insert("Documents_tbl", null, cv);
    }

    /**
     * Keeps a single row of titles: any existing rows are deleted and one new row is inserted,
     * which getCustomFieldTitles reads back. The titles are stored untrimmed.
     */
    public void saveCustomFieldTitles(String cf1,String cf2,String cf3,String cf4,String cf5){
        String query="SELECT * FROM Custom_field_Tbl where Record_Id>0";
        Cursor c =database.rawQuery(query, null);
        int count = c.getCount();
        c.close();
        // The count only skips a delete that would match nothing.
        if(count>0){

             database.delete("Custom_field_Tbl","Record_Id >0",null);
        }
        ContentValues cv=new ContentValues();
        cv.put("Field1_Title", cf1);
        cv.put("Field2_Title", cf2);
        cv.put("Field3_Title", cf3);
        cv.put("Field4_Title", cf4);
        cv.put("Field5_Title", cf5);
        database.insert("Custom_field_Tbl", null, cv);
    }

    /**
     * Sorted by Date_Numeric and then Title, both descending. rebuildLedger relies on the cursor
     * already being on its first row.
     */
    public Cursor getDocumentFeesByDocument(int id)
    {
        String selectQuery="SELECT * FROM Document_fees_Tbl where Document_Id="+id+"  ORDER BY Date_Numeric DESC,Title DESC ";

        Cursor c =database.rawQuery(selectQuery, null);

        c.moveToFirst();

        return c;
    }

    public void closeDatabase(){
        // After this, calls on the closed handle throw until openDatabase is called again.
        database.close();
    }

    public void updateHazinehTitle(int id,String ht){
        ContentValues cv=new ContentValues();

        // Trimmed, while insertHazinehTitle stores the title as given.
        cv.put("Title", ht.trim());

        database.update("Hazineh_Titles_Tbl", cv, " record_id = " + id, null);
    }

    public void insertHazinehTitle(String ht){
        ContentValues cv=new ContentValues();
        cv.put("Title", ht);
        database.insert("Hazineh_Titles_Tbl", null, cv);
    }

    public Cursor getDocumentFeesByCustomer(int id)
    {
        // Fees are found by their own Customer_Id, not through their document, so this depends on
        // reassignDocumentFees keeping that column current.
        String selectQuery="SELECT * FROM Document_fees_Tbl where Customer_Id="+id+"  ORDER BY Date_Numeric DESC,Title DESC ";

        Cursor c =database.rawQuery(selectQuery, null);

        c.moveToFirst();

        return c;
    }

    /**
     * Left empty, so the schema comes only from the file copied from assets.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public void copyDatabaseFromAssets() throws IOException {
        // Overwrites the target file in 1024-byte chunks and stops when read returns -1.
        // FileOutputStream needs the databases directory to exist, and databaseExists creates it.
        OutputStream databaseOutputStream = new FileOutputStream(databasePath + "Tarkhis_Kar_DataBase.db");
        byte[] buffer = new byte[1024];
        int databaseLength;
        InputStream databaseInputStream = context.getAssets().open("Tarkhis_Kar_DataBase.db");
        while ((databaseLength = databaseInputStream.read(buffer)) > 0) {
            databaseOutputStream.write(buffer, 0, databaseLength);
        }

        databaseInputStream.close();
        databaseOutputStream.flush();
        databaseOutputStream.close();
    }

    public Cursor getDocumentDetails(int id){
        // Aliases the columns, for example Record_Id as Document_Id and Arzesh as Document_Arzash.
        // Because of the inner join, a document whose customer row is gone yields an empty cursor,
        // and moveToFirst then returns false.
        String query = "SELECT Documents_tbl.Record_Id AS Document_Id, ";
                query = query + "Documents_tbl" + ".shomareh_kotazh AS Document_kotazh, ";
                query = query + "Documents_tbl" + ".Product_Name AS Document_Product_Name, ";
                query = query + "Documents_tbl" + ".Date As Document_Date, ";
                query = query + "Documents_tbl" + ".Date_Numeric As Document_Date_numeric, ";
                query = query + "Documents_tbl" + ".Customer_id As Customer_Id, ";
                query = query + "Documents_tbl" + ".Arzesh As Document_Arzash, ";
                query = query + "Documents_tbl" + ".Arzesh_Unit As Arzesh_Unit, ";
                query = query + "Documents_tbl" + ".Custom_Field1_value As Custom_Field1_value , ";
                query = query + "Documents_tbl" + ".Custom_Field2_value As Custom_Field2_value , ";
                query = query + "Documents_tbl" + ".Custom_Field3_value As Custom_Field3_value ,";
                query = query + "Documents_tbl" + ".Custom_Field4_value As Custom_Field4_value , ";
                query = query + "Documents_tbl" + ".Custom_Field5_value As Custom_Field5_value , ";
                query = query + "Customer_Tbl" + ".Customer_Name AS Customer_Name ";
        query = query + " FROM Documents_tbl" + " INNER JOIN Customer_Tbl ON Documents_tbl" + ".Customer_id=Customer_Tbl.Record_id where Documents_tbl.Record_Id=" + id;
        Cursor c =  database.rawQuery(query,null);
        c.moveToFirst();
        return c;
    }

    public void prepareDatabase() throws IOException {
        // The copy happens only when the file is absent, so an existing file is never replaced by
        // the asset.
        boolean databaseExists = databaseExists();
        if (!databaseExists) {
            // getReadableDatabase creates an empty database file through SQLiteOpenHelper, with
            // onCreate doing nothing, and the copy then overwrites it. Only
            // android.database.SQLException is swallowed; an IOException from the copy still
            // propagates.
            getReadableDatabase();
            try {
                copyDatabaseFromAssets();
            } catch (SQLException ignored) {
            }
        }
    }

    public Cursor getCustomer(int id){
        // For an unknown id the cursor is empty.
        Cursor c = database.rawQuery("select * from Customer_Tbl where Record_id = " + id,null);
        c.moveToFirst();
        return c;
    }

    /**
     * This is not a pure check: when the file is missing it also creates the databases directory,
     * which copyDatabaseFromAssets needs.
     */
    public boolean databaseExists(){
        File f = new File(databasePath + "Tarkhis_Kar_DataBase.db");
        if(f.exists())
            return true;
        else {
            File directory = f.getParentFile();
            directory.mkdirs();
            return false;
        }
    }

    public Cursor getDocumentList(){
        String query = "SELECT Documents_tbl.Record_Id AS Document_Id, Documents_tbl.shomareh_kotazh AS Document_kotazh, ";
        // The inner join leaves out documents that have no customer row. Results are ordered by
        // Date_Numeric and then Time, newest first.
        query = query + "Documents_tbl.Product_Name AS Document_Product_Name, Customer_Tbl.Customer_Name AS Customer_Name FROM Documents_tbl INNER JOIN Customer_Tbl ON Documents_tbl.Customer_id=Customer_Tbl.Record_id  ORDER BY Documents_tbl.Date_Numeric DESC ,Documents_tbl.Time DESC ";
        Cursor c =  database.rawQuery(query,null);
        c.moveToFirst();
        return c;
    }

    public Cursor getHazinehTitle(int id){
        Cursor c = database.rawQuery("select * from Hazineh_Titles_Tbl where record_id = " + id,null);
        c.moveToFirst();
        return c;
    }

    /**
     * Reads whatever rebuildLedger last wrote, without rebuilding it, in the same order.
     */
    public Cursor getLedger(){
        String query = "SELECT * FROM Ledger_Tbl ORDER BY Date_Numeric DESC,Time DESC ";
        Cursor c =  database.rawQuery(query,null);
        c.moveToFirst();
        return c;
    }

    public void deleteHazinehTitle(int id){
        database.delete("Hazineh_Titles_Tbl", " record_id =" + id, null);
    }

    public Cursor getCustomFieldTitles(){
        // At most one row as saveCustomFieldTitles maintains it; the cursor is empty if titles
        // were never saved.
        Cursor c = database.rawQuery("SELECT * from Custom_field_Tbl where Record_Id>0",null);
        c.moveToFirst();
        return c;
    }

    /**
     * Removes the customer along with their received amounts, documents and fees. The fees are
     * matched by their own Customer_Id, not through the deleted documents.
     */
    public void deleteCustomer(int id){
        database.delete("Customer_Tbl", "Record_id =" + id, null);
        database.delete("received_amount_Tbl", "Customer_Id =" + id, null);
        database.delete("Documents_tbl", "Customer_id =" + id, null);
        database.delete("Document_fees_Tbl", "Customer_Id =" + id, null);
    }

    public Cursor getAllCustomers(){
        // Highest Record_id first.
        Cursor c = database.rawQuery("select * from Customer_Tbl ORDER BY Record_id DESC ",null);
        c.moveToFirst();
        return c;
    }

    public void deleteReceivedAmount(int id){
        database.delete("received_amount_Tbl", "Record_Id =" + id, null);
    }

    public Cursor getCurrencyUnits(){
        Cursor c = database.rawQuery("select * from Currency_Unit_Tbl ORDER BY record_id ASC ",null);
        c.moveToFirst();
        return c;
    }

    public void deleteDocumentFee(int id){
        database.delete("Document_fees_Tbl", "Record_id =" + id, null);
    }

    public Cursor getHazinehTitles(){
        Cursor c = database.rawQuery("select * from Hazineh_Titles_Tbl ORDER BY record_id DESC ",null);
        c.moveToFirst();
        return c;
    }

    public Cursor getReceivedAmountsByCustomer(int id){
        // Runs the same query as getCustomerReceivedAmounts.
        Cursor c = database.rawQuery("select * from received_amount_Tbl where Customer_Id=" + id + " ORDER BY Date_Numeric DESC,Time DESC ",null);
        c.moveToFirst();
        return c;
    }

    public Cursor getAllReceivedAmounts(){
        // Covers every customer, newest Date_Numeric and Time first.
        Cursor c = database.rawQuery("select * from received_amount_Tbl ORDER BY Date_Numeric DESC,Time DESC ",null);
        c.moveToFirst();
        return c;
    }

    public Cursor getCustomerReceivedAmounts(int id){
        Cursor c = database.rawQuery("select * from received_amount_Tbl where Customer_Id=" + id + " ORDER BY Date_Numeric DESC,Time DESC ",null);
        c.moveToFirst();
        return c;
    }

    public Cursor getReceivedAmount(int id){
        Cursor c = database.rawQuery("select * from received_amount_Tbl where Record_Id = " + id,null);
        c.moveToFirst();
        return c;
    }

    public Cursor getDocumentFee(int id){
        // For an id with no match the cursor is empty.
        Cursor c = database.rawQuery("select * from Document_fees_Tbl where Record_id = " + id,null);
        c.moveToFirst();
        return c;
    }

}
