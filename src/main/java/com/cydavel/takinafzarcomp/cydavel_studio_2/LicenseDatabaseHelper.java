/*
 * Manages a license database that ships as an app asset. createDatabaseIfAbsent uses
 * databaseExists to test whether the file at databasePath plus databaseName opens. If it does not,
 * SQLiteOpenHelper creates the file and it is then overwritten byte for byte from the asset of the
 * same name. openDatabase stores a read-write handle in database, and insertLicense,
 * queryLicenses, deleteLicenses and closeDatabase all act on Lisence_tbl through that handle. The
 * static databasePath is reset by every constructor call.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//****************License database helper class***************
public class LicenseDatabaseHelper extends SQLiteOpenHelper {

    // Database path name
    private static String databasePath = "";
    // Database file name
    private static final String databaseName = "Tarkhis_Kar_License_DataBase.db";

    // Database verstion
    private static final int databaseVersion = 1;

    // Context
    private final Context context;

    // Database object
    private SQLiteDatabase database;

    /**
     * Must run before insertLicense, queryLicenses, deleteLicenses and closeDatabase, which all
     * use the handle stored here.
     */
    public void openDatabase()// database ro baz mikone
    {
        String DbPath = databasePath + databaseName;
        database = SQLiteDatabase.openDatabase(DbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Adds one row whose License column holds the given string; SQLiteDatabase.insert reports
     * failure by returning -1, and that result is not read here.
     */
    public void insertLicense(String license){
        ContentValues values = new ContentValues();
        values.put("License", license);
        database.insert("Lisence_tbl", null, values);
    }

    public void closeDatabase(){
        database.close();
    }

    /**
     * Returns every column of every row, with the cursor moved to the first row; the caller reads
     * it and closes it. On an empty table the move fails, which is why callers still check
     * moveToFirst.
     */
    public Cursor queryLicenses(){
        Cursor resultCursor = database.query(
                "Lisence_tbl",
                null,
                null,
                null,
                null,
                null,
                null
        );
        resultCursor.moveToPosition(0);
        return resultCursor;
    }

    public void copyDatabaseFromAssets() throws IOException// database ro az assets
    // mikhone
    {

        // Opening this stream truncates whatever file is at the database path, so the empty file
        // made by getReadableDatabase is replaced by the asset.
        OutputStream myOutput = new FileOutputStream(databasePath
                + databaseName);
        // Transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        InputStream mInput = context.getAssets().open(
                databaseName);
        // read returns -1 at end of stream and each pass writes only the bytes actually read; for
        // example, a 2500-byte asset is copied as 1024, 1024 and 452.
        while ((length = mInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        mInput.close();
        myOutput.flush();
        myOutput.close();
    }

    public void createDatabaseIfAbsent() throws IOException // age database
    // ba sakhtari ke tusef
    // makhsas tarif
    // shode vojud nadasht
    // create mikone
    {

        // A file that already opens is kept as it is, so an existing license is never overwritten
        // by the asset copy.
        boolean dbExist = databaseExists();
        if (dbExist)
            return;

        // Makes SQLiteOpenHelper create the databases directory and a database file, so the copy
        // below has a location to write to.
        getReadableDatabase();

        try {

            // Only SQLException is caught here; an IOException from opening or copying the asset
            // reaches the caller.
            copyDatabaseFromAssets();

        } catch (SQLException e) {

        }
    }

    public boolean databaseExists() // dorosti database chek mikone khodesh avvel
    // chek mikone
    // age database na dorosht
    // try catch ro
    // moteghayyar mikone va return false
    // mikone

    {

        // Existence means the file opens read-only. A thrown SQLException or a null handle gives
        // false, and any successful open gives true.
        SQLiteDatabase checkDB = null;
        boolean exist = true;
        try {

            String myPath = databasePath + databaseName;

            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLException e) {
            exist = false;

        }
        if (checkDB == null)
            exist = false;
        return exist;
    }

    /**
     * Deletes every row with Record_id above zero; the select first counts those rows, so delete
     * runs only when at least one matches.
     */
    public void deleteLicenses(){
        // delete only when license rows exist
        Cursor cursor = database
                .rawQuery(
                        "select * from Lisence_tbl where Record_id >0",
                        null);
        if (cursor.getCount() > 0) {
            database.delete("Lisence_tbl"
                    , "Record_id >0", null);
        }

    }

    /**
     * Registers the file name and version 1 with SQLiteOpenHelper and points the static
     * databasePath at the app's databases directory.
     */
    public LicenseDatabaseHelper(Context cntx) {
        super(cntx, databaseName, null, databaseVersion);
        // API level 17 and above
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17 the data directory comes from ApplicationInfo; on older versions the
            // path is built from the package name.
            databasePath = cntx.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + cntx.getPackageName()
                    + "/databases/";
        }
        this.context = cntx;
    }

    /**
     * The schema comes from the copied asset, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



}
