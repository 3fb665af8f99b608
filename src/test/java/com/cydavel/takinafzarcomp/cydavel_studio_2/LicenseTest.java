/*
 * Screen tests built on ScreenTestSupport for the licence flow: the register screen's checks and
 * the server's refusal, the Documents screen's redirect when no licence row exists, and the
 * Documents list once a row is stored. Tests that need a licence write the row into
 * LicenseDatabaseHelper with storeApprovedLicence before starting any screen, so the screen
 * already finds it when it is created. Tests that talk to the server start LicenseServer first,
 * and every tap on a server button is followed by a second of idle time before the toast is read.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;

import licenseserver.LicenseServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering and checking a licence, and the document list behind it. */
public class LicenseTest extends ScreenTestSupport {

    /**
     * True when the licence table has any row at all, whatever its value, so it can only prove
     * that nothing was written.
     */
    private boolean licenceStored() {
        LicenseDatabaseHelper licenses = new LicenseDatabaseHelper(app);
        licenses.openDatabase();
        boolean stored = licenses.queryLicenses().getCount() > 0;
        licenses.closeDatabase();
        return stored;
    }

    /** The row that Register_License writes when the server approves this phone. */
    private void storeApprovedLicence() throws Exception {
        // Uses its own helper and closes it, so the screen started afterwards reads the row from
        // the database.
        LicenseDatabaseHelper licenses = new LicenseDatabaseHelper(app);
        licenses.openDatabase();
        // Two SHA-1 hex rounds: the inner one over DEVICE_ID plus the first constant, the outer
        // one over that hex plus the second constant; changing either constant or the nesting
        // gives a different row.
        licenses.insertLicense(Sha1Hasher.sha1Hex(Sha1Hasher.sha1Hex(DEVICE_ID + "jhdh54fkj95558322352145dfgfdfdg24") + "545fgc24fwshj32238955mhnvng5rd155"));
        licenses.closeDatabase();
    }

    /**
     * Idles 1000 ms after the tap so that the reply from LicenseServer has arrived before the test
     * reads the toast.
     */
    private void tapAndWaitForServer(Register_License screen, int button) {
        click(screen, button);
        idleFor(1000);
    }

    @Test
    public void registerAndCheckAreRefusedAndWriteNoLicence() throws Exception {
        // The server must be running before the screen starts, or the register and check taps get
        // no answer.
        LicenseServer.start();
        Register_License screen = start(Register_License.class);

        // An empty field and then seven digits are both refused on the screen, each with its own
        // toast, before the eight-digit rule lets a code through to the server.
        tapAndWaitForServer(screen, R.id.Register_License_btn);
        assertEquals("لطفا کد هشت رقمی را وارد نمایید", toast());
        type(screen, R.id.register_license_text, "1234567");
        tapAndWaitForServer(screen, R.id.Register_License_btn);
        assertEquals("کد باید هشت رقم باشد.لطفا دقت نمایید", toast());

        // Persian digits reach the server as an 8-digit code, which it refuses as not valid.
        type(screen, R.id.register_license_text, "۱۲۳۴۵۶۷۸");
        tapAndWaitForServer(screen, R.id.Register_License_btn);
        assertEquals("کد وارد شده معتبر نمی باشد.لطفا نسبت به تهیه کد فعال سازی اقدام نمایید", toast());

        // With no code activated for this device, the check tap says so; afterwards no licence row
        // exists and no other screen was started.
        tapAndWaitForServer(screen, R.id.check_License_btn);
        assertEquals("شما تا کنون هیچ کدی را برای این گوشی فعال نکرده اید", toast());
        assertFalse(licenceStored());
        assertEquals(null, nextStarted(screen));
    }

    @Test
    public void documentsWithoutLicenceSendsUserToRegisterLicense() {
        // With an empty licence table, Documents at once starts Register_License.
        Documents screen = start(Documents.class);
        assertEquals(Register_License.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void documentsListsNewestFirstAndOpensDetailNewDocumentAndExitQuestion() throws Exception {
        // The licence row must exist before Documents starts, or it redirects as in the previous
        // test.
        storeApprovedLicence();
        int customer = addCustomer("شرکت آلفا");
        // Date numbers 13950712 and 13960101: the larger one is listed first, so the later
        // document is row 0.
        addDocument(customer, "پارچه", "", 13950712);
        int newest = addDocument(customer, "لاستیک", "12345", 13960101);

        Documents screen = start(Documents.class);
        ListView list = (ListView) screen.findViewById(R.id.Documents_List);
        assertEquals(2, list.getAdapter().getCount());
        // Each row shows title, code and customer name; a blank code is shown as a label followed
        // by "-", as in row 1.
        assertEquals("[لاستیک, 12345, شرکت آلفا]", texts(list.getAdapter().getView(0, null, list)).toString());
        assertEquals("[پارچه, شماره کوتاژ : -, شرکت آلفا]", texts(list.getAdapter().getView(1, null, list)).toString());

        // Back asks the exit question; the negative button closes the dialog and leaves the screen
        // running.
        screen.onBackPressed();
        AlertDialog exit = latestAlert();
        assertEquals("آیا میخواهید از برنامه خارج شوید؟", text(exit, android.R.id.message));
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());

        // Tapping row 0 opens the detail screen with the newest document's id passed as a String
        // extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = openNext(screen);
        assertEquals("" + newest, detail.getIntent().getStringExtra("Document_Record_Id"));
        assertTrue(texts(detail).toString().contains("لاستیک"));

        click(screen, R.id.Documents_Register_new_document);
        assertEquals(Register_New_Document.class.getName(), nextStarted(screen).getComponent().getClassName());

    }
}
