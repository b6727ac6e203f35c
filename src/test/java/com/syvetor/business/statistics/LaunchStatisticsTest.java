/*
 * Checks the launch funnel stage the app's start reaches and the version reports it sends. The
 * stage is read by reflection from StatisticsReporter's static currentStage field. Version reports
 * are collected, in the order the BackendServer recorded them, from the requests whose path holds
 * /app/version/report/.
 */
package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launch funnel from the app's start. Its Sensors events carry hidden (empty) names, which Sensors refuses, so
 * the stage reached is read from the reporter; the version stage goes to the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchStatisticsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStarter.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the versions the stand-in received as version reports */
    private List<Integer> versionReports() {
        List<Integer> versions = new ArrayList<>();
        // Events without a JSON body are skipped; optInt gives 0 when the body has no version.
        for (JSONObject event : server.events()) {
            JSONObject body = event.optJSONObject("body");
            if (event.optString("path").contains("/app/version/report/") && body != null) {
                versions.add(body.optInt("version"));
            }
        }
        return versions;
    }

    private static float stage() throws Exception {
        Field stage = StatisticsReporter.class.getDeclaredField("currentStage");
        stage.setAccessible(true);
        // getFloat(null) reads the field statically, so this only works while currentStage stays a
        // static float.
        return stage.getFloat(null);
    }

    @Test
    public void consentReportsStageOneAndVersionMinusFour() throws Exception {
        AppStarter starter = new AppStarter(true);
        starter.start(starter.launchIntent());
        // A delta of 0 demands exactly 1.0.
        assertEquals(1.0f, stage(), 0f);
        assertEquals("[-4]", versionReports().toString());
    }

    @Test
    public void versionNotAboveTheStoredOneIsNotSent() throws Exception {
        NetConfig.setBaseUrl(server.getBaseUrl());
        // nothing stored: -5 is the floor (the stand-in's answer can't be read as a success here, README)
        VersionGate.INSTANCE.requestVersionUpdate(-5);
        // Only -2 lies above the -5 floor, so it is the one report the server should see.
        VersionGate.INSTANCE.requestVersionUpdate(-2);
        // Polls until any report arrives or 5 s pass, letting 10 ms of queued main-looper work run
        // between sleeps.
        for (long end = System.currentTimeMillis() + 5000; versionReports().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals("[-2]", versionReports().toString());
    }
}
