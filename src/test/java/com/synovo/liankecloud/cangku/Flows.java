package com.synovo.liankecloud.cangku;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.LoadingActivity;
import com.synovo.liankecloud.MainActivity;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.HomeTagBean;
import com.synovo.liankecloud.jihuo.BTActivity;
import com.synovo.publicmodel.utils.AppPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.Collections;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static com.synovo.liankecloud.ErpRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the warehouse flows as a user takes them: the home tile, scans, taps, what shows. */
public final class Flows {

    private Flows() {
    }

    /** The home screen of the seeded user with every tile (its token kept from an earlier login), on a SUNMI handheld with its printer. */
    public static MainActivity home() {
        ShadowBuild.setBrand("SUNMI");
        SunmiPrinterService.connect();
        return homeNoPrinter();
    }

    /** As home(), on a handheld with no printer connected. */
    public static MainActivity homeNoPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppPreference.setToken(RuntimeEnvironment.getApplication(), "seed-token-13800000000");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = open(loading, MainActivity.class).get();
        GridView grid = main.findViewById(R.id.grid_view);
        await(() -> grid.getAdapter().getCount() > 0);
        return main;
    }

    /** Taps the home tile of that name and brings up the screen it opens. */
    public static <T extends Activity> ActivityController<T> tile(MainActivity main, String name, Class<T> cls) {
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((HomeTagBean) grid.getAdapter().getItem(i)).getText())) {
                ErpRule.clickWindowPassed();
                grid.performItemClick(null, i, i);
                return open(main, cls);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Brings up the screen of cls that from started, as the system does: from stops first. */
    public static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> cls) {
        Intent intent = started(from.get());
        from.pause().stop();
        return show(intent, cls);
    }

    /** Back to a stopped screen. */
    public static void back(ActivityController<?> to) {
        to.restart().resume();
        idle();
    }

    /** Waits until from starts an activity of cls and brings it up with that intent. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        return show(started(from), cls);
    }

    private static <T extends Activity> ActivityController<T> show(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A tap. */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View v) {
        ErpRule.clickWindowPassed();
        v.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Sunmi scanner's broadcast. */
    public static void sunmiScan(String code) {
        Intent intent = new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        intent.putExtra("data", code);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** from opened the camera scan screen: its camera reads code, and the result goes back to from. */
    public static void cameraScan(ActivityController<?> from, String code) {
        Intent intent = started(from.get());
        ActivityController<ScanActivity> scan = show(intent, ScanActivity.class);
        assertTrue(ZXingView.feed(code));
        idle();
        assertTrue(scan.get().isFinishing());
        shadowOf(from.get()).receiveResult(intent, shadowOf(scan.get()).getResultCode(), shadowOf(scan.get()).getResultIntent());
        scan.pause().stop().destroy();
        idle();
    }

    /**
     * Runs the screen's time on until the printer stand-in holds count labels: the screens load the
     * label into their WebView and print it a moment later (RenderedWebView gives it its frame).
     */
    public static void awaitPrinted(Activity a, int count) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return SunmiPrinterService.printed().size() >= count;
        });
        assertEquals(count, SunmiPrinterService.printed().size());
    }

    /** A label printer paired with the phone, as BTActivity lists it. */
    public static BluetoothDevice pairPrinter(String address) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice(address);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /** from opened BTActivity, the printer chooser: the first paired printer is chosen, and the choice goes back to from. */
    public static void choosePrinter(Activity from) {
        Intent pick = shadowOf(from).getNextStartedActivity();
        assertEquals(BTActivity.class.getName(), pick.getComponent().getClassName());
        BTActivity bt = Robolectric.buildActivity(BTActivity.class, pick).setup().get();
        ListView devices = bt.findViewById(R.id.list);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        shadowOf(from).receiveResult(pick, shadowOf(bt).getResultCode(), shadowOf(bt).getResultIntent());
    }

    /** Every text the screen shows (lists included), laid out on a handheld's screen. */
    public static String shown(Activity a) {
        return shown(a.getWindow());
    }

    public static String shown(Dialog d) {
        return shown(d.getWindow());
    }

    private static String shown(Window w) {
        View root = w.getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first view of that class in root (root included). */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the dialog shown last (the screens show the server's message in its title). */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            return String.valueOf(shadowOf((AlertDialog) dialog).getTitle());
        }
        return dialog == null ? null : shown(dialog);
    }

    /** Waits for a dialog with this title. */
    public static void awaitDialog(String title) {
        try {
            await(() -> dialogTitle() != null && dialogTitle().startsWith(title));
        } catch (AssertionError e) {
            throw new AssertionError("no dialog \"" + title + "\", last: " + dialogTitle(), e);
        }
    }
}
