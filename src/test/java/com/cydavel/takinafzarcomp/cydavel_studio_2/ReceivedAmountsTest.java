/*
 * Screen tests for received amounts: the Received_Amount list with its customer filter and row
 * menu, the Register_New_Resives_Amount form and the Edit_Resived_Amount form. Rows are seeded
 * through ScreenTestSupport or straight through DatabaseHelper. The results are read back with
 * storedCount, storedId and stored, and each of these opens and closes its own DatabaseHelper.
 * Screens hand over by started intents: the list finishes itself when it opens a form, and a
 * successful save in either form starts the list again, which each test checks instead of
 * following.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The received amounts list, the new amount form, the edit form. */
public class ReceivedAmountsTest extends ScreenTestSupport {

    @Test
    public void listShowsEveryAmountWithCostCustomerAndDateNewestFirst() {
        // The name is added with spaces around it, and the list row shows it without them.
        int ali = addCustomer(" علی ");
        int sara = addCustomer("سارا");
        // The list shows costs with thousands separators and dates as yyyy/mm/dd, the later date
        // first, whatever the insertion order.
        addReceived(ali, 1250000L, 14020310, "");
        addReceived(sara, 300L, 14020405, "");

        Received_Amount screen = start(Received_Amount.class);
        assertEquals(2, list(screen).getCount());
        assertEquals("300|سارا|1402/04/05", row(screen, 0));
        assertEquals("1,250,000|علی|1402/03/10", row(screen, 1));
    }

    @Test
    public void ofTwoAmountsOnOneDateTheOneSavedLaterIsListedFirst() {
        int ali = addCustomer("علی");
        DatabaseHelper db = db();
        // The first is saved late in a second, the second early in the next, so their
        // milliseconds have three digits and one.
        while (System.currentTimeMillis() % 1000 < 500) { }
        // Written with the same date and date number, so only the order of saving can decide which
        // row comes first.
        db.insertReceivedAmount(ali, 100L, "1402/05/01", 14020501, "");
        while (System.currentTimeMillis() % 1000 >= 500) { }
        db.insertReceivedAmount(ali, 200L, "1402/05/01", 14020501, "");
        db.closeDatabase();

        Received_Amount screen = start(Received_Amount.class);
        assertEquals("200|علی|1402/05/01", row(screen, 0));
        assertEquals("100|علی|1402/05/01", row(screen, 1));
    }

    @Test
    public void filterByCustomerShowsOnlyTheirAmountsUntilRemoved() {
        int ali = addCustomer("علی");
        int sara = addCustomer("سارا");
        addReceived(ali, 100L, 14020101, "");
        addReceived(sara, 200L, 14020102, "");
        addReceived(ali, 300L, 14020103, "");
        Received_Amount screen = start(Received_Amount.class);
        TextView label = (TextView) screen.findViewById(R.id.resive_amount_filter_text);

        click(screen, R.id.resive_amount_rl_filter);
        Dialog filter = latestDialog();
        // With no filter set, the remove-filter button in the dialog is hidden.
        assertEquals(View.INVISIBLE, filter.findViewById(R.id.customer_list_dialog_remove_filter).getVisibility());
        // Row 1 of the dialog is the customer added first, so its list is not in insertion order.
        tapRow((ListView) filter.findViewById(R.id.customer_list_dialog_listview), 1);
        // Picking a customer names them in the label and narrows the list to their two amounts,
        // newest first.
        assertEquals(" فیلتر بر اساس (علی)", label.getText().toString());
        assertEquals(2, list(screen).getCount());
        assertEquals("300|علی|1402/01/03", row(screen, 0));
        assertEquals("100|علی|1402/01/01", row(screen, 1));

        click(screen, R.id.resive_amount_rl_filter);
        View remove = latestDialog().findViewById(R.id.customer_list_dialog_remove_filter);
        // Once a filter is set, the remove button shows; removing it restores the default label
        // and all three rows.
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        idle();
        assertEquals("فیلتر بر اساس نام مشتری", label.getText().toString());
        assertEquals(3, list(screen).getCount());
    }

