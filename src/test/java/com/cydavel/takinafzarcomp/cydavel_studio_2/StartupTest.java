/*
 * Checks the first screens with no databases in place at the start. With both permissions, the
 * launcher copies both databases and, between 1900 and 2000 ms later, sends a phone without a
 * licence to Register_License with a toast, then finishes. With storage refused, it opens
 * Get_Permisions and copies nothing. Get_Permisions hides each panel once its permission is
 * granted, keeps a refused one shown with a toast, and starts the launcher again after both are
 * granted.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, the permissions screen. */
public class StartupTest extends ScreenTestSupport {

    /** The launcher itself copies the databases here. */
    @Override
    protected void prepareDatabases() {
    }

    @Test
    public void launcherCopiesDatabasesAndSendsUnlicensedPhoneToRegisterLicense() {
        Activity splash = start(Splash_Screen_page.class);
        File databases = new File(app.getApplicationInfo().dataDir, "databases");
        // A length above zero shows each file was copied with content, not just created empty.
        assertTrue(new File(databases, "Tarkhis_Kar_DataBase.db").length() > 0);
        assertTrue(new File(databases, "Tarkhis_Kar_License_DataBase.db").length() > 0);

        // 1900 ms and then 100 more pin the launcher's delay between those two times.
        idleFor(1900);
        assertNull(nextStarted(splash));
        idleFor(100);
        assertEquals(Register_License.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("شما مجوز استفاده از این نرم افزار را ندارید", toast());
        // Finishing takes the launcher off the back stack, so going back from Register_License
        // does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherWithoutPermissionsOpensPermissionsScreen() {
        // Only storage is refused; phone state stays granted from setUpPhone, so the storage check
        // alone sends the launcher here.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = start(Splash_Screen_page.class);
        assertEquals(Get_Permisions.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The file is missing, which shows the copy happens only after the permission check
        // passes.
        assertFalse(new File(app.getApplicationInfo().dataDir, "databases/Tarkhis_Kar_DataBase.db").exists());
    }

    @Test
    public void permissionsScreenShowsMissingPanelsAndMovesOnOnceBothGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Get_Permisions screen = start(Get_Permisions.class);
        View phonePanel = screen.findViewById(R.id.PhonState_Permision_panel);
        View storagePanel = screen.findViewById(R.id.ReadWrite_Per_panel);
        assertEquals(View.VISIBLE, phonePanel.getVisibility());
        assertEquals(View.VISIBLE, storagePanel.getVisibility());

        click(screen, R.id.Register_PhonState_btn);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is recorded as a started intent. It is drained here so the later
        // assertNull sees only screens the activity started itself.
        nextStarted(screen); // the system's permission request
        // The system's answer is played by calling the callback directly, here with a refusal.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("برای خواندن شماره سریال گوشی و فعال سازی برنامه روی گوشی شما به این مجوز نیاز  داریم", toast());
        assertEquals(View.VISIBLE, phonePanel.getVisibility());

        // The grant is made on the shadow before the callback, so any permission check during the
        // callback also sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, phonePanel.getVisibility());
        // Storage is still refused, so nothing has been started yet.
        assertNull(nextStarted(screen));

        click(screen, R.id.Register_ReadWrite_btn);
        nextStarted(screen);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(786, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // With both granted, the screen starts the launcher again.
        assertEquals(Splash_Screen_page.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
