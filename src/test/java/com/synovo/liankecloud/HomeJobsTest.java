/*
 * Robolectric tests of the home screen's own jobs, each run against a fresh ERP server that
 * ErpRule starts and points the app at. Most tests log in through StartTest.loginToHome, then
 * press views on MainActivity or TestActivity. They use the rule's await helpers, which run the
 * main looper until an answer from the network threads has landed. Results are read from toasts,
 * started intents, the download file, server tables and the printer classes' recorded state.
 */
package com.synovo.liankecloud;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.cangku.Flows;
import com.synovo.publicmodel.utils.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import cpcl.PrinterHelper;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's own jobs: app update, log out, the Bluetooth and Sunmi printers, 打印测试. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Before each test the rule resets the click window, clears both printers and starts the
     * server on a free port; after the test it stops the server.
     */
    @Rule
    public ErpRule erp = new ErpRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** stubs/erp offers version 36 (the app is 35), its package at files/app.apk. */
    private void offerNewerVersion() {
        // The row is added before login, so the home screen finds it once logged in; file names
        // the package the server sends, whose bytes are later read from erp/files/app.apk.
        JsonObject v = new JsonObject();
        v.addProperty("clientType", "1");
        v.addProperty("versionCode", 36);
        v.addProperty("versionName", "1.1.36");
        v.addProperty("remark", "集货打印");
        v.addProperty("file", "app.apk");
        erp.server.db.table("version").add(v);
    }

    private static UpdateDialog awaitUpdateDialog() {
        UpdateDialog[] shown = new UpdateDialog[1];
        // Scans every dialog shown so far and keeps a showing UpdateDialog; await fails the test
        // after 15 seconds without one.
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof UpdateDialog && d.isShowing()) shown[0] = (UpdateDialog) d;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private File downloaded() {
        // The path the app is expected to download into; tests check it for the right bytes or for
        // its absence.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk");
    }

    /**
     * What the package manager reads from the downloaded file: a package of this name signed with
     * signer. Robolectric's own getPackageArchiveInfo answers null for any file, a real signed APK
     * too, so the answer a device's parser gives is registered for the download's path; the
     * installed app is signed with the release key.
     */
    private void packageManagerReads(Signature signer) {
        // The installed app's signatures are set to fixed bytes; the first update test passes the
        // same bytes as signer and expects the install, and the second passes other bytes and
        // expects rejection.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("liankecloud release key".getBytes())};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.versionCode = 36;
        archive.signatures = new Signature[]{signer};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(downloaded().getAbsolutePath(), archive);
    }

    @Test
    public void aNewerVersionIsDownloadedIntoTheAppsFilesAndOpensTheInstaller() throws Exception {
        offerNewerVersion();
        // Signed with the same bytes as the installed app, so the download passes the signature
        // check.
        packageManagerReads(new Signature("liankecloud release key".getBytes()));
        MainActivity main = StartTest.loginToHome();
        UpdateDialog dialog = awaitUpdateDialog();
        assertEquals("1.1.36", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("集货打印", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // Confirm closes the dialog at once, while the download and the installer start follow
        // asynchronously, hence the await.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        Intent[] installer = new Intent[1];
        await(() -> (installer[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("下载成功,请安装", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The package is handed over as a content URI of the app's file provider with read
        // permission granted, not as a file path.
        assertEquals("content", installer[0].getData().getScheme());
        assertEquals("com.synovo.liankecloud.fileprovider", installer[0].getData().getAuthority());
        assertTrue((installer[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file on disk must match the served resource byte for byte.
        try (InputStream served = getClass().getClassLoader().getResourceAsStream("erp/files/app.apk")) {
            byte[] expected = new byte[served.available()];
            assertEquals(expected.length, served.read(expected));
            assertArrayEquals(expected, Files.readAllBytes(downloaded().toPath()));
        }
    }

    @Test
    public void aPackageSignedByAnotherKeyIsRejected() {
        offerNewerVersion();
        packageManagerReads(new Signature("another key".getBytes()));
        MainActivity main = StartTest.loginToHome();
        awaitUpdateDialog().findViewById(R.id.tv_confirm).performClick();
        // A signer mismatch must leave no file behind and start no installer.
        awaitToast("安装包校验失败");
        assertFalse(downloaded().exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void decliningTheUpdateKeepsTheApp() {
        offerNewerVersion();
        MainActivity main = StartTest.loginToHome();
        UpdateDialog dialog = awaitUpdateDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Runs the pending main-looper work from the cancel before checking; packageManagerReads
        // is not needed because nothing is downloaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(downloaded().exists());
    }

    @Test
    public void logOutReturnsToLoginAndARestartGoesToLogin() {
        MainActivity main = StartTest.loginToHome();
        // Kept before logging out so the server's tokens table can be checked for its removal.
        String token = AppPreference.getToken(main);
        main.findViewById(R.id.tv_login_out).performClick();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", Config.getsToken());
        assertNull(erp.server.db.find("tokens", "token", token));

        // the kept token is refused by the server: the home screen sends the user to log in
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Lets two seconds of posted main-looper work run before MainActivity is expected from the
        // loading screen.
        shadowOf(loading.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity restarted = next(loading, MainActivity.class);
        next(restarted, LoginActivity.class);
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPreference.getToken(app));
    }

    @Test
    public void aChosenBluetoothPrinterShowsAsConnected() {
        BluetoothDevice printer = Flows.pairPrinter("00:11:22:33:44:66");
        MainActivity main = StartTest.loginToHome();

        // Opens printer selection; Flows.choosePrinter picks the device paired above, and the
        // connection is awaited through the status text.
        main.findViewById(R.id.layout_bluetooth).performClick();
        Flows.choosePrinter(main);
        TextView state = main.findViewById(R.id.tv_bluetooth);
        await(() -> "已连接".equals(state.getText().toString()));
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(printer.getAddress(), PrinterHelper.openedAddress());

        // the phone's Bluetooth is switched off
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // The Bluetooth-off broadcast must close the port and put back the connect label.
        await(() -> "连接打印机".equals(state.getText().toString()));
        assertFalse(PrinterHelper.IsOpened());
        assertEquals("手机蓝牙关闭,打印机连接失败,请重试", ShadowToast.getTextOfLatestToast());
    }

    /** 打印测试: no permission adds its tile, so its screen is built with the intent the tile sends. */
    private TestActivity printTest() {
        // Built directly with the intent the tile would send, so the Sunmi test needs no login.
        return Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class)).setup().get();
    }

    @Test
    public void thePrintTestReachesTheSunmiPrinter() {
        // The Sunmi service is connected before the screen is created, and the print is counted
        // right after the click with no await.
        SunmiPrinterService.connect();
        TestActivity test = printTest();
        shadowOf(Looper.getMainLooper()).idle();
        TextView print = test.findViewById(R.id.tv_right);
        assertEquals("打印", print.getText().toString());
        print.performClick();
        assertEquals(1, SunmiPrinterService.printed().size());
    }

    @Test
    public void withNoPrinterBothPrintersSaySo() {
        StartTest.loginToHome();
        // No Bluetooth printer is chosen after login and the rule left the Sunmi service
        // disconnected, so neither one can print.
        assertNull(MainActivity.selectPrinter);
        printTest().findViewById(R.id.tv_right).performClick();
        awaitToast("没有打印机");
        assertTrue(SunmiPrinterService.printed().isEmpty());
    }
}
