/*
 * Exercises the fee titles screen, Hazineh_Titles_Activity, reached from the Customers drawer. It
 * covers adding, editing and deleting a title through its dialogs, the empty and length checks,
 * and the saved title appearing in the fee form's picker. Each step is checked both in the
 * on-screen list and in the stored titles read back through DatabaseHelper.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fee titles screen, and the fee screen picking from its titles. */
public class FeeTitlesTest extends ScreenTestSupport {

    /**
     * Expected toast texts; the exact spacing inside them is part of the comparison.
     */
    private static final String EMPTY = " وارد کردن عنوان هزینه الزامی است ";
    private static final String TOO_LONG = " عنوان هزینه باید حداکثر  ۵۰  حرف باشد  ";

    /**
     * One title goes through its whole life: the edit dialog opens prefilled, the saved name is
     * trimmed of surrounding spaces, and deleting asks a confirmation quoting the title before
     * emptying both the list and the table.
     */
    @Test
    public void drawerRowOpensFeeTitlesWhereATitleIsAddedEditedAndDeleted() throws Exception {
        Customers customers = start(Customers.class);
        tapMenu(customers);
        click(customers, R.id.Hazineh_Title_tableRow);
        // openNext follows the activity that the drawer row started.
        Activity screen = openNext(customers);
        assertEquals(Hazineh_Titles_Activity.class, screen.getClass());
        assertEquals(0, list(screen).getCount());

        addTitle(screen, "انبارداری");
        assertEquals(" عنوان هزینه جدید با موفقیت ثبت شد ", toast());
        assertEquals("انبارداری", rowName(list(screen), 0));

        Dialog edit = openEdit(list(screen), 0);
        assertEquals("انبارداری", text(edit, R.id.Edit_Customer_Info_name));
        submit(edit, R.id.Edit_Customer_Info_name, R.id.Edit_Customer_Info_Btn, "  حمل و نقل ");
        assertEquals(" عنوان هزینه با موفقیت ویرایش شد ", toast());
        assertEquals("حمل و نقل", rowName(list(screen), 0));
        assertEquals("حمل و نقل", storedTitles());

        // Tapping the row opens a manager dialog whose delete button leads to a confirmation
        // alert; only that alert's positive button deletes.
        tapRow(list(screen), 0);
        latestDialog().findViewById(R.id.Customer_Activity_dialog_Manager_Delete_Btn).performClick();
        idle();
        AlertDialog ask = latestAlert();
        assertEquals(" آیا از حذف عنوان هزینه ( حمل و نقل ) اطمینان دارید؟ ", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(" عنوان هزینه با موفقیت حذف شد ", toast());
        assertEquals(0, list(screen).getCount());
        assertEquals("", storedTitles());
    }

    @Test
    public void emptyAndOverFiftyCharacterTitlesAreRefusedOnAddAndEdit() {
        Hazineh_Titles_Activity screen = start(Hazineh_Titles_Activity.class);
        // Fifty characters is the longest accepted title; one more must be refused.
        String fifty = "ع".repeat(50);

        click(screen, R.id.add_new_hazineh_title_btn);
        Dialog add = latestDialog();
        // A title of only spaces counts as empty.
        submit(add, R.id.Add_Customer_name, R.id.Add_Customer_Btn, "  ");
        assertEquals(EMPTY, toast());
        submit(add, R.id.Add_Customer_name, R.id.Add_Customer_Btn, fifty + "ع");
        assertEquals(TOO_LONG, toast());
        // After a refusal the dialog stays open and nothing is stored, so the same dialog takes
        // the next attempt.
        assertTrue(add.isShowing());
        assertEquals("", storedTitles());
        submit(add, R.id.Add_Customer_name, R.id.Add_Customer_Btn, fifty);
        assertEquals(fifty, storedTitles());

        // The edit dialog applies the same two checks and leaves the stored title unchanged when
        // it refuses.
        Dialog edit = openEdit(list(screen), 0);
        submit(edit, R.id.Edit_Customer_Info_name, R.id.Edit_Customer_Info_Btn, "");
        assertEquals(EMPTY, toast());
        submit(edit, R.id.Edit_Customer_Info_name, R.id.Edit_Customer_Info_Btn, fifty + "ع");
        assertEquals(TOO_LONG, toast());
        assertTrue(edit.isShowing());
        assertEquals(fifty, storedTitles());
    }

    /**
     * A title added on the titles screen must be the only entry in the fee form's title picker,
     * and choosing it fills the title field that is then stored with the fee.
     */
    @Test
    public void feeScreenOffersATitleSavedOnTheTitlesScreen() throws Exception {
        int customer = addCustomer("علی");
        int document = addDocument(customer, "پارچه", "111", 14020105);
        addTitle(start(Hazineh_Titles_Activity.class), "انبارداری");

        Activity detail = start(Document_Detail.class,
                new Intent(app, Document_Detail.class).putExtra("Document_Record_Id", "" + document));
        click(detail, R.id.Document_Detail_Add_New_Fees_RLL);
        Activity fee = openNext(detail);
        assertEquals(Add_Fee_To_Document.class, fee.getClass());
        click(fee, R.id.Select_Title_Btn);
        ListView titles = (ListView) latestDialog().findViewById(R.id.customer_list_select_dialog_listview);
        assertEquals(1, titles.getCount());
        tapRow(titles, 0);
        assertEquals("انبارداری", text(fee, R.id.add_new_Document_fees_Title));

        type(fee, R.id.add_new_Document_fees_Cost, "1000");
        click(fee, R.id.add_new_Document_fees_Register_Btn);
        assertEquals(" هزینه جدید با موفقیت ثبت شد ", toast());
        DatabaseHelper db = db();
        Cursor c = db.getDocumentFeesByDocument(document);
        assertEquals("انبارداری", c.getString(c.getColumnIndex("Title")));
        db.closeDatabase();
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.hazineh_titles_list);
    }

    /**
     * Opens the add dialog and submits through it, leaving the toast for the caller to check.
     */
    private static void addTitle(Activity screen, String title) {
        click(screen, R.id.add_new_hazineh_title_btn);
        submit(latestDialog(), R.id.Add_Customer_name, R.id.Add_Customer_Btn, title);
    }

    /** The stored titles, newest first, joined by "|". */
    private String storedTitles() {
        // The loop reads without moveToFirst, so it relies on getHazinehTitles returning a cursor
        // already on its first row; with no rows isAfterLast is true and the result is "".
        DatabaseHelper db = db();
        String titles = "";
        for (Cursor c = db.getHazinehTitles(); !c.isAfterLast(); c.moveToNext()) {
            titles += (titles.isEmpty() ? "" : "|") + c.getString(c.getColumnIndex("Title"));
        }
        db.closeDatabase();
        return titles;
    }
}
