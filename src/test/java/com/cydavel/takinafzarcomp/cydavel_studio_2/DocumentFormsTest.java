/*
 * Drives the new-document and edit-document screens through their widgets under Robolectric, then
 * checks the result in the database through DatabaseHelper. Each test first stores custom field
 * titles, customers and sometimes a document directly. It then starts the screen, fills it with
 * the inherited click, type and pick helpers, and presses the register button. Finally it reads
 * the toast, the next started screen and the stored row. Stored rows are compared as one
 * "|"-joined string built by columns, so a single assertion covers every saved field in a fixed
 * order.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-document form and the edit-document form. */
public class DocumentFormsTest extends ScreenTestSupport {

    /**
     * Fifty-one characters, one more than the 50 allowed for the product name, the kotazh and each
     * custom field, so the same string trips each of those length checks in turn.
     */
    private static final String LONG_51 = "123456789012345678901234567890123456789012345678901";

    /**
     * A complete valid entry in which every picker is used once; the saved row must carry the
     * picked customer, date, unit and custom field values.
     */
    @Test
    public void newDocumentSavesPickedCustomerDateUnitAndCustomFieldsThenOpensDocuments() {
        defineFieldTitles("وزن", "رنگ", "", "", "");
        addCustomer("شرکت الف");
        addCustomer("شرکت ب");
        Activity form = start(Register_New_Document.class);

        click(form, R.id.register_new_Document_lnl_select_customer);
        pickRow(1); // newest first: the first customer added
        assertEquals("مشتری : شرکت الف", text(form, R.id.register_new_Document_Selected_Customer_Title));
        type(form, R.id.Register_New_Doc_Name_Kala, " پارچه ");
        type(form, R.id.Register_New_Doc_kotazh, "K-77");
        click(form, R.id.Select_Date_Btn);
        // The date is kept twice, as the shown text and as the number year*10000 + month*100 +
        // day, so 1399/12/30 becomes 13991230 in the row checked below.
        pickDate(form, 1399, 12, 30);
        assertEquals("تاریخ : 1399/12/30", text(form, R.id.Document_Date_TextView));
        type(form, R.id.Register_New_Doc_Arzesh, "2500000");
        click(form, R.id.Select_Arzesh_Btn);
        pickRow(1);
        assertEquals("دلار", text(form, R.id.Arzesh_Unit_editText));
        // Five titles were defined but only "وزن" and "رنگ" are non-empty, so the container holds
        // exactly two inputs, and the second is hinted with the second title.
        LinearLayout fields = (LinearLayout) form.findViewById(R.id.register_new_doc_field_container_lnlt);
        assertEquals(2, fields.getChildCount());
        assertEquals("رنگ", ((EditText) fields.getChildAt(1)).getHint().toString());
        ((EditText) fields.getChildAt(0)).setText(" 120 ");

        // A successful register toasts, starts Documents and finishes the form.
        click(form, R.id.Register_New_Doc_Register_Btn);
        assertEquals(" سند جدید با موفقیت ثبت شد ", toast());
        assertEquals(Documents.class.getName(), nextStarted(form).getComponent().getClassName());
        assertTrue(form.isFinishing());

        DatabaseHelper db = db();
        // getInt(0) is read without moving the cursor, so the id comes from the row the cursor
        // already sits on; with one document stored, that is the new one.
        Cursor doc = db.getDocumentDetails(db.getDocumentList().getInt(0));
        // " پارچه " and " 120 " come back trimmed, and the untouched second field is stored as an
        // empty string, which is why the joined string ends with "|".
        assertEquals("شرکت الف|پارچه|K-77|1399/12/30|13991230|2500000|دلار|120|", columns(doc, "Customer_Name",
                "Document_Product_Name", "Document_kotazh", "Document_Date", "Document_Date_numeric", "Document_Arzash",
                "Arzesh_Unit", "Custom_Field1_value", "Custom_Field2_value"));
        db.closeDatabase();
    }

