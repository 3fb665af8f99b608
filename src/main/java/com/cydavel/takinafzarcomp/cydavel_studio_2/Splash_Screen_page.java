/*
 * Startup screen that gates the app on permissions and a stored license. If READ_PHONE_STATE or
 * WRITE_EXTERNAL_STORAGE is missing, it hands over to Get_Permisions. Otherwise it prepares the
 * main and license databases and, after 2000 ms, compares the first stored license with a value
 * derived from the device id by two rounds of sha1Hex, each with a fixed suffix. A match opens
 * Documents; a missing database, an empty table or a mismatch opens Register_License.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class Splash_Screen_page extends Activity {
		
	private DatabaseHelper mainDb;
    private LicenseDatabaseHelper licenseDb;
    private Cursor licenseCursor;

    private Sha1Hasher hasher;

    /**
     * Trims and lower-cases the TelephonyManager device id so that case and spacing do not change
     * the hash input. Reading it needs READ_PHONE_STATE, which onCreate checks first.
     */
    private String getDeviceId4(){
        TelephonyManager telephonyManager =((TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE));
        String id = telephonyManager.getDeviceId().toString().trim().toLowerCase();
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_page);

        // Both permissions must be granted before any database work; if either is missing,
        // Get_Permisions starts and this screen finishes.
        int permissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if(permissionCheck2 != PackageManager.PERMISSION_GRANTED){
            startActivity(new Intent(getApplicationContext(),Get_Permisions.class));
            finish();
        }else {
            int permissionCheck1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permissionCheck1 != PackageManager.PERMISSION_GRANTED){
                startActivity(new Intent(getApplicationContext(),Get_Permisions.class));
                finish();
            }else {
                mainDb = new DatabaseHelper(Splash_Screen_page.this);
                try {
                    // IOExceptions from preparing either database are only printed, so startup
                    // still goes on to the license check.
                    mainDb.prepareDatabase();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                licenseDb = new LicenseDatabaseHelper(Splash_Screen_page.this);
                try {
                    licenseDb.createDatabaseIfAbsent();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                hasher = new Sha1Hasher();

                // Runs on the main thread after 2000 ms: prepares the main database again,
                // finishes the splash and starts the next screen.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            mainDb.prepareDatabase();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        // finish only marks the activity to close, so the startActivity calls
                        // below still run from it.
                        Splash_Screen_page.this.finish();
                        boolean isRef = licenseDb.databaseExists();
                        if (isRef == true) {

                            licenseDb.openDatabase();
                            licenseCursor = licenseDb.queryLicenses();
                            // queryLicenses has already tried to move to row 0; moveToFirst
                            // returning false means the table has no rows.
                            if (licenseCursor.moveToFirst() == false) {
                                Toast toast = Toast.makeText(getApplicationContext(), "شما مجوز استفاده از این نرم افزار را ندارید", Toast.LENGTH_LONG);
                                toast.show();
                                startActivity(new Intent(Splash_Screen_page.this, Register_License.class));
                                licenseDb.closeDatabase();
                            } else {
                                String deviceId = getDeviceId4();
                                String lsc = "";
                                try {
                                    // The expected license is sha1Hex(sha1Hex(deviceId + first
                                    // suffix) + second suffix). If hashing throws, the exception
                                    // is printed and lsc is left as it was.
                                    lsc = hasher.sha1Hex(deviceId + "LICENSE_SALT_1_PLACEHOLDER");
                                    lsc = hasher.sha1Hex(lsc + "LICENSE_SALT_2_PLACEHOLDER");
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // Only the License column of the first row is compared; any other
                                // rows are ignored.
                                String currentlsc = licenseCursor.getString(licenseCursor.getColumnIndex("License")).toString();
                                licenseDb.closeDatabase();

                                // Both sides are trimmed and lower-cased, so hex strings that
                                // differ only in letter case still match.
                                if (currentlsc.trim().toLowerCase().equals(lsc.trim().toLowerCase()) == true) {
                                    startActivity(new Intent(Splash_Screen_page.this, Documents.class));
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "شما مجوز استفاده از این نرم افزار را ندارید", Toast.LENGTH_LONG);
                                    toast.show();
                                    startActivity(new Intent(Splash_Screen_page.this, Register_License.class));
                                }

                            }

                        } else {

                            // A license database that cannot be opened is treated as having no
                            // license.
                            startActivity(new Intent(Splash_Screen_page.this, Register_License.class));

                        }
                    }
                }, 2000);
            }
        }

    }
	

}
