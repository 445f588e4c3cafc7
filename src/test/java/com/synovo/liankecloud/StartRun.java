/*
 * Starts the app from LoadingActivity, walks it through the login screen with the seeded user, and
 * saves a PNG of each screen it reaches. png draws an activity's decor view into a bitmap of the
 * view's current size and writes it under target/screens. start calls png after each screen
 * settles. It reuses StartTest's typing and tile-reading helpers and ends by checking that the
 * home grid holds every tile.
 */
package com.synovo.liankecloud;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import erp.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app from LoadingActivity against the ERP stand-in on this
 * machine, logged in as the seeded user up to the home grid, with a PNG of each screen it reaches
 * under target/screens. Not a test of its own: surefire runs it only when named (-Dtest=StartRun).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    @Rule
    public ErpRule erp = new ErpRule(ErpServer.PORT);

    /**
     * Width and height come from the laid-out decor view, so this must run after setup has
     * measured it; a size of 0 would make createBitmap throw.
     */
    static void png(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored: it returns false when the folder already exists, which
        // is the case from the second screen on.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
    }

    @Test
    public void start() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        png(loading, "1-loading");
        // Advances the main looper by two seconds so that work the loading screen posts with a
        // delay of up to that long runs, and the login screen can be found.
        shadowOf(loading.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = ErpRule.next(loading, LoginActivity.class);
        png(login, "2-login");
        StartTest.typeAndLogin(login, "13800000000", "123456");
        MainActivity main = ErpRule.next(login, MainActivity.class);
        // The grid fills asynchronously, so the PNG is taken only once it holds as many tiles as
        // ALL_TILES; the assert below then checks names and order.
        ErpRule.await(() -> StartTest.tiles(main).size() == StartTest.ALL_TILES.size());
        png(main, "3-home");
        System.out.println("home grid: " + StartTest.tiles(main));
        assertEquals(StartTest.ALL_TILES, StartTest.tiles(main));
    }
}