    /**
     * Register is pressed after fixing one error at a time, so each check is reached only once the
     * earlier ones pass: customer, product name required, product name length, kotazh length,
     * value digits, then custom field length.
     */
    @Test
    public void newDocumentFormShowsEachValidationToastAndStoresNothing() {
        defineFieldTitles("وزن", "", "", "", "");
        Activity form = start(Register_New_Document.class);

        click(form, R.id.Register_New_Doc_Register_Btn);
        assertEquals(" انتخاب مشتری الزامی است ", toast());
        // With no customers the picker offers to open the Customers screen instead of a list, and
        // the offer's positive button starts it.
        click(form, R.id.register_new_Document_lnl_select_customer); // no customers yet
        AlertDialog offer = latestAlert();
        assertEquals("شما تا اکنون نام هیچ مشتری ای رو ثبت نکرده اید. آیا مایل به ثبت نام مشتری جدید هستید؟",
                shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Customers.class.getName(), nextStarted(form).getComponent().getClassName());

        // The customer is added while the form is still open, and the next picker already lists it
        // at index 0.
        addCustomer("شرکت الف");
        click(form, R.id.register_new_Document_lnl_select_customer);
        pickRow(0);
        click(form, R.id.Register_New_Doc_Register_Btn);
        assertEquals(" وارد کردن نام کالا الزامی است ", toast());
        type(form, R.id.Register_New_Doc_Name_Kala, LONG_51);
        click(form, R.id.Register_New_Doc_Register_Btn);
        assertEquals(" نام کالا باید حداکثر 50 حرف داشته باشد ", toast());
        type(form, R.id.Register_New_Doc_Name_Kala, "پارچه");
        type(form, R.id.Register_New_Doc_kotazh, LONG_51);
        click(form, R.id.Register_New_Doc_Register_Btn);
        assertEquals(" شماره کوتاژ باید حداکثر 50 حرف داشته باشد ", toast());
        type(form, R.id.Register_New_Doc_kotazh, "");
        // Sixteen digits exceed the 15-digit cap on the value; the fifteen digits typed next pass.
        type(form, R.id.Register_New_Doc_Arzesh, "1234567890123456");
        click(form, R.id.Register_New_Doc_Register_Btn);
        assertEquals(" ارزش باید حداکثر ۱۵ رقم داشته باشد ", toast());
        // The first custom field is reached through view id 1, and its 51 characters are the last
        // thing refused.
        type(form, R.id.Register_New_Doc_Arzesh, "123456789012345");
        ((EditText) form.findViewById(1)).setText(LONG_51);
        click(form, R.id.Register_New_Doc_Register_Btn);
        assertEquals(" مقدار این فیلد باید حداکثر 50 حرف داشته باشد ", toast());

        DatabaseHelper db = db();
        // Every refusal left the documents table empty, and nothing was started beyond the
        // Customers screen.
        assertEquals(0, db.getDocumentList().getCount());
        db.closeDatabase();
        assertNull(nextStarted(form));
    }

