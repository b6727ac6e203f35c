package com.syvetor.main.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvetor.main.MainActivity;
import com.syvetor.main.R;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.debugtools.DebugToolsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugEntranceTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStarter.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void probe() throws Exception {
        NetConfig.setBaseUrl(server.getBaseUrl());
        AppStarter starter = new AppStarter(true);
        Activity main = starter.start(starter.launchIntent());
        System.out.println("PROBE top " + main);
        main.findViewById(R.id.main_title).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE dialog " + d);
        ((EditText) d.findViewById(R.id.debug_password_input)).setText(main.getString(R.string.debug_password));
        d.findViewById(R.id.debug_password_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        System.out.println("PROBE next " + next);
        starter.follow();
        System.out.println("PROBE acts " + starter.activities());
        ViewGroup root = (ViewGroup) main.findViewById(R.id.main_title).getParent();
        System.out.println("PROBE row " + root.getChildAt(1));
        root.getChildAt(1).performClick();
        starter.follow();
        System.out.println("PROBE acts " + starter.activities());
        System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast());
    }
}
