package com.synovo.liankecloud.purchase;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.LoadingActivity;
import com.synovo.liankecloud.LoginActivity;
import com.synovo.liankecloud.MainActivity;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.HomeTagBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The steps the purchase and send flows' tests share: log in, open a tile, follow screens, wait, tap rows. */
public class Flow {

    /** Logs in as the seeded user with every tile, from the launcher, and returns the home grid. */
    public static MainActivity home() {
        // the screens' beeps (R.raw.success, R.raw.error) play as the stand-in media player plays them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(loading.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(loading, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = next(login, MainActivity.class);
        GridView grid = main.findViewById(R.id.grid_view);
        await(() -> grid.getAdapter().getCount() > 0);
        return main;
    }

    /** Taps the home tile called name and brings up the screen it opens. */
    public static <T extends Activity> ActivityController<T> tile(MainActivity main, String name, Class<T> cls) {
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((HomeTagBean) grid.getAdapter().getItem(i)).getText())) {
                tap(grid, i);
                return open(main, cls);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Waits until from starts an activity of cls and brings it up with that intent. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup();
    }

    /** Hands the result that picker finished with back to the screen that started it. */
    public static void returnResult(Activity from, Activity picker) {
        assertNotNull(shadowOf(picker).getResultIntent());
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Like ErpRule.await, and lets the main looper's clock run on, for what the screens post with a delay. */
    public static void awaitTimed(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static long lastClick;

    /** Taps v a second after the last tap: checkClick drops a tap within a second (of the real clock) of the one before. */
    public static void click(View v) {
        waitForTap();
        v.performClick();
    }

    private static void waitForTap() {
        long wait = lastClick + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        lastClick = System.currentTimeMillis();
    }

    /** Taps row pos of a list or grid, as a user does (a second after the last tap, as click). */
    public static void tap(AdapterView<?> list, int pos) {
        View row = list.getAdapter().getView(pos, null, list);
        waitForTap();
        list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
    }

    /** The RecyclerView inside a PullLoadMoreRecyclerView. */
    public static RecyclerView recycler(View pullLoadMore) {
        return (RecyclerView) ((SwipeRefreshLayout) ((android.view.ViewGroup) pullLoadMore).getChildAt(0)).getChildAt(0);
    }

    /** Row pos of a RecyclerView, bound, to read or tap. */
    public static View row(RecyclerView list, int pos) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(pos));
        list.getAdapter().bindViewHolder(holder, pos);
        return holder.itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A Sunmi handheld with its printer there. Fresco, which fetches the labels, keeps its pools in
     * Java buffers: the JVM has none of its native libraries.
     */
    public static void sunmiPrinter() {
        Fresco.shutDown();
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build());
        ShadowBuild.setBrand("SUNMI");
        SunmiPrinterService.printed().clear();
        SunmiPrinterService.connect();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The printer goes again, so the next test starts with none (the stand-in keeps it per JVM). */
    public static void noPrinter() {
        SunmiPrinterService.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
