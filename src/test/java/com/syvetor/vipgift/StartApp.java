/*
 * Works as a command-line tool rather than a check. It builds the launch intent from system
 * properties and lets AppStarter follow the activities it starts. It then prints the activity
 * list, an indented view tree of the top screen and of any showing dialog, and renders both into a
 * PNG. Server start and an optional base-URL override happen once before the single test, and an
 * early return covers the case where no activity is left on top.
 */
package com.syvetor.vipgift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.server.BackendServer;
import com.telmeno.core.base.net.NetConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): runs the app in Robolectric from the manifest's launch intent with the back-end
 * stand-in on loopback, follows the activities it starts, prints the view tree of the screen it ends on and writes a
 * PNG of it to target/start.png. Run by name only (the build's test run leaves it out):
 * <pre>mvn -B -q test -Dtest=StartApp [-Dstart.data=URI] [-Dstart.extras=key=value,...] [-Dstart.privacy=agree|refuse|ask] [-Dvipgift.baseUrl=URL]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStarter.startServer();
        // a base URL given on the command line (e.g. a closed port) takes the stand-in's place
        String baseUrl = System.getProperty(NetConfig.BASE_URL_PROPERTY);
        if (baseUrl != null) {
            NetConfig.setBaseUrl(baseUrl);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // The privacy text maps to AppStarter's argument: "ask" gives null, "agree" gives true,
        // and any other text, "refuse" or a typo alike, gives false.
        String privacy = System.getProperty("start.privacy", "agree");
        AppStarter starter = new AppStarter("ask".equals(privacy) ? null : "agree".equals(privacy));
        Intent intent = starter.launchIntent();
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // Extras are split on commas and each entry at its first '=', so a=b=c becomes key a with
        // value b=c. Entries without '=', including the single empty string an unset property
        // yields, are skipped, and every value is put as a String.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq >= 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        System.out.println("launch: " + intent);
        Activity top = starter.start(intent);
        // Finished activities are listed too, with a marker, so the whole chain the launch went
        // through is visible.
        for (Activity activity : starter.activities()) {
            System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        }
        // With no activity on top there is nothing to draw, so neither a tree nor a PNG is
        // produced.
        if (top == null) {
            System.out.println("screen: none (every page has finished: the app closed)");
            return;
        }
        System.out.println("screen: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        print(root, "  ");
        // Only the latest dialog is considered, and only while it is showing; a dismissed dialog
        // is neither printed nor drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // The path is relative to the JVM's working directory, and the target directory must
        // already exist for the stream to open.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so compress ignores the quality value 100.
            draw(root, dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
        System.out.println("server requests: " + server.events().size());
    }

    /**
     * Draws the screen at its laid-out size and then the dialog centred over it. A 1080x1920 root
     * and a 900x600 dialog put the dialog at (90, 660), while a dialog larger than the root gets a
     * negative offset and is clipped. A root with zero width or height makes createBitmap throw,
     * and the class's NATIVE graphics mode is what makes draw produce real pixels.
     */
    private static Bitmap draw(View root, View dialog) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // save and restore confine the translation to the dialog's drawing.
            canvas.save();
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Prints one line per view with its simple class name, id, non-empty text and any hidden
     * state, then recurses into children with two more spaces of indent.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry, such as generated ones, throw NotFoundException and
                // are printed as raw numbers instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        // Children of gone or invisible groups are not printed, so a hidden subtree shows only its
        // own root line.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