    /**
     * Stores a document and a fee under the first customer, then opens the edit form for that
     * document. It changes the customer, name, date, unit and field, and checks that the fee
     * follows the document to the second customer.
     */
    @Test
    public void editDocumentLoadsStoredValuesAndSavesChangesMovingFeesToTheNewCustomer() {
        defineFieldTitles("وزن", "", "", "", "");
        int first = addCustomer("شرکت الف");
        int second = addCustomer("شرکت ب");
        DatabaseHelper db = db();
        // The numeric date 13990510 matches the text 1399/05/10, and "120" fills the first of the
        // five custom field values.
        db.insertDocument("پارچه", "K-1", "1399/05/10", 13990510, first, 1000L, "120", "", "", "", "", "ریال");
        int docId = db.getDocumentList().getInt(0);
        db.insertDocumentFee(docId, first, 300000L, "1399/05/11", 13990511, "انبارداری", "");
        db.closeDatabase();

        // The document id travels as a String extra ("" + docId), not as an int.
        Activity form = start(Edit_Document.class, new Intent(app, Edit_Document.class).putExtra("Document_Record_Id", "" + docId));
        assertEquals("مشتری : شرکت الف", text(form, R.id.Edit__Document_Selected_Customer_Title));
        // Every stored value must be loaded into the form, with the date shown behind its "تاریخ :
        // " prefix and the first custom field read through view id 11.
        assertEquals("پارچه|K-1|1000|ریال|تاریخ : 1399/05/10|120", text(form, R.id.Edit_Doc_Name_Kala) + "|"
                + text(form, R.id.Edit_Doc_kotazh) + "|" + text(form, R.id.Edit_Doc_Arzesh) + "|"
                + text(form, R.id.Arzesh_Unit_editText) + "|" + text(form, R.id.Document_Date_TextView) + "|" + text(form, 11));

        click(form, R.id.Edit_Document_lnl_select_customer);
        pickRow(0); // newest first: the second customer
        type(form, R.id.Edit_Doc_Name_Kala, "کاغذ");
        click(form, R.id.Select_Date_Btn);
        pickDate(form, 1400, 1, 2);
        click(form, R.id.Select_Arzesh_Btn);
        // Index 2 of the unit list gives "یورو", where index 1 gave "دلار" on the new form.
        pickRow(2);
        ((EditText) form.findViewById(11)).setText("95");
        // Field id 11 now holds "95"; saving returns to Document_Detail for the same document id.
        click(form, R.id.Edit_Doc_Register_Btn);

        assertEquals(" سند با موفقیت ویرایش شد ", toast());
        Intent back = nextStarted(form);
        assertEquals(Document_Detail.class.getName(), back.getComponent().getClassName());
        assertEquals("" + docId, back.getStringExtra("Document_Record_Id"));
        db = db();
        Cursor doc = db.getDocumentDetails(docId);
        assertEquals("کاغذ|K-1|1400/01/02|14000102|یورو|95|شرکت ب", columns(doc, "Document_Product_Name",
                "Document_kotazh", "Document_Date", "Document_Date_numeric", "Arzesh_Unit", "Custom_Field1_value", "Customer_Name"));
        // The fee was inserted for the first customer, so these two counts prove the edit moved
        // the document's fees to the second.
        assertEquals(1, db.getDocumentFeesByCustomer(second).getCount());
        assertEquals(0, db.getDocumentFeesByCustomer(first).getCount());
        db.closeDatabase();
    }

    /** Unlike the new form, whose picker only gives real dates, the edit form starts from the stored date. */
    @Test
    public void editDocumentRefusesAStoredDateThatDoesNotExistUntilOneIsPicked() {
        int customer = addCustomer("شرکت الف");
        int docId = addDocument(customer, "پارچه", "", 14001230); // 1400 is not leap: Esfand has 29 days
        Activity form = start(Edit_Document.class, new Intent(app, Edit_Document.class).putExtra("Document_Record_Id", "" + docId));

        // The stored 1400/12/30 is loaded unchanged, so the first save is refused with the date
        // toast and no screen is started.
        click(form, R.id.Edit_Doc_Register_Btn);
        assertEquals(" تاریخ کوتاژ را به صورت صحیح وارد نمایید ", toast());
        assertNull(nextStarted(form));

        click(form, R.id.Select_Date_Btn);
        // Picking the real last day, 1400/12/29, replaces the stored date, and the save goes
        // through with 14001229.
        pickDate(form, 1400, 12, 29);
        click(form, R.id.Edit_Doc_Register_Btn);
        assertEquals(" سند با موفقیت ویرایش شد ", toast());
        DatabaseHelper db = db();
        assertEquals("1400/12/29|14001229", columns(db.getDocumentDetails(docId), "Document_Date", "Document_Date_numeric"));
        db.closeDatabase();
    }

    /**
     * Saves all five custom field titles at once; an empty title leaves that slot without an input
     * on the forms.
     */
    private void defineFieldTitles(String t1, String t2, String t3, String t4, String t5) {
        DatabaseHelper db = db();
        db.saveCustomFieldTitles(t1, t2, t3, t4, t5);
        db.closeDatabase();
    }

    /**
     * Reads each named column from the cursor's current row, so the cursor must already be on a
     * row; a null value would show up as "null" in the joined string.
     */
    private static String columns(Cursor row, String... names) {
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) values[i] = row.getString(row.getColumnIndex(names[i]));
        return String.join("|", values);
    }
}
