/*
 * Tests the print screen opened from a document's detail screen and from the ledger report list:
 * the HTML it loads, the copy it writes under CydaVel_Files on external storage, and the share
 * chooser it starts. Each test seeds customers, documents, fees and received amounts through the
 * ScreenTestSupport helpers, starts the source screen with the extras it expects, taps its print
 * button and opens the started screen. assertSavedAndShared links the two outputs: the saved file
 * must hold exactly the HTML the screen loaded, and the shared stream must be that file's Uri.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The printable document invoice and ledger report, saved and shared. */
public class PrintTest extends ScreenTestSupport {

    /** Checks the file holds the HTML and that a share chooser was opened with it. */
    private void assertSavedAndShared(Activity print, String fileName, String html) throws Exception {
        // The file is read back as UTF-8 and compared whole, so the Persian text must survive
        // being saved.
        File file = new File(Environment.getExternalStorageDirectory(), "CydaVel_Files/" + fileName);
        assertEquals(html, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The share goes through a chooser; the ACTION_SEND intent holding the file is inside its
        // EXTRA_INTENT.
        Intent chooser = nextStarted(print);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void documentInvoiceShowsItsFeesAndCustomerTotalsAndIsSavedAndShared() throws Exception {
        int customer = addCustomer("شرکت آریا");
        // Fees of 1,200,000 and 300,000 go on this document and 700,000 on the other one;
        // 1,000,000 is received from the customer.
        int document = addDocument(customer, "چای سیاه", "4521", 14020101);
        int other = addDocument(customer, "قهوه", "", 14020105);
        addFee(document, customer, 1200000L, 14020110, "حق ترخیص", "قسط اول");
        addFee(document, customer, 300000L, 14020112, "انبارداری", "");
        addFee(other, customer, 700000L, 14020115, "حمل", "");
        addReceived(customer, 1000000L, 14020120, "");
        Intent intent = new Intent(app, Document_Detail.class);
        // Document_Detail reads the record id as a String extra.
        intent.putExtra("Document_Record_Id", "" + document);
        Document_Detail detail = start(Document_Detail.class, intent);
        click(detail, R.id.Document_Detail_Print_Btn);
        // Printing opens a new screen and leaves the detail screen running.
        assertFalse(detail.isFinishing());
        Activity print = openNext(detail);

        String html = loadedHtml(print);
        assertTrue(html.contains("<span class='print_doc_span'>چای سیاه</span>"));
        assertTrue(html.contains("<span class='print_doc_span'>شرکت آریا</span>"));
        assertTrue(html.contains("<span class='print_doc_span'>4521</span>"));
        assertTrue(html.contains("<span class='print_doc_span'>1402/01/01</span>"));
        assertTrue(html.contains("<span class='print_doc_span'>1,000</span>"));
        // The fees of this document only, newest first, with "-" for a blank description.
        assertTrue(html.contains("<td class='print_information_td bold'>1</td><td class='print_information_td'>انبارداری</td>"
                + "<td class='print_information_td'>300,000</td><td class='print_information_td'>1402/01/12</td><td class='print_information_td'>-</td>"));
        // Rows are numbered from 1, newest fee first: the fee dated 1402/01/12 comes before the
        // one dated 1402/01/10.
        assertTrue(html.contains("<td class='print_information_td bold'>2</td><td class='print_information_td'>حق ترخیص</td>"
                + "<td class='print_information_td'>1,200,000</td><td class='print_information_td'>1402/01/10</td><td class='print_information_td'>قسط اول</td>"));
        // The 700,000 fee belongs to the other document, so its title must not appear.
        assertFalse(html.contains("حمل"));
        // 300,000 + 1,200,000 = 1,500,000 for this document alone.
        assertTrue(html.contains("جمع هزینه ها : 1,500,000"));
        // The customer's totals over all their documents.
        assertTrue(html.contains("جمع هزینه های اسناد</td><td class='print_information_td'>2,200,000"));
        assertTrue(html.contains("جمع دریافتی ها از شرکت آریا</td><td class='print_information_td'>1,000,000"));
        // Fees of 2,200,000 over both documents minus 1,000,000 received leaves 1,200,000, shown
        // with the debtor label.
        assertTrue(html.contains("وضعیت مشتری</td><td class='print_information_td'>1,200,000 بدهکار "));
        // The whole page must be written out, down to its closing tags.
        assertTrue(html.endsWith("</div></div></div></body></html>"));

        assertSavedAndShared(print, "Billing_invoice_CydaVel.html", html);
    }

    @Test
    public void ledgerReportOfTheListIsPrintedSavedAndShared() throws Exception {
        // The ampersand in the name must come out escaped as &amp; in the HTML.
        int customer = addCustomer("آریا & پسران");
        int document = addDocument(customer, "چای سیاه", "4521", 14020101);
        addFee(document, customer, 500000L, 14020110, "حق ترخیص", "");
        addFee(document, customer, 250000L, 14020111, "انبارداری", "");
        addReceived(customer, 900000L, 14020203, "پیش پرداخت");
        // Legger_Report_List as Ledger_Report opens it, for the customer with no dates picked.
        Intent intent = new Intent(app, Legger_Report_List.class);
        // Customer_Id and the name are passed as String extras, the same way Ledger_Report passes
        // them.
        intent.putExtra("Customer_Id", "" + customer);
        intent.putExtra("customer_Name", "آریا & پسران");
        // "0" for every From_ and To_ date part means that no range was picked, and the report
        // then shows "-" for the dates.
        for (String end : new String[]{"Date_Year", "Date_Month", "Date_Day", "Search_Date"}) {
            intent.putExtra("From_" + end, "0");
            intent.putExtra("To_" + end, "0");
        }
        Activity list = start(Legger_Report_List.class, intent);
        click(list, R.id.Ledger_Report_List_Print_Btn2);
        Activity print = openNext(list);

        String html = loadedHtml(print);
        assertTrue(html.contains("<span class='print_doc_span'>آریا &amp; پسران</span>"));
        // Fees of 500,000 + 250,000 = 750,000 against 900,000 received leave 150,000 shown with
        // the creditor label.
        assertTrue(html.contains("<span class='print_doc_span'>150,000 طلبکار </span>"));
        assertTrue(html.contains("از تاریخ :</span> <span class='print_doc_span'>-</span>"));
        // Entries are listed newest first: the received amount dated 1402/02/03 comes before the
        // document dated 1402/01/01.
        assertTrue(html.contains("<td class='print_information_td bold'>1</td><td class='print_information_td'>دریافتی</td>"
                + "<td class='print_information_td'>1402/02/03</td><td class='print_information_td'>900,000</td><td class='print_information_td'>پیش پرداخت</td>"));
        // A document row carries the sum of its fees and shows its code in the last column, where
        // a received row shows its description.
        assertTrue(html.contains("<td class='print_information_td bold'>2</td><td class='print_information_td'>سند</td>"
                + "<td class='print_information_td'>1402/01/01</td><td class='print_information_td'>750,000</td><td class='print_information_td'>4521</td>"));
        assertTrue(html.contains("جمع هزینه ها : 750,000"));
        assertTrue(html.contains("جمع دریافتی ها : 900,000"));

        // The ledger is saved under a different file name from the invoice.
        assertSavedAndShared(print, "Customers_Reports.html", html);
    }
}
