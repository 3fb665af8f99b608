package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * A phone with both permissions granted, a device id, and the databases that Splash_Screen_page
 * prepares; screens are started and driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestSupport {

    static final String DEVICE_ID = "356938035643809";

    protected Application app;

    @Before
    public void setUpPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        prepareDatabases();
    }

    /** The state Splash_Screen_page leaves: both asset databases copied. */
    protected void prepareDatabases() throws Exception {
        new DatabaseHelper(app).prepareDatabase();
        new LicenseDatabaseHelper(app).createDatabaseIfAbsent();
    }

    /** An open handle on the app's database, for the data a test starts from and checks. */
    protected DatabaseHelper db() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.openDatabase();
        return db;
    }

    protected int addCustomer(String name) {
        DatabaseHelper db = db();
        db.insertCustomer(name);
        int id = db.getAllCustomers().getInt(0);
        db.closeDatabase();
        return id;
    }

    /** A document of the customer on the date (a Date_Numeric), worth 1000 ریال; returns its id. */
    protected int addDocument(int customerId, String product, String kotazh, int dateNumber) {
        DatabaseHelper db = db();
        db.insertDocument(product, kotazh, new PersianDateUtils().formatDate("" + dateNumber), dateNumber, customerId, 1000L, "", "", "", "", "", "ریال");
        int id = 0;
        for (Cursor c = db.getDocumentList(); !c.isAfterLast(); c.moveToNext()) id = Math.max(id, c.getInt(c.getColumnIndex("Document_Id")));
        db.closeDatabase();
        return id;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent of the screen that the activity opened last, or null. */
    protected Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that the activity opened last, with the intent it was given. */
    protected Activity openNext(Activity from) throws ClassNotFoundException {
        Intent next = nextStarted(from);
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the bar's menu button and lets the drawer's animation run to its end. */
    protected static DrawerLayout tapMenu(Activity screen) {
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
        screen.findViewById(R.id.actionbar_menu_btn).performClick();
        settle(drawer);
        return drawer;
    }

    /** Runs the drawer's open or close animation to its end. */
    protected static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    protected static boolean drawerOpen(DrawerLayout drawer) {
        return drawer.isDrawerOpen(Gravity.RIGHT);
    }

    /** In the picker that the screen showed (tag "tpd"), sets year, month (1-12) and day and confirms. */
    protected static void pickDate(Activity screen, int year, int month, int day) {
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) screen.getFragmentManager().findFragmentByTag("tpd");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The texts of the visible TextViews (buttons and fields included) under the view, in order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        addTexts(root, texts);
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) addTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
