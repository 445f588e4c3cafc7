package com.synovo.liankecloud.damai;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.MainActivity;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.HomeTagBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.checkClick;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.next;
import static org.robolectric.Shadows.shadowOf;

/** Steps the flow tests of the 唛头, 打包 and 盘点 tiles share: the home grid, a tile, the label printer. */
public final class Tiles {

    private Tiles() {
    }

    /** The home screen of the seeded user who has every tile, as the start with a kept token opens it, with its grid filled. */
    public static MainActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppPreference.setToken(app, "seed-token-13800000000");
        Config.setsToken("seed-token-13800000000");
        // the screens' sounds (R.raw): Robolectric's MediaPlayer plays what it knows the length of
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.grid_view);
        await(() -> grid.getAdapter().getCount() > 0);
        return main;
    }

    /** Taps the tile with this name and brings up the screen it starts. */
    public static <T extends Activity> T open(MainActivity main, String name, Class<T> cls) {
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((HomeTagBean) grid.getAdapter().getItem(i)).getText())) {
                sinceLastTap();
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return next(main, cls);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * A Sunmi handheld with its label printer: the brand the screens print on, the printer stand-in
     * connected and emptied, and Fresco set up for the JVM (no native image code here).
     */
    public static void sunmiPrinter() {
        ShadowBuild.setBrand("SUNMI");
        Application app = RuntimeEnvironment.getApplication();
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        SunmiPrinterService.connect();
        SunmiPrinterService.printed().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user's tap, a while after the last one: the screens drop a tap that comes within a second of
     * the one before (checkClick, on the wall clock), so its last time is cleared first.
     */
    public static void tap(View view) {
        sinceLastTap();
        view.performClick();
    }

    private static void sinceLastTap() {
        try {
            java.lang.reflect.Field f = checkClick.class.getDeclaredField("mOldClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the printer stand-in has printed n labels, then lets the screen's next step come. */
    public static void awaitPrinted(int n) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return SunmiPrinterService.printed().size() >= n;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps row pos of the list (a RecyclerView, also inside PullLoadMoreRecyclerView) under root. */
    public static void tapRow(View root, int pos) {
        RecyclerView list = find(root, RecyclerView.class);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /** The title of the alert dialog shown last ("" when none). */
    public static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    /** The first view of this class in the tree under v. */
    public static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }
}
