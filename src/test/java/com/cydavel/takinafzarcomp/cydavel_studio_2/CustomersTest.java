/*
 * Drives the customers screen through the ScreenTestSupport helpers: adding and editing from the
 * list rows, refusing empty or over-long names, and deleting a customer after a confirmation. Data
 * is seeded through DatabaseHelper before the screen starts. The private helpers read back the
 * list view, the stored name and raw row counts for the assertions.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customers screen. */
public class CustomersTest extends ScreenTestSupport {

    /**
     * The exact toast texts the screen shows for an empty name and for a name over 50 characters.
     */
    private static final String EMPTY = " وارد کردن نام مشتری الزامی است ";
    private static final String TOO_LONG = " نام مشتری باید حداکثر  ۵۰  حرف باشد  ";

    @Test
    public void addsACustomerAndEditsItFromItsRow() {
        Customers screen = start(Customers.class);
        assertEquals(0, list(screen).getCount());

        click(screen, R.id.add_new_customer_btn);
        Dialog add = latestDialog();
        submit(add, R.id.Add_Customer_name, R.id.Add_Customer_Btn, "شرکت آریا");
        assertEquals(" مشتتری جدید با موفقیت ثبت شد ", toast());
        // A valid add closes its dialog and reloads the list.
        assertFalse(add.isShowing());
        assertEquals(1, list(screen).getCount());
        assertEquals("شرکت آریا", rowName(list(screen), 0));

        Dialog edit = openEdit(list(screen), 0);
        assertEquals("شرکت آریا", text(edit, R.id.Edit_Customer_Info_name));
        // Leading and trailing spaces are stripped, so both the row and the database hold the
        // trimmed name.
        submit(edit, R.id.Edit_Customer_Info_name, R.id.Edit_Customer_Info_Btn, "  شرکت آریا نو ");
        assertEquals(" اطلاعات مشتری با موفقیت ویرایش شد ", toast());
        assertFalse(edit.isShowing());
        assertEquals("شرکت آریا نو", rowName(list(screen), 0));
        assertEquals("شرکت آریا نو", storedName());
    }

    @Test
    public void emptyAndOverFiftyCharacterNamesAreRefusedOnAddAndEdit() {
        addCustomer("نادر");
        Customers screen = start(Customers.class);
        // Tests exactly at the limit: fifty letters are accepted and fifty-one are refused.
        String fifty = "ن".repeat(50);

        click(screen, R.id.add_new_customer_btn);
        Dialog add = latestDialog();
        // A name of spaces alone counts as empty.
        submit(add, R.id.Add_Customer_name, R.id.Add_Customer_Btn, "   ");
        assertEquals(EMPTY, toast());
        submit(add, R.id.Add_Customer_name, R.id.Add_Customer_Btn, fifty + "ن");
        assertEquals(TOO_LONG, toast());
        // A refusal keeps the dialog open and adds no row.
        assertTrue(add.isShowing());
        assertEquals(1, list(screen).getCount());
        submit(add, R.id.Add_Customer_name, R.id.Add_Customer_Btn, fifty);
        assertEquals(2, list(screen).getCount());

        // Row 1 is the customer seeded first; the one added through the dialog sits at row 0.
        Dialog edit = openEdit(list(screen), 1);
        submit(edit, R.id.Edit_Customer_Info_name, R.id.Edit_Customer_Info_Btn, "");
        assertEquals(EMPTY, toast());
        submit(edit, R.id.Edit_Customer_Info_name, R.id.Edit_Customer_Info_Btn, fifty + "ن");
        assertEquals(TOO_LONG, toast());
        assertTrue(edit.isShowing());
        // The stored name is unchanged after the two refused edits.
        assertEquals("نادر", rowName(list(screen), 1));
    }

    @Test
    public void deleteAsksThenRemovesTheCustomerWithDocumentsFeesAndReceivedAmounts() {
        int gone = addCustomer("حذفی");
        int kept = addCustomer("ماندنی");
        int goneDoc = addDocument(gone, "پارچه", "111", 14020105);
        int keptDoc = addDocument(kept, "چای", "222", 14020106);
        DatabaseHelper db = db();
        db.insertDocumentFee(goneDoc, gone, 500L, "1402/01/05", 14020105, "انبارداری", "");
        db.insertDocumentFee(keptDoc, kept, 600L, "1402/01/06", 14020106, "حمل", "");
        db.insertReceivedAmount(gone, 700L, "1402/01/07", 14020107, "");
        db.insertReceivedAmount(kept, 800L, "1402/01/08", 14020108, "");
        db.closeDatabase();

        Customers screen = start(Customers.class);
        // With two customers, the one added first is at row 1, as in the test above.
        assertEquals("حذفی", rowName(list(screen), 1));
        tapRow(list(screen), 1);
        latestDialog().findViewById(R.id.Customer_Activity_dialog_Manager_Delete_Btn).performClick();
        idle();
        AlertDialog ask = latestAlert();
        assertEquals(" آیا از حذف مشتری ( حذفی ) اطمینان دارید؟ ", shadowOf(ask).getMessage().toString());
        // No keeps the customer row.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, count("Customer_Tbl", "Record_id=" + gone));

        tapRow(list(screen), 1);
        latestDialog().findViewById(R.id.Customer_Activity_dialog_Manager_Delete_Btn).performClick();
        idle();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(" مشتری با موفقیت حذف شد ", toast());
        assertEquals(1, list(screen).getCount());
        assertEquals("ماندنی", rowName(list(screen), 0));
        // Each table is checked both ways: no rows are left for the deleted customer and the other
        // customer's single row is still there, so deletion goes by that customer's id and does
        // not clear the whole table.
        for (String table : new String[]{"Customer_Tbl", "Documents_tbl", "Document_fees_Tbl", "received_amount_Tbl"}) {
            String column = table.equals("Customer_Tbl") ? "Record_id" : "Customer_Id";
            assertEquals(table, 0, count(table, column + "=" + gone));
            assertEquals(table, 1, count(table, column + "=" + kept));
        }
    }

    private static ListView list(Customers screen) {
        return (ListView) screen.findViewById(R.id.customers_list);
    }

    private String storedName() {
        DatabaseHelper db = db();
        Cursor c = db.getAllCustomers();
        // Reads only the first row; the test that calls this has a single customer.
        String name = c.getString(c.getColumnIndex("Customer_Name"));
        db.closeDatabase();
        return name;
    }

    private int count(String table, String where) {
        DatabaseHelper db = db();
        Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, null);
        // A rawQuery cursor starts before the first row, so it must move there before getInt(0)
        // can read the count.
        c.moveToFirst();
        int n = c.getInt(0);
        db.close();
        db.closeDatabase();
        return n;
    }
}
