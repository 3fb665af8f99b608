/*
 * Covers a document's fees as reached from Document_Detail. A fee is added through
 * Add_Fee_To_Document, the form's validation is tested, and the row menu either edits through
 * Edit_Document__Fee or deletes after a confirmation. addDocumentOfCustomer fills the customer and
 * document fields that openDetail and storedFees read, so every test calls it first. Results are
 * checked as stored fee rows, toasts and the screen each step starts.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a fee to a document, editing and deleting it from the detail screen. */
public class FeesTest extends ScreenTestSupport {

    /**
     * Ids of the stored customer and document, set by addDocumentOfCustomer and read by the other
     * helpers.
     */
    private int customer;
    private int document;

    private void addDocumentOfCustomer() {
        customer = addCustomer("شرکت آریا");
        document = addDocument(customer, "چای سیاه", "4521", 14020101);
    }

    private Document_Detail openDetail() {
        Intent intent = new Intent(app, Document_Detail.class);
        // The detail screen takes the document id as a String extra.
        intent.putExtra("Document_Record_Id", "" + document);
        return start(Document_Detail.class, intent);
    }

    private static String shadowTitle(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /** The fees of the document, one "title|cost|date|date number|description|customer" a row. */
    private String storedFees() {
        // Each row ends with '\n', so no fees gives "" and one fee gives one line; a null
        // description would print as "null".
        DatabaseHelper db = db();
        StringBuilder rows = new StringBuilder();
        for (Cursor c = db.getDocumentFeesByDocument(document); !c.isAfterLast(); c.moveToNext()) {
            rows.append(c.getString(c.getColumnIndex("Title"))).append('|').append(c.getLong(c.getColumnIndex("cost")))
                    .append('|').append(c.getString(c.getColumnIndex("Date"))).append('|').append(c.getInt(c.getColumnIndex("Date_Numeric")))
                    .append('|').append(c.getString(c.getColumnIndex("description"))).append('|').append(c.getInt(c.getColumnIndex("Customer_Id"))).append('\n');
        }
        db.closeDatabase();
        return rows.toString();
    }

    /**
     * Opening the fee form finishes the detail screen, and saving the fee finishes the form and
     * starts a fresh detail screen that shows the new count and sum.
     */
    @Test
    public void feeWithPickedTitleAndDateIsSavedAndDetailReopens() throws Exception {
        addDocumentOfCustomer();
        Document_Detail detail = openDetail();
        click(detail, R.id.Document_Detail_Add_New_Fees_RLL);
        Activity form = openNext(detail);
        assertTrue(detail.isFinishing());

        // No fee titles yet: the titles screen is offered.
        click(form, R.id.Select_Title_Btn);
        // With no titles stored, the alert titled "هزینه ها" offers the titles screen, and its
        // positive button starts Hazineh_Titles_Activity.
        assertEquals("هزینه ها", shadowTitle(latestAlert()));
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Hazineh_Titles_Activity.class.getName(), nextStarted(form).getComponent().getClassName());

        DatabaseHelper db = db();
        db.insertHazinehTitle("حق ترخیص");
        db.insertHazinehTitle("انبارداری");
        db.closeDatabase();
        click(form, R.id.Select_Title_Btn);
        Dialog titles = latestDialog();
        ListView list = (ListView) titles.findViewById(R.id.customer_list_select_dialog_listview);
        assertEquals(2, list.getCount());
        // Titles are listed newest first, so row 1 is "حق ترخیص", inserted before "انبارداری";
        // picking it closes the dialog and fills the title field.
        tapRow(list, 1);
        assertFalse(titles.isShowing());
        assertEquals("حق ترخیص", text(form, R.id.add_new_Document_fees_Title));

        type(form, R.id.add_new_Document_fees_Cost, "1500000");
        // The spaces around the description are trimmed on save, as the stored row below shows.
        type(form, R.id.add_new_Document_fees_Description, "  بابت انبار  ");
        click(form, R.id.Select_Date_Btn);
        pickDate(form, 1402, 5, 20);
        assertEquals("تاریخ : 1402/05/20", text(form, R.id.Add_New_Document_Fee_textView1));

        click(form, R.id.add_new_Document_fees_Register_Btn);
        assertEquals(" هزینه جدید با موفقیت ثبت شد ", toast());
        // The date picked as 1402/5/20 is kept as "1402/05/20" and as 14020520, and the fee
        // carries the document's customer id.
        assertEquals("حق ترخیص|1500000|1402/05/20|14020520|بابت انبار|" + customer + "\n", storedFees());
        assertTrue(form.isFinishing());
        Activity reopened = openNext(form);
        assertEquals(Document_Detail.class, reopened.getClass());
        assertEquals("تعداد هزینه ها : 1", text(reopened, R.id.Document_Detail_Doc_Fees_Count_Dss));
        // The sum is shown with thousands separators: 1500000 becomes 1,500,000.
        assertEquals("جمع هزینه ها : 1,500,000", text(reopened, R.id.Document_Detail_Sum_Current_Doc_Fees));
    }

