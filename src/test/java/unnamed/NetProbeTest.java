package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.syvetor.server.BackendServer;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetProbeTest {
    @Test
    public void probe() throws Exception {
        System.out.println("ANDROID_ID=" + Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID));
        BackendServer server = BackendServer.start(0);
        NetConfig.setBaseUrl(server.getBaseUrl());
        AtomicReference<Object> got = new AtomicReference<>();
        new EventRequest(RuntimeEnvironment.getApplication()).postJson(new JSONObject().put("a", 1), got::set, got::set);
        long end = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("GOT " + got.get() + " events " + server.events());
        server.stop();
    }
}
