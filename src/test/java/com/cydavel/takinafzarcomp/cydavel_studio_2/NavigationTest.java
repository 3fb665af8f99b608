/*
 * Tests the side drawer that each screen wires for itself, its menu button, the help and about
 * screens, and the date picker screen. ROWS and SCREENS are parallel arrays: tapping ROWS[i] must
 * start SCREENS[i]. tapRow opens the drawer with the menu button, taps a row, lets the drawer
 * settle and returns the class name of the started intent, which the tests compare against
 * SCREENS. The exit row is tested apart from ROWS because it shows a dialog rather than starting a
 * screen.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer, help, about and the date picker screen. */
public class NavigationTest extends ScreenTestSupport {

    /**
     * Kept in the same order as SCREENS; a new row must be added with its screen at the same
     * index.
     */
    private static final int[] ROWS = {R.id.Documents_tableRow, R.id.Customers_tableRow, R.id.Resive_Amount_tableRow,
            R.id.Report_tableRow, R.id.Hazineh_Title_tableRow, R.id.Custom_Fields_tableRow, R.id.Help_tableRow, R.id.AboutUs_tableRow};
    private static final Class<?>[] SCREENS = {Documents.class, Customers.class, Received_Amount.class,
            Ledger_Report.class, Hazineh_Titles_Activity.class, Custome_Field_Manager.class, Help.class, Abount_Us.class};

    /** Opens the drawer and taps a row; returns the screen the row opened. */
    private String tapRow(Activity screen, int row) {
        // tapMenu toggles the drawer, so tapRow expects it closed on entry; the assert catches a
        // drawer left open.
        DrawerLayout drawer = tapMenu(screen);
        assertTrue(drawerOpen(drawer));
        click(screen, row);
        // The drawer is settled before the started intent is read.
        settle(drawer);
        return nextStarted(screen).getComponent().getClassName();
    }

    @Test
    public void menuButtonTogglesRightDrawerAndEachRowOpensItsScreen() {
        Abount_Us about = start(Abount_Us.class);
        DrawerLayout drawer = tapMenu(about);
        assertTrue(drawerOpen(drawer));
        // A second tap on the menu closes the drawer again.
        assertFalse(drawerOpen(tapMenu(about)));
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(SCREENS[i].getName(), tapRow(about, ROWS[i]));
        }

        // The negative answer to the exit question keeps the screen from finishing.
        tapMenu(about);
        click(about, R.id.Exit_tableRow);
        AlertDialog exit = latestAlert();
        assertEquals("آیا میخواهید از برنامه خارج شوید؟", text(exit, android.R.id.message));
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(about.isFinishing());
    }

    /** Each screen wires its own drawer: every one opens it and leads on from a row. */
    @Test
    public void everyDrawerScreenOpensItsDrawer() {
        // Seven screens against eight rows, so i % ROWS.length is just i; for example,
        // Register_New_Resives_Amount at i = 6 taps Help_tableRow and must start Help.
        Class<?>[] screens = {Customers.class, Received_Amount.class, Ledger_Report.class, Hazineh_Titles_Activity.class,
                Custome_Field_Manager.class, Register_New_Document.class, Register_New_Resives_Amount.class};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start(screens[i].asSubclass(Activity.class));
            assertEquals(SCREENS[i % ROWS.length].getName(), tapRow(screen, ROWS[i % ROWS.length]));
        }
    }

    @Test
    public void helpAndAboutShowTheirTitleAndText() throws Exception {
        Abount_Us about = start(Abount_Us.class);
        // texts lists the drawer layout's text views starting with the menu label, which is
        // stripped so that only the title and the about text are compared.
        assertEquals("[درباره ما, " + app.getString(R.string.about_text) + "]", texts(about.findViewById(R.id.drawer_layout)).toString().replace("[منو, ", "["));
        assertEquals(Help.class.getName(), tapRow(about, R.id.Help_tableRow));
        // Help is started directly, since tapRow only returns the started intent and does not
        // start that screen.
        Activity help = start(Help.class);
        assertEquals("راهنما", text(help, R.id.title_text));
        assertEquals(app.getString(R.string.help_text), text(help, R.id.about_text));
        assertEquals(Documents.class.getName(), tapRow(help, R.id.Documents_tableRow));
    }

    @Test
    public void datePickerScreenShowsThePickedDate() {
        DatePicker screen = start(DatePicker.class);
        click(screen, R.id.Select_Btn);
        // The picked date 1395/7/12 is shown as day/month/year, with no zero padding.
        pickDate(screen, 1395, 7, 12);
        assertEquals("You picked the following date: 12/7/1395", toast());
    }
}
