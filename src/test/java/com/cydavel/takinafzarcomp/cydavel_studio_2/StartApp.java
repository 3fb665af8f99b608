package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import licenseserver.LicenseServer;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command: the launcher activity as a device starts it, and the screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LicenseServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        Activity splash = Robolectric.buildActivity(Splash_Screen_page.class).setup().get();
        // Two seconds is enough: StartupTest shows that nothing has started at 1900 ms and the
        // next screen has started by 2000 ms.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If the splash started nothing, next is null and this line throws.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        System.out.println("Splash_Screen_page led to: " + screen.getClass().getSimpleName());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Each line shows the class name, the text and, when there is a hint, the hint in
            // brackets. The indent is passed down unchanged, so the output is flat.
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
