/*
 * Opens the document detail screen for documents seeded through DatabaseHelper and checks its info
 * text, fee list, totals for the document and for the customer, the customer's balance status and
 * deletion. Amounts are inserted as whole numbers and shown with comma thousands separators. In
 * these fixtures the customer totals include fees on that customer's other documents but leave out
 * another customer's amounts.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The document detail screen, started with the extra Documents puts. */
public class DocumentDetailTest extends ScreenTestSupport {

    @Test
    public void detailShowsDocumentInfoWithCustomFieldsItsFeesAndTheCustomersTotals() {
        int customer = addCustomer("شرکت الف");
        int other = addCustomer("شرکت ب");
        DatabaseHelper db = db();
        // Only the first two custom titles are set, so the info text lists two custom lines and
        // nothing for the three blank ones.
        db.saveCustomFieldTitles("وزن", "رنگ", "", "", "");
        db.insertDocument("پارچه", "K-1", "1399/05/10", 13990510, customer, 2500000L, "120", "", "", "", "بی عنوان", "دلار");
        // This is the only document at this point, so the first row of the list gives its id.
        int docId = db.getDocumentList().getInt(0);
        db.insertDocumentFee(docId, customer, 1000000L, "1399/05/11", 13990511, "انبارداری", "");
        db.insertDocumentFee(docId, customer, 500000L, "1399/05/12", 13990512, "حمل", "");
        db.closeDatabase();
        int otherDoc = addDocument(customer, "کاغذ", "", 13990601);
        int strangerDoc = addDocument(other, "چای", "", 13990601);
        db = db();
        db.insertDocumentFee(otherDoc, customer, 250000L, "", 13990602, "بیمه", "");
        db.insertDocumentFee(strangerDoc, other, 9000000L, "", 13990602, "بیمه", "");
        db.insertReceivedAmount(customer, 1000000L, "1399/06/03", 13990603, "");
        db.insertReceivedAmount(other, 7000000L, "1399/06/03", 13990603, "");
        db.closeDatabase();

        Activity detail = openDetail(docId);
        // 120 appears under the first custom title; the second title has no value and shows as -.
        assertEquals("نام کالا : پارچه\n \nمشتری : شرکت الف\n \nشماره کوتاژ : K-1\n \nتاریخ کوتاژ : 1399/05/10\n \n"
                        + "ارزش : 2,500,000 دلار\n \nوزن : 120\n \nرنگ : -\n \n",
                text(detail, R.id.Document_detail_show_Info_TextView));
        ListView fees = (ListView) detail.findViewById(R.id.Document_Fees_listView);
        assertEquals(2, fees.getAdapter().getCount());
        // Position 0 is the fee dated 13990512, the later of the two, so the fee list is newest
        // first.
        View newest = fees.getAdapter().getView(0, null, fees);
        assertEquals("حمل|500,000|1399/05/12", text(newest, R.id.Document_fees_Title_item) + "|"
                + text(newest, R.id.Document_fees_cost_item) + "|" + text(newest, R.id.Document_fees_Date_item));
        assertEquals("تعداد هزینه ها : 2", text(detail, R.id.Document_Detail_Doc_Fees_Count_Dss));
        // Covers this document only: 1,000,000 + 500,000.
        assertEquals("جمع هزینه ها : 1,500,000", text(detail, R.id.Document_Detail_Sum_Current_Doc_Fees));
        // Covers all of this customer's fees: 1,500,000 plus the 250,000 on the other document,
        // without the other customer's 9,000,000.
        assertEquals("جمع هزینه ها : 1,750,000", text(detail, R.id.Document_Detail_Sum_All_Fees_TextView));
        // Only this customer's 1,000,000 counts; the other customer's 7,000,000 is left out.
        assertEquals("جمع دریافتی ها : 1,000,000", text(detail, R.id.Document_Detail_Sum_All_Resived_Amount_TextView));

        int bareDoc = addDocument(customer, "قند", "", 13990701);
        // A document with no fees shows this text in place of the count.
        assertEquals("هیچ هزینه ای ثبت نشده است", text(openDetail(bareDoc), R.id.Document_Detail_Doc_Fees_Count_Dss));
    }

    @Test
    public void customerStatusIsDebtorThenSettledThenCreditor() {
        int customer = addCustomer("شرکت الف");
        int docId = addDocument(customer, "پارچه", "", 13990510);
        DatabaseHelper db = db();
        db.insertDocumentFee(docId, customer, 1500000L, "1399/05/11", 13990511, "انبارداری", "");
        db.insertReceivedAmount(customer, 1000000L, "1399/05/12", 13990512, "");
        db.closeDatabase();
        // Fees of 1,500,000 minus 1,000,000 received leave 500,000 owed.
        assertEquals("وضعیت مشتری : 500,000 بدهکار ", status(docId));

        addReceived(customer, 500000L, 13990513, "");
        // Received now equals fees, at 1,500,000 each.
        assertEquals("وضعیت مشتری : تسویه", status(docId));

        addReceived(customer, 250000L, 13990513, "");
        // Received is now 1,750,000, which exceeds the fees by 250,000.
        assertEquals("وضعیت مشتری : 250,000 طلبکار ", status(docId));
    }

    @Test
    public void deleteAsksThenRemovesTheDocumentAndOnlyItsFees() {
        int customer = addCustomer("شرکت الف");
        int docId = addDocument(customer, "پارچه", "", 13990510);
        int otherDoc = addDocument(customer, "کاغذ", "", 13990511);
        DatabaseHelper db = db();
        db.insertDocumentFee(docId, customer, 1000L, "", 13990511, "حمل", "");
        db.insertDocumentFee(docId, customer, 2000L, "", 13990511, "بیمه", "");
        db.insertDocumentFee(otherDoc, customer, 3000L, "", 13990511, "حمل", "");
        db.closeDatabase();
        Activity detail = openDetail(docId);

        click(detail, R.id.Document_Detail_Delete_ImageView);
        // No leaves the document in place.
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        db = db();
        assertEquals(1, db.getDocumentDetails(docId).getCount());
        db.closeDatabase();

        click(detail, R.id.Document_Detail_Delete_ImageView);
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(" سند با موفقیت حذف شد ", toast());
        // After the delete, the screen starts Documents and finishes itself.
        assertEquals(Documents.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
        db = db();
        assertEquals(0, db.getDocumentDetails(docId).getCount());
        assertEquals(0, db.getDocumentFeesByDocument(docId).getCount());
        // The other document's 3000 fee is the customer's only one left, so only the deleted
        // document's two fees were removed.
        assertEquals(1, db.getDocumentFeesByCustomer(customer).getCount());
        assertEquals(1, db.getDocumentDetails(otherDoc).getCount());
        db.closeDatabase();
    }

    private Activity openDetail(int docId) {
        // Each call starts a fresh screen, so it reads data inserted after earlier screens were
        // opened.
        return start(Document_Detail.class, new Intent(app, Document_Detail.class).putExtra("Document_Record_Id", "" + docId));
    }

    private String status(int docId) {
        return text(openDetail(docId), R.id.Document_Detail_Status_TextView);
    }
}
