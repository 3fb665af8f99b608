/*
 * Drives the custom field manager screen and the new-document form through the ScreenTestSupport
 * helpers. The tests check that titles saved in the manager's dialog reach the database, the
 * manager's listing and the form's input fields. The second test covers the rule that only the
 * unbroken run of filled titles from the first field on is kept, and that every title after the
 * first blank is stored empty.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The custom field manager and the fields it gives the new-document form. */
public class CustomFieldsTest extends ScreenTestSupport {

    /**
     * Input ids in field order, so INPUTS[i] edits Field(i+1)_Title.
     */
    private static final int[] INPUTS = {R.id.custom_fiels_Dialog_field1_title, R.id.custom_fiels_Dialog_field2_title,
            R.id.custom_fiels_Dialog_field3_title, R.id.custom_fiels_Dialog_field4_title, R.id.custom_fiels_Dialog_field5_title};

    @Test
    public void managerShowsEmptyTextThenSavesFiveTitlesThatANewDocumentShows() {
        Activity manager = start(Custome_Field_Manager.class);
        // With no titles saved, the listing shows the empty text and the button offers to add.
        assertEquals(" شما هیچ فیلد شفارسی ای تعریف نکرده اید ", text(manager, R.id.Custome_field_manager_Show_Fields));
        assertEquals(" افزودن فیلد سفارشی ", text(manager, R.id.Custome_field_manager_Add_Edit_Btn));

        saveInDialog(manager, "وزن", "رنگ", "مبدا", "بندر", "انبار");
        assertEquals(" اطلاعات با موفقیت ثبت شدند ", toast());
        assertEquals(" فیلد اول  : وزن\n \n فیلد دوم  : رنگ\n \n فیلد سوم  : مبدا\n \n فیلد چهارم  : بندر\n \n فیلد پنجم  : انبار\n \n",
                text(manager, R.id.Custome_field_manager_Show_Fields));
        // Once titles exist, the same button is labelled for editing.
        assertEquals(" ویرایش فیلد ها ", text(manager, R.id.Custome_field_manager_Add_Edit_Btn));

        Activity form = start(Register_New_Document.class);
        LinearLayout fields = (LinearLayout) form.findViewById(R.id.register_new_doc_field_container_lnlt);
        // One EditText per saved title in field order, so the fifth child carries the fifth title
        // as its hint.
        assertEquals(5, fields.getChildCount());
        assertEquals("انبار", ((EditText) fields.getChildAt(4)).getHint().toString());
    }

    @Test
    public void customFieldTitlesKeepOnlyTheLeadingFilledOnes() {
        DatabaseHelper db = db();
        db.saveCustomFieldTitles("وزن", "رنگ", "مبدا", "بندر", "انبار");
        db.closeDatabase();
        Activity manager = start(Custome_Field_Manager.class);

        click(manager, R.id.Custome_field_manager_Add_Edit_Btn);
        Dialog dialog = latestDialog();
        assertEquals("بندر", text(dialog, INPUTS[3])); // prefilled
        ((EditText) dialog.findViewById(INPUTS[1])).setText("  "); // a blank second title
        dialog.findViewById(R.id.custom_fiels_Dialog_add_btn).performClick();
        idle();

        // Joined with |, this means the first title followed by four empty strings, so the filled
        // third to fifth titles after the blank were dropped too.
        assertEquals("وزن||||", storedTitles());
        assertEquals(" فیلد اول  : وزن\n \n", text(manager, R.id.Custome_field_manager_Show_Fields));

        // An empty first title clears all five, and the form then gets no fields at all.
        saveInDialog(manager, "", "رنگ", "مبدا", "بندر", "انبار");
        assertEquals("||||", storedTitles());
        assertEquals(0, ((LinearLayout) start(Register_New_Document.class)
                .findViewById(R.id.register_new_doc_field_container_lnlt)).getChildCount());
    }

    /**
     * Opens the dialog with the manager's add/edit button, fills all five inputs in INPUTS order
     * and presses save; titles must hold at least five values.
     */
    private static void saveInDialog(Activity manager, String... titles) {
        click(manager, R.id.Custome_field_manager_Add_Edit_Btn);
        Dialog dialog = latestDialog();
        for (int i = 0; i < 5; i++) ((EditText) dialog.findViewById(INPUTS[i])).setText(titles[i]);
        dialog.findViewById(R.id.custom_fiels_Dialog_add_btn).performClick();
        idle();
    }

    private String storedTitles() {
        DatabaseHelper db = db();
        Cursor row = db.getCustomFieldTitles();
        String[] titles = new String[5];
        for (int i = 0; i < 5; i++) titles[i] = row.getString(row.getColumnIndex("Field" + (i + 1) + "_Title"));
        // The titles live in exactly one row; saving again updates that row and adds no other.
        assertEquals(1, row.getCount());
        db.closeDatabase();
        return String.join("|", titles);
    }
}
