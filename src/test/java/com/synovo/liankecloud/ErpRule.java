package com.synovo.liankecloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.synovo.liankecloud.config.Config;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.checkClick;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import cpcl.PrinterHelper;
import erp.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh ERP stand-in on this machine and points the app at it, as the login screen's
 * custom-IP choice does (the app URL setting and Config's base URL). Tests take a free port, so
 * that test runs side by side don't collide; the start run takes the stand-in's own 18920.
 */
public class ErpRule extends ExternalResource {
    private final int port;
    public ErpServer server;

    public ErpRule() {
        this(0);
    }

    public ErpRule(int port) {
        this.port = port;
    }

    @Override
    protected void before() {
        // each test starts as a fresh device: no tap a moment ago, sounds that play (R.raw),
        // no printer connected and none printed
        clickWindowPassed();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SunmiPrinterService.disconnect();
        SunmiPrinterService.printed().clear();
        PrinterHelper.portClose();
        server = ErpServer.start(port);
        Context app = RuntimeEnvironment.getApplication();
        AppPreference.setAppUrl(app, server.baseUrl());
        Config.setsBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** checkClick drops a tap within a second of the last one, by the wall clock: let that second pass. */
    public static void clickWindowPassed() {
        ReflectionHelpers.setStaticField(checkClick.class, "mOldClickTime", 0L);
    }

    /** Runs the main looper until cond holds: answers arrive from OkHttp's threads. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The handheld's scanner reading a code: its broadcast. */
    public static void scan(String code) {
        Intent intent = new Intent("android.intent.action.SCANRESULT");
        intent.putExtra("value", code);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until from starts an activity of cls and brings it up with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }
}
