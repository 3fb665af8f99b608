/*
 * Gives each Robolectric screen test a phone that already has both permissions and the device id
 * set, and its databases ready before the test body runs. Subclasses can override prepareDatabases
 * to skip that last step. The add helpers write the data a test starts from through
 * DatabaseHelper, and each opens and closes its own handle. Screens are built with Robolectric's
 * setup. They are then driven by clicks, each followed by idling the main looper so posted work
 * runs, and read back through shadows: toasts, dialogs, started intents and loaded HTML. The
 * drawer and date-picker helpers step the drawer's animation and set the picker's wheels.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * The telephony shadow reports this device id in every test; StartApp sets the same value as a
     * literal.
     */
    static final String DEVICE_ID = "356938035643809";

    /**
     * Set anew before every test, and every DatabaseHelper the helpers make is built on it.
     */
    protected Application app;

    /**
     * JUnit runs this before every test. A test that needs different databases overrides
     * prepareDatabases rather than this method, as StartupTest does to leave the copying to the
     * launcher.
     */
    @Before
    public void setUpPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Screens that check these permissions go ahead as on a phone where the user already
        // agreed. A test that needs the refused path calls denyPermissions after this has run.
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
        // Each call makes and opens a new helper that the caller owns and must close, as every add
        // helper here does.
        DatabaseHelper db = new DatabaseHelper(app);
        db.openDatabase();
        return db;
    }

    protected int addCustomer(String name) {
        DatabaseHelper db = db();
        db.insertCustomer(name);
        // The cursor is read without moving it. So this relies on getAllCustomers returning a
        // cursor already on its first row, on column 0 holding the id, and on that row being the
        // customer just inserted.
        int id = db.getAllCustomers().getInt(0);
        db.closeDatabase();
        return id;
    }

    /** A document of the customer on the date (a Date_Numeric), worth 1000 ریال; returns its id. */
    protected int addDocument(int customerId, String product, String kotazh, int dateNumber) {
        DatabaseHelper db = db();
        // The date goes in twice: as text and as the raw number. For the text, 13950105 is first
        // turned into the string "13950105" and then passed to PersianDateUtils.formatDate. The
        // five middle text fields are left empty.
        db.insertDocument(product, kotazh, new PersianDateUtils().formatDate("" + dateNumber), dateNumber, customerId, 1000L, "", "", "", "", "", "ریال");
        int id = 0;
        // The insert yields no id here, so the largest Document_Id in the whole list is taken as
        // the new one. With documents 1 and 2 present and a new one stored as 3, it returns 3. An
        // empty list returns 0, and the loop expects the cursor to come back on its first row.
        for (Cursor c = db.getDocumentList(); !c.isAfterLast(); c.moveToNext()) id = Math.max(id, c.getInt(c.getColumnIndex("Document_Id")));
        db.closeDatabase();
        return id;
    }

    /** A fee of the document and customer on the date (a Date_Numeric), with the title and description. */
    protected void addFee(int document, int customer, long cost, int dateNumber, String title, String description) {
        DatabaseHelper db = db();
        db.insertDocumentFee(document, customer, cost, new PersianDateUtils().formatDate("" + dateNumber), dateNumber, title, description);
        db.closeDatabase();
    }

    /** An amount received from the customer on the date (a Date_Numeric), with the description. */
    protected void addReceived(int customer, long cost, int dateNumber, String description) {
        DatabaseHelper db = db();
        db.insertReceivedAmount(customer, cost, new PersianDateUtils().formatDate("" + dateNumber), dateNumber, description);
        db.closeDatabase();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        // The intent only names the screen and carries no extras.
        return start(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out and clickable when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The HTML that the print screen loaded into its WebView. */
    protected static String loadedHtml(Activity print) {
        // This expects the print screen's content view to hold the WebView as its first child; any
        // other first child makes the cast throw.
        WebView page = (WebView) ((ViewGroup) print.findViewById(android.R.id.content)).getChildAt(0);
        // This reads the data argument of the last loadDataWithBaseURL call the shadow recorded.
        // If the screen never made that call, there is no record and this line fails.
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /** The intent of the screen that the activity opened last, or null. */
    protected Intent nextStarted(Activity from) {
        // The shadow removes the intent from its queue when it hands it out. A second call gives
        // the next intent, or null once the queue is empty.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that the activity opened last, with the intent it was given. */
    protected Activity openNext(Activity from) throws ClassNotFoundException {
        Intent next = nextStarted(from);
        // The component's class name is turned back into a class, and that screen is built with
        // the same intent, so its extras arrive. If nothing was started the intent is null and
        // this throws.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog shown last, an AlertDialog or one built with setContentView. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void idle() {
        // This runs only tasks already due on the main looper; posts delayed into the future wait
        // for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // The looper's clock moves ahead by millis and everything due by then runs, which is how
        // delayed posts are reached.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Click listeners often post work or show dialogs, and idling afterwards lets that finish
        // before the test reads the screen.
        idle();
    }

    /**
     * No idle follows, since setText calls text watchers straight away.
     */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The text of the TextView (a field or button too) with the id on the screen. */
    protected static String text(Activity screen, int id) {
        // Buttons and EditTexts extend TextView, so the cast accepts them. An id missing from the
        // screen gives null here and a NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id under the view, such as a list row. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id in the dialog. */
    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position in the list, as a finger would: the row is built through the adapter. */
    protected static void tapRow(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row for the position, which is passed
        // as the clicked view. The item-click listener then sees the same row the list would show,
        // with the adapter's own item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the row at the position of the list in the picker dialog shown last (customers, titles, units). */
    protected static void pickRow(int position) {
        // The customer, title and unit pickers share one list id, so one helper serves all three.
        // The picker must still be the latest dialog when this runs.
        tapRow((ListView) latestDialog().findViewById(R.id.customer_list_select_dialog_listview), position);
    }

    /** The name that the row at the position of a customers or fee titles list shows. */
    protected static String rowName(ListView list, int position) {
        // The row is built fresh through the adapter, so the name is what the adapter draws now,
        // not a recycled view.
        return text(list.getAdapter().getView(position, null, list), R.id.customer_list_item_Name);
    }

    /** Taps the row, then "edit" in its options dialog; returns the edit dialog. */
    protected static Dialog openEdit(ListView list, int position) {
        tapRow(list, position);
        // The options dialog that tapRow opened must still be the latest dialog here. The edit
        // dialog it opens then becomes the latest one, which is returned.
        latestDialog().findViewById(R.id.Customer_Activity_dialog_Manager_Edit_btn).performClick();
        idle();
        return latestDialog();
    }

    /** Types the text into the dialog's field and taps its button. */
    protected static void submit(Dialog dialog, int field, int button, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
        idle();
    }

    /** Taps the bar's menu button and lets the drawer's animation run to its end. */
    protected static DrawerLayout tapMenu(Activity screen) {
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
        screen.findViewById(R.id.actionbar_menu_btn).performClick();
        // The click only starts the drawer moving, and settle steps it so drawerOpen reads its
        // final state.
        settle(drawer);
        return drawer;
    }

    /** Runs the drawer's open or close animation to its end. */
    protected static void settle(DrawerLayout drawer) {
        // 100 steps of 16 ms move the clock about 1.6 s. After each step, computeScroll lets the
        // drawer move to where its drag helper puts it for the new time.
        for (int i = 0; i < 100; i++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    protected static boolean drawerOpen(DrawerLayout drawer) {
        // Only a drawer at the right edge counts; a drawer on the left edge reads false.
        return drawer.isDrawerOpen(Gravity.RIGHT);
    }

    /** In the picker that the screen showed (tag "tpd"), sets year, month (1-12) and day and confirms. */
    protected static void pickDate(Activity screen, int year, int month, int day) {
        // Showing a DialogFragment commits its transaction later. Running pending transactions
        // first makes the fragment and its dialog exist before the lookup by tag, which would
        // otherwise give null.
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) screen.getFragmentManager().findFragmentByTag("tpd");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        // Wheels are gathered depth-first in child order, so indexes 0, 1 and 2 are year, month
        // and day only when the dialog lays them out in that order.
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        // The month goes in as 1-12 because the month wheel counts from 1, so Esfand is 12.
        wheels.get(1).setValue(month);
        // The day is set last because changing the year or month can lower the day wheel's top. A
        // 31 set before month 7, which has 30 days, would be clamped to 30.
        wheels.get(2).setValue(day);
        // The positive button runs the dialog's confirm listener, and idling lets the screen's
        // reaction to the chosen date run.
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
        // A hidden view, GONE or INVISIBLE, is skipped together with its whole subtree, even its
        // visible children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews, so labels and field contents are included. A
        // ViewGroup is never a TextView, so nothing is added twice.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, so the texts come out in layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) addTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static List<String> texts(Activity screen) {
        // The decor view holds the whole window, so the bar's texts come before the content's.
        return texts(screen.getWindow().getDecorView());
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        // Unlike addTexts, this ignores visibility, so hidden views are collected as well.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
