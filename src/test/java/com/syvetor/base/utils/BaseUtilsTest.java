/*
 * Runs Robolectric tests for the base utilities, each driving one helper through an emulated
 * Android runtime and checking a single edge case: the toast layout, rounding, screen scaling and
 * orientation, text wrapping, file digests, decompression, date styles, day counts across a
 * daylight saving change, drawable conversion and notification channels. Tests that change global
 * state, the security providers and the default time zone, restore it in finally so later tests
 * see the usual setup.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.widget.TextView;

import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.Provider;
import java.security.Security;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    @Test
    public void toastShowsMessageInItsLayout() {
        CustomToastUtils.showToast(RuntimeEnvironment.getApplication(), "saved");
        // The toast's custom view must hold a TextView with this id for the lookup to find the
        // message.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(cn.syvetor.company.base.R.id.text);
        assertEquals("saved", text.getText().toString());
    }

    @Test
    public void roundingIsHalfUpOnTheDecimalValue() {
        // 1.15 and 0.35 are stored as 1.1499… and 0.3499… in binary, so rounding the raw double
        // would give 1.1 and 0.3; the zero delta demands exactly 1.2 and 0.4.
        assertEquals(1.2, NumberUtils.roundToOneDecimal(1.15), 0);
        assertEquals(0.4, NumberUtils.roundToOneDecimal(0.35), 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenScaleKeepsItsFraction() {
        // xxhdpi is density 3, so the 360 dp wide screen is 1080 px; 225 is 100 scaled by 2.25, a
        // factor that would give 200 if cut to a whole number.
        ScreenBitmapUtil.loadDisplayMetrics(RuntimeEnvironment.getApplication());
        assertEquals(1080, ScreenBitmapUtil.getScreenWidth());
        assertEquals(225, ScreenBitmapUtil.scaleWidth(100));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScreenIsReportedLandscape() {
        ScreenBitmapUtil.loadDisplayMetrics(RuntimeEnvironment.getApplication());
        // The orientation is a static field that loadDisplayMetrics fills from the configuration.
        assertEquals(ScreenBitmapUtil.ORIENTATION_LANDSCAPE, ScreenBitmapUtil.orientation);
    }

    @Test
    public void characterWiderThanTheViewTakesALineOfItsOwn() {
        // a font whose every character is 10 px wide, in a view 5 px wide
        TextPaint wide = new TextPaint() {
            @Override
            public float measureText(String text) {
                return 10f * text.length();
            }
        };
        TextView view = new TextView(RuntimeEnvironment.getApplication()) {
            @Override
            public TextPaint getPaint() {
                return wide;
            }
        };
        // Neither 10 px character fits in 5 px, so each must still be placed on a line of its own
        // rather than being dropped or leaving empty lines.
        TextFormatter.setWrappedText(view, "ab", 5);
        assertEquals("a\nb", view.getText().toString());
    }

    @Test
    public void fileDigestKeepsLeadingZeros() throws Exception {
        // the algorithm name is hidden (decodes to ""): register a digest under that name
        Provider provider = new Provider("test-digest", "1", "") {
            {
                putService(new Service(this, "MessageDigest", "", Md5Spi.class.getName(), null, null));
            }
        };
        // Inserted at position 1 so the lookup by name finds this provider before any other.
        Security.insertProviderAt(provider, 1);
        try {
            File file = File.createTempFile("digest", ".txt");
            Files.write(file.toPath(), "log30".getBytes(StandardCharsets.UTF_8));
            // The digest begins with a 0x0c byte, so the hex text must keep its leading zero and
            // be all 32 characters.
            assertEquals("0c9e92f6427a54e91b65830e255f06e2", DigestUtil.fileDigest(file));
        } finally {
            // Removed even when the assertion fails, so later tests see the normal provider list.
            Security.removeProvider(provider.getName());
        }
    }

    /**
     * Public, static and with a no-argument constructor because the provider creates the service
     * class by name through reflection; every call is passed to the real MD5.
     */
    public static class Md5Spi extends MessageDigestSpi {
        private final MessageDigest md5;

        public Md5Spi() throws Exception {
            md5 = MessageDigest.getInstance("MD5");
        }

        @Override
        protected void engineUpdate(byte input) {
            md5.update(input);
        }

        @Override
        protected void engineUpdate(byte[] input, int offset, int len) {
            md5.update(input, offset, len);
        }

        @Override
        protected byte[] engineDigest() {
            return md5.digest();
        }

        @Override
        protected void engineReset() {
            md5.reset();
        }

        @Override
        protected int engineGetDigestLength() {
            // MD5 digests are 16 bytes.
            return 16;
        }
    }

    @Test
    public void shortResponseBodyIsNotACrash() {
        // Neither an empty array nor a single byte is a complete compressed stream; both must give
        // a non-null string instead of throwing.
        assertNotNull(FileUtils.decompressToString(new byte[0]));
        assertNotNull(FileUtils.decompressToString(new byte[]{'{'}));
    }

    @Test
    public void dateStringsAreParsedByTheirStyle() {
        assertEquals(DateStyle.YYYY_MM_DD_HH_MM_SS, DateUtils.getDateStyle("2024-01-31 08:05:09"));
        // The merged time style keeps zero padding, so 08:05:09 becomes 080509.
        assertEquals("080509", DateUtils.convertToStyle("2024-01-31 08:05:09", DateStyle.HH_MM_SS_MERGE));
    }

    @Test
    public void daysAcrossADaylightSavingChangeAreWholeDays() throws InterruptedException {
        TimeZone zone = TimeZone.getDefault();
        // In this zone the clocks jump forward on 2024-03-10, so midnight of the 9th to midnight
        // of the 11th is 47 hours; dividing the milliseconds by 24 hours would give 1, and the
        // test expects 2.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 2024-03-10 is 23 hours long there; on a thread of its own, as each thread keeps its date format in the
            // zone it was made in
            AtomicInteger days = new AtomicInteger();
            Thread count = new Thread(() -> days.set(DateUtils.daysBetween(new GregorianCalendar(2024, 2, 9).getTime(),
                    new GregorianCalendar(2024, 2, 11).getTime())));
            count.start();
            count.join();
            assertEquals(2, days.get());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void drawableWithoutASizeGivesNoBitmap() {
        // A ColorDrawable has no intrinsic size (it reports -1), and creating a bitmap of that
        // size would throw, so null is expected instead.
        assertNull(ScreenBitmapUtil.drawableToBitmap(new ColorDrawable(Color.RED)));
    }

    @Test
    public void fileNotificationGoesOutOnAChannel() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        AppPackageUtils.showNotification(android.R.drawable.stat_sys_download_done, RuntimeEnvironment.getApplication(), "a.pdf", "a.pdf");
        // The notification must name a channel that was actually created on the manager.
        String channel = shadowOf(manager).getAllNotifications().get(0).getChannelId();
        assertNotNull(manager.getNotificationChannel(channel));
    }
}
