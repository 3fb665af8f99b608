/*
 * Checks the ledger report. Ledger_Report picks a customer and an optional date range, then starts
 * Legger_Report_List with them as extras. The list shows that customer's receipts and documents,
 * can print them as HTML and states the customer's balance. Customers, documents, fees and
 * receipts are stored directly before each test, and the list is read through its adapter.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ledger report's filter screen and the list it opens. */
public class LedgerReportTest extends ScreenTestSupport {

    /** Each row of the report list as "number|type|date|description|cost". */
    private static List<String> rows(Activity report) {
        // getView is called with no view to reuse, so every row is built afresh from the adapter,
        // including rows not on screen.
        ListView list = (ListView) report.findViewById(R.id.Ledger_Report_ListView);
        int[] cells = {R.id.ledger_report_list_item_radif, R.id.ledger_report_list_item_Type, R.id.ledger_report_list_item_Date,
                R.id.ledger_report_list_item_DEscription, R.id.ledger_report_list_item_Cost};
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<String>();
            for (int cell : cells) texts.add(text(row, cell));
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    /**
     * For شرکت آریا, the first document's two fees sum to 300,000 + 200,000 = 500,000, and the
     * fee-less second document shows 0 and "-" for its empty kotazh. The 100,000 receipt comes
     * first because rows run from the newest date down. The status is 500,000 - 100,000 = 400,000
     * owed, and the other customer's rows are left out.
     */
    @Test
    public void reportNeedsACustomerThenListsTheirDocumentsAndReceiptsAndFilterGoesBack() throws Exception {
        int aria = addCustomer("شرکت آریا");
        int other = addCustomer("بازرگانی نور");
        int document = addDocument(aria, "چای سیاه", "4521", 14020210);
        addFee(document, aria, 300000L, 14020211, "حق ترخیص", "");
        addFee(document, aria, 200000L, 14020212, "حق ترخیص", "");
        addDocument(aria, "قهوه", "", 14020101);
        addReceived(aria, 100000L, 14020215, "پیش پرداخت");
        addFee(addDocument(other, "برنج", "777", 14020220), other, 900000L, 14020220, "حق ترخیص", "");
        addReceived(other, 50000L, 14020221, "نقد");

        Activity filter = start(Ledger_Report.class);
        // Without a customer the show button only toasts and starts nothing.
        click(filter, R.id.Ledger_Report_Show_Rep_Btn);
        assertEquals(" انتخاب نام مشتری الزامی است. لطفا مشتری را انتخاب نمایید ", toast());
        assertNull(nextStarted(filter));

        click(filter, R.id.Ledger_Report_Select_Customer_Lnl);
        pickRow(1); // the customers dialog lists newest first
        assertEquals("مشتری : شرکت آریا", text(filter, R.id.Ledger_Report_Customer_Selected_Title));
        click(filter, R.id.Ledger_Report_Show_Rep_Btn);
        Activity report = openNext(filter);
        assertEquals(Legger_Report_List.class, report.getClass());

        assertEquals("نام مشتری : شرکت آریا", text(report, R.id.Ledger_Report_List_Customer_Title));
        assertEquals("از تاریخ : -", text(report, R.id.Ledger_Report_List_FromDate_Title));
        assertEquals("تا تاریخ : -", text(report, R.id.Ledger_Report_List_ToDate_Title));
        assertEquals(Arrays.asList(
                "ردیف : 1|نوع : دریافتی|تاریخ : 1402/02/15|توضیح : پیش پرداخت|مبلغ : 100,000",
                "ردیف : 2|نوع : سند|تاریخ : 1402/02/10|کوتاژ : 4521|مبلغ : 500,000",
                "ردیف : 3|نوع : سند|تاریخ : 1402/01/01|کوتاژ : -|مبلغ : 0"), rows(report));
        assertEquals("وضعیت کنونی مشتری : 400,000 بدهکار ", text(report, R.id.Leg_Rep_Customer_Now_Status));

        // The filter button starts a new Ledger_Report and finishes the list.
        click(report, R.id.Ledger_Report_List_Filter_Btn2);
        assertEquals(Ledger_Report.class.getName(), nextStarted(report).getComponent().getClassName());
        assertTrue(report.isFinishing());
    }

    @Test
    public void pickedDateRangeKeepsRowsOnItsEdgesAndDropsTheDaysOutside() throws Exception {
        int aria = addCustomer("شرکت آریا");
        int[] days = {14020309, 14020310, 14020420, 14020421};
        for (int day : days) {
            addFee(addDocument(aria, "کالا", "k" + day, day), aria, 100000L, day, "حق ترخیص", "");
            addReceived(aria, 40000L, day, "r" + day);
        }

        Activity filter = start(Ledger_Report.class);
        click(filter, R.id.Ledger_Report_Select_Customer_Lnl);
        pickRow(0);
        click(filter, R.id.Select_From_Date_Btn);
        pickDate(filter, 1402, 3, 10);
        click(filter, R.id.Select_To_Date_Btn);
        pickDate(filter, 1402, 4, 20);
        click(filter, R.id.Ledger_Report_Show_Rep_Btn);
        // The picked dates travel as numeric strings built like the stored dates, year*10000 +
        // month*100 + day.
        Intent sent = nextStarted(filter);
        assertEquals("14020310", sent.getStringExtra("From_Search_Date"));
        assertEquals("14020420", sent.getStringExtra("To_Search_Date"));
        // The header dates are shown unpadded, as in "1402/3/10", unlike the padded dates in the
        // rows.
        Activity report = start(Legger_Report_List.class, sent);

        assertEquals("از تاریخ : 1402/3/10", text(report, R.id.Ledger_Report_List_FromDate_Title));
        assertEquals("تا تاریخ : 1402/4/20", text(report, R.id.Ledger_Report_List_ToDate_Title));
        List<String> found = new ArrayList<String>();
        // The row numbers are cut off and the rest is sorted, so only which rows appear is
        // checked, not their order.
        for (String row : rows(report)) found.add(row.split("\\|", 2)[1]);
        Collections.sort(found);
        assertEquals(Arrays.asList(
                "نوع : دریافتی|تاریخ : 1402/03/10|توضیح : r14020310|مبلغ : 40,000",
                "نوع : دریافتی|تاریخ : 1402/04/20|توضیح : r14020420|مبلغ : 40,000",
                "نوع : سند|تاریخ : 1402/03/10|کوتاژ : k14020310|مبلغ : 100,000",
                "نوع : سند|تاریخ : 1402/04/20|کوتاژ : k14020420|مبلغ : 100,000"), found);
        // The status is the customer's whole balance, not the range's.
        assertEquals("وضعیت کنونی مشتری : 240,000 بدهکار ", text(report, R.id.Leg_Rep_Customer_Now_Status));
    }

    @Test
    public void amountsAboveTheIntRangeAreListedTotalledAndPrinted() throws Exception {
        int aria = addCustomer("شرکت آریا");
        addFee(addDocument(aria, "خودرو", "9090", 14020301), aria, 5000000000L, 14020301, "حق ترخیص", "");
        addReceived(aria, 3000000000L, 14020305, "حواله");

        Activity filter = start(Ledger_Report.class);
        click(filter, R.id.Ledger_Report_Select_Customer_Lnl);
        pickRow(0);
        click(filter, R.id.Ledger_Report_Show_Rep_Btn);
        Activity report = openNext(filter);
        assertEquals(Arrays.asList(
                "ردیف : 1|نوع : دریافتی|تاریخ : 1402/03/05|توضیح : حواله|مبلغ : 3,000,000,000",
                "ردیف : 2|نوع : سند|تاریخ : 1402/03/01|کوتاژ : 9090|مبلغ : 5,000,000,000"), rows(report));
        assertEquals("وضعیت کنونی مشتری : 2,000,000,000 بدهکار ", text(report, R.id.Leg_Rep_Customer_Now_Status));

        // Print opens an activity whose loaded HTML is checked for each row's date and amount
        // cells and for the balance.
        click(report, R.id.Ledger_Report_List_Print_Btn2);
        String html = loadedHtml(openNext(report));
        assertTrue(html.contains("<td class='print_information_td'>1402/03/05</td><td class='print_information_td'>3,000,000,000</td>"));
        assertTrue(html.contains("<td class='print_information_td'>1402/03/01</td><td class='print_information_td'>5,000,000,000</td>"));
        assertTrue(html.contains("<span class='print_doc_span'>2,000,000,000 بدهکار </span>"));
    }

    @Test
    public void anEarlierReportPrintsItsOwnCustomerAndRangeAfterAnotherReportOpened() throws Exception {
        int aria = addCustomer("شرکت آریا");
        int other = addCustomer("بازرگانی نور");
        addReceived(aria, 100000L, 14020310, "در بازه");
        addReceived(aria, 200000L, 14020501, "بیرون بازه");
        addReceived(other, 300000L, 14020315, "مشتری دیگر");

        Activity filter = start(Ledger_Report.class);
        click(filter, R.id.Ledger_Report_Select_Customer_Lnl);
        pickRow(1);
        click(filter, R.id.Select_To_Date_Btn);
        pickDate(filter, 1402, 4, 1);
        click(filter, R.id.Ledger_Report_Show_Rep_Btn);
        Activity report = openNext(filter);
        Activity second = start(Ledger_Report.class);
        click(second, R.id.Ledger_Report_Select_Customer_Lnl);
        pickRow(0);
        click(second, R.id.Ledger_Report_Show_Rep_Btn);
        openNext(second);

        click(report, R.id.Ledger_Report_List_Print_Btn2);
        String html = loadedHtml(openNext(report));
        assertTrue(html.contains("در بازه"));
        assertFalse(html.contains("بیرون بازه"));
        assertFalse(html.contains("مشتری دیگر"));
    }
}
