/*
 * Runs independent Robolectric checks on the app's small helpers, from encoding, ciphering and URL
 * building to log switches, channel reading, a once-a-day marker and toasts. The tests share no
 * fields, but several touch process-wide state such as LogSwitchManager, the log file path and
 * shared preferences. Their results therefore depend on what that state holds when each test runs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.config.LogConfig;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogSwitchManager;
import com.telmeno.core.channel.library.ChannelReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void base32DecodesPaddedInput() {
        assertEquals("foo", Base32.decodeString("MZXW6==="));
        // Round-trips through the class's own encoder, so encode and decode must agree on padding
        // as well as letters.
        assertEquals("foobar", Base32.decodeString(Base32.encodeString("foobar")));
    }

    @Test
    public void defaultFontScaleIsSetOnFirstUse() {
        Resources resources = FontScaleManager.getInstance().applyDefaultScale(RuntimeEnvironment.getApplication().getResources());
        // Applied to the application's resources, the default scale leaves fontScale at exactly 1.
        assertEquals(1f, resources.getConfiguration().fontScale, 0);
    }

    @Test
    public void tasksRunOffTheMainThread() throws Exception {
        // Reaches zero only if both tasks run off the main looper; a pool thread has no looper, so
        // myLooper is null there and still counts, while a task run on the main thread leaves the
        // latch short until the 5-second await fails.
        CountDownLatch done = new CountDownLatch(2);
        Runnable task = () -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                done.countDown();
            }
        };
        MainThreadRunner.postTask(task);
        MainThreadRunner.postToPool(task);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void localDataCipherRoundTrips() {
        byte[] data = "{\"a\":1,\"b\":\"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\"}".getBytes(StandardCharsets.UTF_8);
        byte[] packed = CipherUtil.encrypt(data);
        // The packed form must differ in length from the input, and decrypting must give back the
        // exact bytes.
        assertNotEquals(data.length, packed.length);
        assertArrayEquals(data, CipherUtil.decrypt(packed));
    }

    @Test
    public void logSwitchesTurnOffOnlyConfigsLeftOut() {
        LogSwitchManager switches = LogSwitchManager.getInstance();
        // the app's start applies the saved set, by default USER_TAG, AD_LOAD and AD_SOURCE
        assertFalse(switches.isDisabled(LogConfigE.AD_LOAD.getValue()));
        assertTrue(switches.isDisabled(LogConfigE.PUSH.getValue()));
        // The call replaces the enabled set: PUSH becomes enabled, AD_LOAD, now left out, becomes
        // disabled, and a tag that is no LogConfigE value is not reported disabled.
        switches.setEnabledConfigs(new LogConfigE[]{LogConfigE.PUSH});
        assertFalse(switches.isDisabled(LogConfigE.PUSH.getValue()));
        assertTrue(switches.isDisabled(LogConfigE.AD_LOAD.getValue()));
        assertFalse(switches.isDisabled("other"));
    }

    @Test
    public void channelIsReadFromTheApkComment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            // The channel is written as the zip archive comment; readChannel reaches the file
            // through sourceDir, set below.
            zip.setComment("10086");
        }
        context.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("10086", ChannelReader.readChannel(context));
    }

    @Test
    public void longInfoMessageIsSavedWholeToTheLogFile() throws Exception {
        // MAX_LOG_LENGTH characters plus four more make a message past the limit, so the check is
        // that it is saved whole, tail included.
        String message = "a".repeat(AppLog.MAX_LOG_LENGTH) + "tail";
        AppLog.setDebugEnabled(true);
        try {
            AppLog.logInfoToFile("other", message, true);
        } finally {
            // Turned off in finally so that debug logging does not leak into other tests.
            AppLog.setDebugEnabled(false);
        }
        String saved = new String(Files.readAllBytes(Paths.get(LogConfig.LOG_FILE_PATH)), StandardCharsets.UTF_8);
        assertTrue(saved.contains(message));
    }

    @Test
    public void mappedKeyIsCopiedIntoItsField() {
        // The extras map the source key msg to the bean property message, so copy writes timeout
        // into the ErrorInfo's message.
        ErrorInfo error = BeanInjector.of(new HashMap<>(Map.of("msg", "timeout")), new ErrorInfo(),
                OptionsBuilder.create().setExtras(new HashMap<>(Map.of("msg", "message")))).copy();
        assertEquals("timeout", error.getMessage());
    }

    @Test
    public void dayMarkHoldsOnItsOwnDateOnly() {
        DailyMarker.markToday();
        assertTrue(DailyMarker.isMarkedToday());
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String hidden = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // Overwriting the stored mark with a time a year back leaves isMarkedToday false, since
        // only a mark on today's date counts.
        SceneAdSdk.getApplication().getSharedPreferences(hidden, Context.MODE_PRIVATE).edit()
                .putLong(hidden, lastYear.getTimeInMillis()).commit();
        assertFalse(DailyMarker.isMarkedToday());
    }

    @Test
    public void replacedQueryValueGoesInEncoded() {
        // The existing k=1 is replaced, and the new value, with its dollar sign and space, must
        // appear in its Uri.encode form; the URL is the failure message.
        String url = UrlParamUtils.appendParams("https://host/p?k=1", new HashMap<>(Map.of("k", "a$1 b")));
        assertTrue(url, url.contains(Uri.encode("a$1 b")));
    }

    @Test
    public void toastWhoseViewNeverAttachedDoesNotHoldBackTheNext() {
        // The second call must show its text even though the first toast's view was never attached
        // under Robolectric.
        SingleToast.getInstance().showOnce("first");
        SingleToast.getInstance().showOnce("second");
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }
}