    /**
     * Starts the form directly with both ids as String extras and fixes one field at a time. Each
     * check therefore fires in order: title required, title at most 50, cost required, cost at
     * most 15 digits, description at most 500.
     */
    @Test
    public void feeFormRefusesEachInvalidFieldInTurnAndSavesNothing() {
        addDocumentOfCustomer();
        Intent intent = new Intent(app, Add_Fee_To_Document.class);
        intent.putExtra("Document_Record_Id", "" + document);
        intent.putExtra("Customer_id", "" + customer);
        Activity form = start(Add_Fee_To_Document.class, intent);
        char[] fiftyOne = new char[51];
        Arrays.fill(fiftyOne, 'ع');
        char[] fiveHundredOne = new char[501];
        Arrays.fill(fiveHundredOne, 'ت');

        // Three spaces count as an empty title.
        type(form, R.id.add_new_Document_fees_Title, "   ");
        click(form, R.id.add_new_Document_fees_Register_Btn);
        assertEquals(" وارد کردن عنوان الزامی است ", toast());

        type(form, R.id.add_new_Document_fees_Title, new String(fiftyOne));
        click(form, R.id.add_new_Document_fees_Register_Btn);
        assertEquals(" عنوان باید حداکثر 50 حرف داشته باشد ", toast());

        // The first 50 characters of the same array pass the title check, so the cost check is
        // reached next.
        type(form, R.id.add_new_Document_fees_Title, new String(fiftyOne, 0, 50));
        click(form, R.id.add_new_Document_fees_Register_Btn);
        assertEquals(" وارد کردن مبلغ هزینه الزامی است ", toast());

        type(form, R.id.add_new_Document_fees_Cost, "1234567890123456");
        click(form, R.id.add_new_Document_fees_Register_Btn);
        assertEquals(" هزینه باید حداکثر ۱۵ رقم داشته باشد  ", toast());

        type(form, R.id.add_new_Document_fees_Cost, "123456789012345");
        type(form, R.id.add_new_Document_fees_Description, new String(fiveHundredOne));
        click(form, R.id.add_new_Document_fees_Register_Btn);
        assertEquals(" توضیحات باید حداکثر 500 حرف داشته باشد ", toast());

        // Every refusal keeps the form open, stores nothing and starts no screen.
        assertEquals("", storedFees());
        assertNull(nextStarted(form));
        assertFalse(form.isFinishing());
    }

    /**
     * The row menu shows the stored fee with its cost formatted as "200,000", while the edit form
     * receives the raw "200000" for typing.
     */
    @Test
    public void feeRowMenuEditOpensPrefilledFormThatSavesTheChanges() throws Exception {
        addDocumentOfCustomer();
        addFee(document, customer, 200000L, 14020315, "حق ترخیص", "قسط اول");
        Document_Detail detail = openDetail();
        tapRow((ListView) detail.findViewById(R.id.Document_Fees_listView), 0);
        Dialog menu = latestDialog();
        assertEquals("حق ترخیص", text(menu, R.id.Document_fees_manager_view_Title_value));
        assertEquals("200,000", text(menu, R.id.Document_fees_manager_view_cost_value));
        assertEquals("1402/03/15", text(menu, R.id.Document_fees_manager_view_value));
        assertEquals("قسط اول", text(menu, R.id.Document_fees_manager_view_description_value));

        menu.findViewById(R.id.Document_fees_manager_view_edit).performClick();
        idle();
        // openNext follows the activity started by the menu's edit button.
        Activity form = openNext(detail);
        assertEquals(Edit_Document__Fee.class, form.getClass());
        assertEquals("ویرایش هزینه", text(form, R.id.title_text));
        assertEquals("حق ترخیص", text(form, R.id.add_new_Document_fees_Title));
        assertEquals("200000", text(form, R.id.add_new_Document_fees_Cost));
        assertEquals("قسط اول", text(form, R.id.add_new_Document_fees_Description));
        assertEquals("تاریخ : 1402/03/15", text(form, R.id.Add_New_Document_Fee_textView1));

        type(form, R.id.add_new_Document_fees_Title, "انبارداری");
        type(form, R.id.add_new_Document_fees_Cost, "250000");
        // Clearing the description stores an empty string, seen below as the empty field between
        // the date number and the customer id.
        type(form, R.id.add_new_Document_fees_Description, "");
        click(form, R.id.Select_Date_Btn);
        pickDate(form, 1402, 4, 1);
        click(form, R.id.add_new_Document_fees_Register_Btn);
        assertEquals(" هزینه با موفقیت ویرایش شد ", toast());
        assertEquals("انبارداری|250000|1402/04/01|14020401||" + customer + "\n", storedFees());
        // Saving the edit returns to Document_Detail for the same document, passing the id back as
        // a String.
        Intent back = nextStarted(form);
        assertEquals(Document_Detail.class.getName(), back.getComponent().getClassName());
        assertEquals("" + document, back.getStringExtra("Document_Record_Id"));
    }

    @Test
    public void feeRowMenuDeleteAsksThenDeletesOnlyOnYes() throws Exception {
        addDocumentOfCustomer();
        addFee(document, customer, 200000L, 14020315, "حق ترخیص", "");
        Document_Detail detail = openDetail();
        ListView fees = (ListView) detail.findViewById(R.id.Document_Fees_listView);

        tapRow(fees, 0);
        latestDialog().findViewById(R.id.Document_fees_manager_view_delete).performClick();
        idle();
        assertEquals("حذف هزینه", shadowTitle(latestAlert()));
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("حق ترخیص|200000|1402/03/15|14020315||" + customer + "\n", storedFees());

        tapRow(fees, 0);
        latestDialog().findViewById(R.id.Document_fees_manager_view_delete).performClick();
        idle();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(" هزینه مورد نظر با موفقیت حذف شد ", toast());
        assertEquals("", storedFees());
        Activity reopened = openNext(detail);
        assertEquals(Document_Detail.class, reopened.getClass());
        assertEquals("هیچ هزینه ای ثبت نشده است", text(reopened, R.id.Document_Detail_Doc_Fees_Count_Dss));
    }
}
