/*
 * Builds an HTML invoice for one document when the activity starts, shows it in a WebView, then
 * writes the same HTML to external storage and offers it through a share chooser. onCreate reads
 * the document id from the intent, then adds the page head and styles, the document's details, its
 * custom fields and its fee table. It then calls get_bill_balance, which sums every received
 * amount and every fee of the same customer into a balance table. That table reaches onCreate
 * through the total_balance_html field. customer_id and customer_name are fields set in onCreate
 * that get_bill_balance reads, so the document row must be read before the balance is built.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Print_Document_Detail extends Activity {
    /**
     * Created in onCreate and opened and closed around each group of queries; get_bill_balance
     * opens and closes it on its own as well.
     */
    private DatabaseHelper db;
    /**
     * Trimmed customer name from the document row, used in the label of the payments row in the
     * balance table.
     */
    private String customer_name = "";

    /**
     * Sum of this document's fee costs, shown in the fee table footer; it is reset only when the
     * document has at least one fee.
     */
    private long item_cost_total;

    /**
     * Writes the invoice to a fixed file name, replacing the previous file on each call, then
     * sends an ACTION_SEND with that file as the stream, an empty recipient and subject, and a
     * short Persian body text. If writing fails it returns without sharing.
     */
    private void Fire_Share_Intent(String html_invoice) {
        // The folder is created on first use. mkdirs' result is not checked, so a failure only
        // shows up when the file is written, and then nothing is shared.
        File root_directory = new File(Environment.getExternalStorageDirectory(), "CydaVel_Files");
        if (!root_directory.exists()) {
            root_directory.mkdirs();
        }
        // Create File
        File file_route = new File(root_directory, "Billing_invoice_CydaVel.html");
        // Write HTML string into the created file
        {

            FileWriter writer;
            try {
                // FileWriter truncates any existing file, so only the latest invoice is kept under
                // this name.
                writer = new FileWriter(file_route);

                writer.write(html_invoice);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        Uri uri = Uri.fromFile(file_route);
        Intent send_email_intent = new Intent(android.content.Intent.ACTION_SEND);
        send_email_intent.setType("text/html");
        // A one-element array holding an empty string leaves the recipient field empty in the
        // sending app.
        String to[] = {""};
        send_email_intent.putExtra(android.content.Intent.EXTRA_EMAIL, to);

        String subject = "";
        send_email_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        send_email_intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Html.fromHtml turns the markup into styled text for EXTRA_TEXT, so the line breaks
        // become real breaks in the message body.
        send_email_intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<div style='font-size:15px !important;'>" + "فایل صورت حساب برای شما ارسال شده است. لطفا ابتدا فایل را دانلود کرده و سپس اقدام به گشودن فایل نمایید" + "<br/>" + "<br/>" + "باتشکر" + " - " + " " + "ترخیص کار" + "(کاری از شرکت نرم افزاری نمونه)" + "</" + "div>"));

        try {
            // The chooser lists every app that can take the send; if none can, the catch shows a
            // long toast instead of crashing.
            Intent shareIntent = Intent.createChooser(send_email_intent, "ارسال با استفاده از ...");
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "برای ارسال صورت حساب شما نیاز دارید تا یک برنامه پیام رسان بر روی گوشی خود نصب کنید. اکنون امکان ارسال صورت حساب برای شما وجود ندارد", Toast.LENGTH_LONG).show();
        }
    }


    // Inserts a comma after every three digits, counted from the right
    private String Arzash_to_string(String arzash) {
        // Walks from the last character to the first, prepending each one. Worked example with
        // "1234567": after "567", (7-4)%3==0 adds a comma; after "234", (7-1)%3==0 adds another;
        // at i=0 no comma is added, giving "1,234,567". The i != 0 test keeps "123456" from
        // getting a leading comma. Empty input returns "".
        int arzash_length = arzash.length();
        String result = "";
        for (int i = arzash_length - 1; i > -1; i--) {
            result = arzash.charAt(i) + result;
            if (((arzash_length - i) % 3 == 0) && (i != 0)) {
                result = "," + result;
            }
        }
        return result;
    }

    /**
     * Sums across all of the customer's documents, reset to 0 at the start of each
     * get_bill_balance call.
     */
    private long total_paid, total_bill;
    /**
     * Parsed from the document row in onCreate; it must be set before get_bill_balance runs.
     */
    private int customer_id;

    /**
     * Sums the customer's received amounts and document fees, formats the difference as a status,
     * and appends a three-row table (fees total, payments total, status) to total_balance_html.
     */
    public void get_bill_balance() {

        total_paid = 0;
        total_bill = 0;
        db.openDatabase();
        Cursor pay_cursor = db.getCustomerReceivedAmounts(customer_id);
        // The loop starts from the cursor's current position with no moveToFirst, and an empty
        // cursor skips it. Each "Cost" value is parsed as a long, so a non-numeric value throws
        // NumberFormatException.
        if (pay_cursor.getCount() > 0) {

            for (; !pay_cursor.isAfterLast(); pay_cursor.moveToNext()) {

                total_paid = total_paid
                        + Long.parseLong(pay_cursor.getString(
                        pay_cursor.getColumnIndex("Cost")).toString());

            }
        }
        // Fees come from every document of the customer, not just the one shown; their column is
        // read as lower-case "cost".
        Cursor bill_cursor = db.getDocumentFeesByCustomer(customer_id);

        if (bill_cursor.getCount() > 0) {

            for (; !bill_cursor.isAfterLast(); bill_cursor.moveToNext()) {

                total_bill = total_bill
                        + Long.parseLong(bill_cursor.getString(
                        bill_cursor.getColumnIndex("cost")).toString());

            }
        }
        pay_cursor.close();
        bill_cursor.close();
        db.closeDatabase();

        // Only the size of the difference is kept here; the comparison below picks the label.
        // Example: paid 500000 and billed 750000 give 250000, and since the bill is larger the
        // status reads "250,000" followed by the debtor label. Equal totals show the settled label
        // with no amount.
        long balance_result = Math.abs(total_paid - total_bill);

        //initialize message
        String total_message;
        if (total_paid > total_bill) {
            total_message = Arzash_to_string(balance_result + "") + " " + "طلبکار" + " ";
        } else if (total_bill > total_paid) {
            total_message = Arzash_to_string(balance_result + "") + " " + "بدهکار" + " ";
        } else {
            total_message = "تسویه";
        }
        //Initalize Html table
        //Start table (appended to the balance html built so far)
        String Html_data = total_balance_html;
        Html_data = Html_data + "<table class='All-table' border='1'>";
        //Table Header
        Html_data = Html_data + "<tr><td colspan='3' class='All_table_Header_td'>" + "وضعیت مالی کل اسناد" + "</td></tr>";
        //field name
        Html_data = Html_data + "<tr>";
        // The three column widths, 1cm + 8cm + 11cm, add up to the 20cm width of
        // #print_main_container.
        Html_data = Html_data + "<td class='All_Table_field_name_td td_width_1cm'>" + "ردیف" + "</td>";
        Html_data = Html_data + "<td class='All_Table_field_name_td td_width_8cm'>" + "عنوان" + "</td>";
        Html_data = Html_data + "<td class='All_Table_field_name_td td_width_11cm'>" + "مبلغ" + "</td>";
        Html_data = Html_data + "</tr>";
        //1.record
        Html_data = Html_data + "<tr>";
        Html_data = Html_data + "<td class='print_information_td bold'>" + 1 + "</td>";
        String bill_sum = "جمع هزینه های اسناد";
        Html_data = Html_data + "<td class='print_information_td'>" + bill_sum + "</td>";
        String total_bill_value = Arzash_to_string("" + total_bill);

        Html_data = Html_data + "<td class='print_information_td'>" + total_bill_value + "</td>";
        Html_data = Html_data + "</tr>";
        //2.record
        Html_data = Html_data + "<tr>";
        Html_data = Html_data + "<td class='print_information_td bold'>" + 2 + "</td>";
        // customer_name is empty unless onCreate has already read the document row.
        String pay_sum = "جمع دریافتی ها از " + customer_name;

        Html_data = Html_data + "<td class='print_information_td'>" + pay_sum + "</td>";
        String total_Pay_value = Arzash_to_string("" + total_paid);

        Html_data = Html_data + "<td class='print_information_td'>" + total_Pay_value + "</td>";
        Html_data = Html_data + "</tr>";
        //3.record
        Html_data = Html_data + "<tr>";
        Html_data = Html_data + "<td class='print_information_td bold'>" + 3 + "</td>";
        String balance_sum = "وضعیت مشتری";

        Html_data = Html_data + "<td class='print_information_td'>" + balance_sum + "</td>";

        Html_data = Html_data + "<td class='print_information_td'>" + total_message + "</td>";
        Html_data = Html_data + "</tr>";

        //end table
        Html_data = Html_data + "</table>";
        // onCreate reads the field right after this call returns.
        total_balance_html = Html_data;
    }

    /**
     * Starts empty; get_bill_balance appends the balance table to it.
     */
    private String total_balance_html = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The helper is created before any query; every read below goes through it.
        db = new DatabaseHelper(this);

        String closing_tags = "";
        // Closes the three wrapper divs opened after <body>, then body and html; it is appended
        // last, after all tables.
        closing_tags = closing_tags + "</div></div></div></body></html>";
        // All page styles are inline in the head; the class names here must match those used in
        // the table markup below.
        String style_source = "<style rel='stylesheet'>";
        //#id
        style_source = style_source + "#print_main_container{width:20cm;margin:20px auto;}";

        //.class
        //header of print page
        style_source = style_source + ".print_Header_text{width:100%;text-align:center;font-size:18px;font-weight:bold;margin:10px 0px;}";
        style_source = style_source + ".print_today_Date {width:100%;text-align:right;font-size:14px;}";

        //Table of document information
        style_source = style_source + ".print_document_info_table{width:100%;direction:rtl;border:2px solid #000;margin:20px auto;}";
        style_source = style_source + ".print_doc_span {float: right; padding: 15px;}";
        style_source = style_source + ".bold{font-weight: bold;}";
        //common table
        style_source = style_source + ".All-table {width: 100%; direction: rtl; border: 1px solid #000; margin: 20px auto; border-collapse: collapse; border: none}";

        style_source = style_source + ".All_table_Header_td{border-bottom:2px solid #000;text-align:center;padding:20px 0px;font-weight:bold;}";
        style_source = style_source + ".All_Table_field_name_td {border-bottom:2px solid #000;text-align:center;padding:20px 0px;font-weight:bold;}";
        style_source = style_source + ".print_information_td {text-align: center;padding:10px 0px;}";

        style_source = style_source + ".td_width_1cm {width:1cm;}";

        style_source = style_source + ".td_width_2cm {width:2cm;}";
        style_source = style_source + ".td_width_3cm {width:3cm;}";
        style_source = style_source + ".td_width_4cm {width:4cm;}";
        style_source = style_source + ".td_width_7-5cm {width:7.5cm;}";
        style_source = style_source + ".td_width_8cm {width:8cm;}";
        style_source = style_source + ".td_width_11cm {width:11cm;}";

        style_source = style_source + ".td_width_13cm {width:13cm;}";

        style_source = style_source + ".print_End_message {width:100%;text-align:center;font-size:16px;margin:15px 0px;}";


        style_source = style_source + "</style>";
        //Html first tag
        String Html_data = "";
        Html_data = Html_data + "<html>";
        // The charset here matches the "UTF-8" encoding passed to loadDataWithBaseURL, so the
        // Persian text renders in both the WebView and the shared file.
        Html_data = Html_data + "<head><meta charset='UTF-8'>";
        //Style
        Html_data = Html_data + style_source;


        Html_data = Html_data + "<title></title>";

        Html_data = Html_data + "</head>";

        Html_data = Html_data + "<body>";

        Html_data = Html_data + "<div class='main_container'>";

        Html_data = Html_data + "<div class='main_left_container'>";

        // This div, with the two above it, stays open until closing_tags is appended.
        Html_data = Html_data + "<div id='print_main_container'>";
        Html_data = Html_data + "<div class='print_Header_text'> صورت حساب </div>";
        // to get main document object to have access to another table
        int document_id = Integer.parseInt(this.getIntent().getExtras().getString("Document_Record_Id").toString());

        {
            //query from db
            db.openDatabase();
            // The cursor is read at its current position with no moveToFirst, and only that one
            // row is used.
            Cursor document_rows_cursor = db.getDocumentDetails(document_id);
            // get document properties
            customer_id = Integer.parseInt(document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Customer_Id")));

            String Product_Name = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Document_Product_Name"));
            String Customer_Name = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Customer_Name"));
            // The trimmed copy goes into the balance table, while the untrimmed Customer_Name is
            // printed in the details table.
            customer_name = Customer_Name.trim();
            String kotazh = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Document_kotazh"));
            // trim() makes whitespace-only values count as empty and show the " - " placeholder.
            if (kotazh.trim().equals("")) {
                kotazh = " - ";
            }
            String Date_Archive = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Document_Date"));
            if (Date_Archive.trim().equals("")) {
                Date_Archive = " - ";
            }
            String Arzash = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Document_Arzash"));
            // Both empty and "0" show the placeholder; otherwise the value is comma-grouped, e.g.
            // "2500000" becomes "2,500,000".
            if ((Arzash.trim().equals(""))
                    || (Arzash.trim().equals("0"))) {
                Arzash = " - ";
            } else {
                Arzash = Arzash_to_string(Arzash);
            }
            String custom_value1 = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Custom_Field1_value"));
            if ((custom_value1.trim().equals(""))) {
                custom_value1 = " - ";
            }
            String custom_value2 = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Custom_Field2_value"));
            if ((custom_value2.trim().equals(""))) {
                custom_value2 = " - ";
            }
            String custom_value3 = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Custom_Field3_value"));
            if ((custom_value3.trim().equals(""))) {
                custom_value3 = " - ";
            }
            String custom_value4 = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Custom_Field4_value"));
            if ((custom_value4.trim().equals(""))) {
                custom_value4 = " - ";
            }
            String custom_value5 = document_rows_cursor.getString(document_rows_cursor.getColumnIndex("Custom_Field5_value"));
            // The cursor is closed after its last read; the check below only uses the string
            // already taken from it.
            document_rows_cursor.close();
            if ((custom_value5.trim().equals(""))) {
                custom_value5 = " - ";
            }
            //Start assigning html tag to current table
            Html_data = Html_data + "<table class='print_document_info_table'>";
            //1.row 1.column
            Html_data = Html_data + "<tr>";
            // The first row pairs the product name with the customer name, one labelled cell each.
            Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'>" + "نام کالا :" + "</span> " + "<span class='print_doc_span'>" + Product_Name + "</span>" + "</td>";

            //1.row 2.column
            Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'> " + "نام مشتری :" + "</span>" + "<span class='print_doc_span'>" + Customer_Name + "</span>" + "</td>";
            Html_data = Html_data + "</tr>";
            //2.row 1.column
            Html_data = Html_data + "<tr>";
            Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'>" + "شماره کوتاژ :" + "</span> " + "<span class='print_doc_span'>" + kotazh + "</span>" + "</td>";

            ///2.row 2.column
            Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'> " + "تاریخ کوتاژ :" + "</span>" + "<span class='print_doc_span'>" + Date_Archive + "</span>" + "</td>";
            Html_data = Html_data + "</tr>";

            //3.row 1.column
            Html_data = Html_data + "<tr>";
            // This opens row three with the Arzash cell; its second cell and closing </tr> come
            // from one of the custom-field branches below, so both branches must close the row.
            Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'>" + "ارزش :" + "</span> " + "<span class='print_doc_span'>" + Arzash + "</span>" + "</td>";
            // get custom field
            Cursor custom_title_cursor = db.getCustomFieldTitles();
            // Only the first row of titles is read. Field 1 fills row three's second cell, fields
            // 2 and 3 form row four, and fields 4 and 5 form row five. A null or empty title gives
            // an empty <td>, so each row still has two cells.
            if (custom_title_cursor.getCount() > 0) {
                String custom_field_title1 = custom_title_cursor.getString(custom_title_cursor
                        .getColumnIndex("Field1_Title"));
                String custom_field_title2 = custom_title_cursor.getString(custom_title_cursor
                        .getColumnIndex("Field2_Title"));
                String custom_field_title3 = custom_title_cursor.getString(custom_title_cursor
                        .getColumnIndex("Field3_Title"));
                String custom_field_title4 = custom_title_cursor.getString(custom_title_cursor
                        .getColumnIndex("Field4_Title"));
                String custom_field_title5 = custom_title_cursor.getString(custom_title_cursor
                        .getColumnIndex("Field5_Title"));
                {

                    // show custom fields
                    if ((custom_field_title1 == null)
                            || (custom_field_title1.equals(""))) {

                        Html_data = Html_data + "<td></td>";
                    } else {
                        //print title and then value
                        Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'>" + custom_field_title1 + " : " + "</span> " + "<span class='print_doc_span'>" + custom_value1.trim() + "</span>" + "</td>";
                    }
                    Html_data = Html_data + "</tr>";
                    //4.row
                    Html_data = Html_data + "<tr>";
                    if ((custom_field_title2 == null)
                            || (custom_field_title2.equals(""))) {

                        Html_data = Html_data + "<td></td>";
                    } else {
                        //print title and then value
                        Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'>" + custom_field_title2 + " : " + "</span> " + "<span class='print_doc_span'>" + custom_value2.trim() + "</span>" + "</td>";
                    }
                    if ((custom_field_title3 == null)
                            || (custom_field_title3.equals(""))) {

                        Html_data = Html_data + "<td></td>";
                    } else {
                        //print title and then value
                        Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'>" + custom_field_title3 + " : " + "</span> " + "<span class='print_doc_span'>" + custom_value3.trim() + "</span>" + "</td>";
                    }


                    Html_data = Html_data + "</tr>";
                    //5.row
                    Html_data = Html_data + "<tr>";
                    if ((custom_field_title4 == null)
                            || (custom_field_title4.equals(""))) {

                        Html_data = Html_data + "<td></td>";
                    } else {
                        //print title and then value
                        Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'>" + custom_field_title4 + " : " + "</span> " + "<span class='print_doc_span'>" + custom_value4.trim() + "</span>" + "</td>";
                    }
                    if ((custom_field_title5 == null)
                            || (custom_field_title5.equals(""))) {

                        Html_data = Html_data + "<td></td>";
                    } else {
                        //print title and then value
                        Html_data = Html_data + "<td>" + "<span class='print_doc_span bold'>" + custom_field_title5 + " : " + "</span> " + "<span class='print_doc_span'>" + custom_value5.trim() + "</span>" + "</td>";
                    }

                    Html_data = Html_data + "</tr>";
                }
            } else {

                // With no titles, row three gets an empty second cell and is closed, and the
                // custom values are not printed.
                Html_data = Html_data + "<td></td>";

                Html_data = Html_data + "</tr>";
            }
            custom_title_cursor.close();
            //end table
            Html_data = Html_data + "</table>";
        }
        //add fee table
        {

            // Fees for this document only, unlike get_bill_balance, which takes fees from all of
            // the customer's documents.
            Cursor fee_cursor = db.getDocumentFeesByDocument(document_id);

            // The fee table is written only when the document has fees; otherwise item_cost_total
            // keeps its old value and is not shown.
            if (fee_cursor.getCount() > 0) {
                item_cost_total = 0;
                // Row numbers start at 1 and grow by one for each fee row.
                int roadif_number = 1;
                // table start
                Html_data = Html_data + "<table class='All-table' border='1'>";

                Html_data = Html_data + "<tr><td colspan='5' class='All_table_Header_td'>" + "هزینه های سند" + "</td></tr>";
                //field name (1st row)
                Html_data = Html_data + "<tr>";
                Html_data = Html_data + "<td class='All_Table_field_name_td td_width_1cm'>" + "ردیف" + "</td>";
                Html_data = Html_data + "<td class='All_Table_field_name_td td_width_3cm'>" + "عنوان" + "</td>";
                Html_data = Html_data + "<td class='All_Table_field_name_td td_width_3cm'>" + "مبلغ" + "</td>";
                Html_data = Html_data + "<td class='All_Table_field_name_td td_width_3cm'>" + "تاریخ" + "</td>";
                Html_data = Html_data + "<td class='All_Table_field_name_td td_width_13cm'>" + "توضیحات" + "</td>";
                Html_data = Html_data + "</tr>";

                // row
                for (; !fee_cursor.isAfterLast(); fee_cursor
                        .moveToNext()) {

                    Html_data = Html_data + "<tr>";

                    //ردیف
                    Html_data = Html_data + "<td class='print_information_td bold'>" + roadif_number + "</td>";
                    //عنوان
                    Html_data = Html_data + "<td class='print_information_td'>" + fee_cursor.getString(fee_cursor.getColumnIndex("Title")).toString() + "</td>";

                    //مبلغ
                    Html_data = Html_data + "<td class='print_information_td'>" + Arzash_to_string(fee_cursor.getString(fee_cursor.getColumnIndex("cost")).toString()) + "</td>";
                    // The cost string is read twice, once comma-formatted for display and once
                    // parsed for the total; a non-numeric cost throws here.
                    long num = Long.parseLong(fee_cursor.getString(fee_cursor.getColumnIndex("cost")).toString());

                    //تاریخ
                    String date = fee_cursor.getString(fee_cursor.getColumnIndex("Date")).toString();
                    // An empty date or description is shown as "-" so the cell is not blank.
                    if (date.trim().equals("")) {
                        date = "-";
                    }
                    //توضیحات
                    String description = fee_cursor.getString(fee_cursor.getColumnIndex("description")).toString();
                    if (description.trim().equals("")) {
                        description = "-";
                    }
                    Html_data = Html_data + "<td class='print_information_td'>" + date + "</td>";
                    Html_data = Html_data + "<td class='print_information_td'>" + description + "</td>";

                    // table row end tag
                    Html_data = Html_data + "</tr>";

                    // Example: costs 1000 and 250000 give 251000, shown in the footer as
                    // "251,000".
                    item_cost_total = item_cost_total + num;
                    roadif_number = roadif_number + 1;
                }

                //table Footer
                String display_doc_fees_acc = "جمع هزینه ها : ";

                display_doc_fees_acc = display_doc_fees_acc + Arzash_to_string(item_cost_total + "");

                // The footer spans all five columns, like the header row.
                Html_data = Html_data + "<tr><td colspan='5' class='All_table_Header_td'>" + display_doc_fees_acc + "</td></tr>";
                Html_data = Html_data + "</table>";
                //table end
            }
            fee_cursor.close();
        }
        // total balance
        get_bill_balance();
        // The balance table follows the fee table, or the details table when there are no fees.
        Html_data = Html_data + total_balance_html;

        //End html tags
        Html_data = Html_data + closing_tags;

        WebView webView = new WebView(this);
        // The base URL lets relative references in the page resolve against the app's assets
        // folder; the page itself is passed as data.
        webView.loadDataWithBaseURL("file:///android_asset/.", Html_data, "text/html", "UTF-8", null);
        setContentView(webView);

        db.closeDatabase();
        // Share the html invoice
        Fire_Share_Intent(Html_data);
    }


}