    @Test
    public void tappedRowShowsDetailsAndDeleteAsksThenDeletes() {
        addReceived(addCustomer("علی"), 1250000L, 14020310, "چک بانکی");
        Received_Amount screen = start(Received_Amount.class);

        // A tapped row opens a menu dialog showing the cost with separators, the date, the
        // customer and the description.
        tapRow(list(screen), 0);
        Dialog menu = latestDialog();
        assertEquals("1,250,000", text(menu, R.id.resived_amount_manager_menu_cost_value));
        assertEquals("1402/03/10", text(menu, R.id.resived_amount_manager_menu_Date_value2));
        assertEquals("علی", text(menu, R.id.resived_amount_manager_menu_customer_name_value2));
        assertEquals("چک بانکی", text(menu, R.id.resived_amount_manager_manu_description_value2));

        // Delete asks first; only the positive answer removes the row, both from the list and from
        // the table.
        menu.findViewById(R.id.resived_amount_manager_view_delete).performClick();
        idle();
        AlertDialog ask = latestAlert();
        assertEquals(" آیا از حذف مبلغ دریافتی اطمینان دارید؟ ", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(" اطلاعات مورد نظر با موفقیت حذف شدند ", toast());
        assertEquals(0, list(screen).getCount());
        assertEquals(0, storedCount());
    }

    @Test
    public void editFromTheRowLoadsTheStoredAmountAndSavesTheChanges() {
        int ali = addCustomer("علی");
        int sara = addCustomer("سارا");
        addReceived(ali, 5000L, 14020310, "نقد");
        // With a single amount stored, the first row returned is that amount.
        int id = storedId();
        Received_Amount list = start(Received_Amount.class);
        tapRow(list(list), 0);
        latestDialog().findViewById(R.id.resived_amount_manager_edit).performClick();
        idle();
        // Edit starts Edit_Resived_Amount with the record id as a String extra and finishes the
        // list.
        Intent next = nextStarted(list);
        assertEquals(Edit_Resived_Amount.class.getName(), next.getComponent().getClassName());
        assertEquals("" + id, next.getStringExtra("Record_id"));
        assertTrue(list.isFinishing());

        Edit_Resived_Amount edit = start(Edit_Resived_Amount.class, next);
        // The form shows the stored cost as it is, 5000, without separators.
        assertEquals("5000", text(edit, R.id.Edit_res_amount_cost));
        assertEquals("نقد", text(edit, R.id.Edit_res_description));
        assertEquals("تاریخ : 1402/03/10", text(edit, R.id.Document_Date_TextView));
        assertEquals("مشتری : علی", text(edit, R.id.Edit_Res_Amount_Selected_Title));

        click(edit, R.id.Edit_rd_amount_lnl_select_customer);
        // Row 0 of the customer picker is the customer added second, the same order the filter
        // dialog showed.
        pickRow(0);
        assertEquals("مشتری : سارا", text(edit, R.id.Edit_Res_Amount_Selected_Title));
        click(edit, R.id.Select_Date_Btn);
        pickDate(edit, 1402, 12, 29);
        assertEquals("تاریخ : 1402/12/29", text(edit, R.id.Document_Date_TextView));
        type(edit, R.id.Edit_res_amount_cost, "7000");
        // The description is cleared, so the stored row ends with an empty last field.
        type(edit, R.id.Edit_res_description, "");
        click(edit, R.id.Edit_res_amount_btn2);

        assertEquals(" اطلاعات با موفقیت ویرایش شدند ", toast());
        assertEquals(Received_Amount.class.getName(), nextStarted(edit).getComponent().getClassName());
        // The date number 14021229 is built from the picked date 1402/12/29 and stored beside it.
        assertEquals(sara + "|7000|1402/12/29|14021229|", stored(id));
    }

    @Test
    public void editRefusesAnEmptyOrTooLongCostAndTooLongDescriptionAndKeepsTheDateWhenNotPicked() {
        addReceived(addCustomer("علی"), 5000L, 14020310, "نقد");
        int id = storedId();
        Edit_Resived_Amount edit = start(Edit_Resived_Amount.class,
                new Intent(app, Edit_Resived_Amount.class).putExtra("Record_id", "" + id));
        // Snapshot of the row, used to prove that none of the refused saves below change it.
        String before = stored(id);

        // A single space counts as an empty cost.
        type(edit, R.id.Edit_res_amount_cost, " ");
        click(edit, R.id.Edit_res_amount_btn2);
        assertEquals(" لطفا مبلغ را وارد نمایید ", toast());
        // Sixteen digits go past the 15-digit limit.
        type(edit, R.id.Edit_res_amount_cost, "1234567890123456");
        click(edit, R.id.Edit_res_amount_btn2);
        assertEquals(" مبلغ باید حداکثر ۱۵ رقم باشد ", toast());
        type(edit, R.id.Edit_res_amount_cost, "6000");
        // 501 characters go past the 500 limit; exactly 500 is accepted below.
        type(edit, R.id.Edit_res_description, "x".repeat(501));
        click(edit, R.id.Edit_res_amount_btn2);
        assertEquals(" توضیحات باید حداکثر 500 حرف باشد ", toast());
        assertEquals(before, stored(id));

        type(edit, R.id.Edit_res_description, "x".repeat(500));
        click(edit, R.id.Edit_res_amount_btn2);
        assertEquals(" اطلاعات با موفقیت ویرایش شدند ", toast());
        // No date was picked, so the stored date stays 1402/03/10 and only the cost and
        // description change.
        assertEquals(before.replace("5000", "6000").replace("نقد", "x".repeat(500)), stored(id));
    }

    @Test
    public void newAmountFromTheListPicksCustomerCostDateAndDescriptionAndSaves() throws Exception {
        int ali = addCustomer("علی");
        Received_Amount list = start(Received_Amount.class);
        click(list, R.id.resived_amount_add_new_btn);
        // The list finishes itself as it opens the form.
        assertTrue(list.isFinishing());
        Activity form = openNext(list);
        assertEquals(Register_New_Resives_Amount.class, form.getClass());

        click(form, R.id.register_new_rd_amount_lnl_select_customer);
        pickRow(0);
        assertEquals("مشتری : علی", text(form, R.id.Register_nwe_Res_Amount_Selected_Title));
        type(form, R.id.register_new_res_amount_cost, "2500000");
        click(form, R.id.Select_Date_Btn);
        pickDate(form, 1402, 7, 15);
        assertEquals("تاریخ : 1402/07/15", text(form, R.id.Document_Date_TextView));
        type(form, R.id.register_new_res_description, "واریز");
        click(form, R.id.register_new_res_amount_btn2);

        assertEquals(" مبلغ دریافتی جدید با موفقیت ثبت شد ", toast());
        assertEquals(Received_Amount.class.getName(), nextStarted(form).getComponent().getClassName());
        assertEquals(1, storedCount());
        // The stored row joins customer id, cost as typed, picked date, its number and the
        // description.
        assertEquals(ali + "|2500000|1402/07/15|14020715|واریز", stored(storedId()));
    }

    @Test
    public void newAmountFormShowsEachValidationToastAndStoresNothing() {
        // With no customers stored, the picker offers to register one, and yes starts Customers.
        Register_New_Resives_Amount form = start(Register_New_Resives_Amount.class);
        click(form, R.id.register_new_rd_amount_lnl_select_customer);
        AlertDialog offer = latestAlert();
        assertEquals("شما تا اکنون نام هیچ مشتری ای رو ثبت نکرده اید. آیا مایل به ثبت نام مشتری جدید هستید؟",
                shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Customers.class.getName(), nextStarted(form).getComponent().getClassName());

        // Each toast is reached by fixing the problem before it: customer, then empty cost, then
        // cost length, then description length.
        click(form, R.id.register_new_res_amount_btn2);
        assertEquals(" لطفا مشتری را انتخاب کنید ", toast());
        addCustomer("علی");
        click(form, R.id.register_new_rd_amount_lnl_select_customer);
        pickRow(0);
        click(form, R.id.register_new_res_amount_btn2);
        assertEquals(" لطفا مبلغ را وارد نمایید ", toast());
        type(form, R.id.register_new_res_amount_cost, "1234567890123456");
        click(form, R.id.register_new_res_amount_btn2);
        assertEquals(" مبلغ باید حداکثر ۱۵ رقم باشد ", toast());
        type(form, R.id.register_new_res_amount_cost, "100");
        type(form, R.id.register_new_res_description, "x".repeat(501));
        click(form, R.id.register_new_res_amount_btn2);
        assertEquals(" توضیحات باید حداکثر 500 حرف باشد ", toast());
        // None of the refused saves stored anything.
        assertEquals(0, storedCount());
    }

    private int storedCount() {
        DatabaseHelper db = db();
        int n = db.getAllReceivedAmounts().getCount();
        db.closeDatabase();
        return n;
    }

    /**
     * Reads Record_Id without moving the cursor, so it relies on getAllReceivedAmounts leaving it
     * on its first row; with several amounts stored it returns whichever comes first.
     */
    private int storedId() {
        DatabaseHelper db = db();
        Cursor c = db.getAllReceivedAmounts();
        int id = c.getInt(c.getColumnIndex("Record_Id"));
        db.closeDatabase();
        return id;
    }

    /** Customer_Id|Cost|Date|Date_Numeric|Description of the stored amount. */
    private String stored(int id) {
        // Joins the five columns with "|" and puts no separator in front of the first, so an empty
        // Description leaves the string ending in "|".
        DatabaseHelper db = db();
        Cursor c = db.getReceivedAmount(id);
        String row = "";
        for (String column : new String[]{"Customer_Id", "Cost", "Date", "Date_Numeric", "Description"}) {
            row += (row.isEmpty() ? "" : "|") + c.getString(c.getColumnIndex(column));
        }
        db.closeDatabase();
        return row;
    }

    private static ListView list(Received_Amount screen) {
        return (ListView) screen.findViewById(R.id.resived_amount_list);
    }

    /** cost|customer|date as the list row shows them. */
    private static String row(Received_Amount screen, int position) {
        ListView list = list(screen);
        // Builds a fresh row view from the adapter, so positions that the ListView has not laid
        // out can be read as well.
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.resived_amount_item_cost) + "|" + text(row, R.id.resived_amount_item_customer_name)
                + "|" + text(row, R.id.resived_amount_item_date);
    }
}
