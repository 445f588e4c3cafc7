/*
 * Covers launch, login and the home screen. startToLogin grants the runtime permissions, starts
 * LoadingActivity and lets its delay pass until LoginActivity opens. typeAndLogin fills the two
 * fields and clicks login. tiles reads the grid adapter's HomeTagBean texts in order. loginToHome
 * chains these for the user with every tile and is also used by the other test classes to reach
 * home. The token kept in AppPreference decides where launch lands, so a test that needs the login
 * screen again clears it first.
 */
package com.synovo.liankecloud;

import android.Manifest;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synovo.liankecloud.bean.HomeTagBean;
import com.synovo.publicmodel.dialog.SpaceEditDialog;
import com.synovo.publicmodel.utils.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, the home grid from the user's permissions, log out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /**
     * This is the full grid, in display order, for user 13800000000. Order matters because
     * assertEquals compares the lists element by element, and StartRun waits for this size.
     */
    static final List<String> ALL_TILES = Arrays.asList("报工", "仓库", "裁剪出库", "移库", "销库", "商品盘点", "面料盘点",
            "补打编码", "采购实检", "补打身份码", "集货入库", "集货进度", "集货移库", "生产跟踪", "采购到货", "采购送货", "线下发货",
            "出库需求", "退货收货", "退货入库", "打包", "打唛", "回收唛头", "包裹数量");

    static LoginActivity startToLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Two seconds of looper time lets the loading screen's posted work run; next then returns
        // the LoginActivity it started.
        shadowOf(loading.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(loading, LoginActivity.class);
    }

    static void typeAndLogin(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.et_mobile)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        // performClick runs the listener synchronously, so a check made on the device, such as the
        // empty-password toast, can be read straight after without waiting.
        login.findViewById(R.id.btn_login).performClick();
    }

    static List<String> tiles(MainActivity main) {
        GridView grid = main.findViewById(R.id.grid_view);
        List<String> texts = new ArrayList<>();
        // Reads through the adapter, not the child views, so tiles that the grid hasn't laid out
        // yet are still counted.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            texts.add(((HomeTagBean) grid.getAdapter().getItem(i)).getText());
        }
        return texts;
    }

    /** Logs in as the seeded user who has every tile and returns the home screen with its grid. */
    public static MainActivity loginToHome() {
        LoginActivity login = startToLogin();
        typeAndLogin(login, "13800000000", "123456");
        MainActivity main = next(login, MainActivity.class);
        GridView grid = main.findViewById(R.id.grid_view);
        // The adapter count starts at 0 and grows once the server answers; returning earlier would
        // hand callers an empty grid.
        await(() -> grid.getAdapter().getCount() > 0);
        return main;
    }

    @Test
    public void loginShowsTheTilesOfTheUsersPermissions() {
        MainActivity main = loginToHome();
        assertEquals(ALL_TILES, tiles(main));
        assertFalse(AppPreference.getToken(main).isEmpty());

        // a second user gets only the tiles of the permissions it has
        AppPreference.setToken(main, "");
        LoginActivity login = startToLogin();
        assertEquals("", ((TextView) login.findViewById(R.id.et_password)).getText().toString()); // not kept
        typeAndLogin(login, "13900000000", "654321");
        MainActivity other = next(login, MainActivity.class);
        await(() -> ((GridView) other.findViewById(R.id.grid_view)).getAdapter().getCount() > 0);
        // User 13900000000 has three of the permissions, and its tiles keep the same relative
        // order they have in ALL_TILES.
        assertEquals(Arrays.asList("仓库", "商品盘点", "补打编码"), tiles(other));
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Maps each tile's text to its activity's class name under com.synovo.liankecloud; a tile
        // missing here would produce a name ending in "null" and fail the assert.
        Map<String, String> screens = new HashMap<>();
        screens.put("补打编码", "print.PrintCodeActivity");
        screens.put("生产跟踪", "jihuo.JiHuoProgressActivity");
        screens.put("采购到货", "purchase.PurchaseHomeListActivity");
        screens.put("补打身份码", "cangku.ProductIdActivity");
        screens.put("采购送货", "purchase.PurchaseSendListActivity");
        screens.put("商品盘点", "pandian.PandianScanActivity");
        screens.put("面料盘点", "pandian.PandianScanCodeActivity");
        screens.put("集货入库", "jihuo.JiHuoScanActivity");
        screens.put("集货移库", "jihuo.JiHuoRemoveScanActivity");
        screens.put("集货进度", "jihuo.JiHuoListActivity");
        screens.put("退货入库", "returngoods.ReturnWmsActivity");
        screens.put("采购实检", "cangku.RealCheckActivity");
        screens.put("移库", "cangku.ChangeKuweiActivity");
        screens.put("回收唛头", "damai.RecoverActivity");
        screens.put("打唛", "damai.PrintMaiActivity");
        screens.put("包裹数量", "damai.PackageNumScanActivity");
        screens.put("销库", "cangku.CleanKuweiActivity");
        screens.put("仓库", "cangku.WarehouseActivity");
        screens.put("报工", "baogong.SendListActivity");
        screens.put("打包", "dabao.DabaoScanActivity");
        screens.put("线下发货", "send.SendGoodsActivity");
        screens.put("出库需求", "print.OutKuNeedsScanActivity");
        screens.put("退货收货", "returngoods.ReturnGoodsScanActivity");
        screens.put("裁剪出库", "cangku.CroppedActivity");
        MainActivity main = loginToHome();
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ErpRule.clickWindowPassed();
            // The view passed is null and the position and id are both i, so the grid's listener
            // works without the clicked view.
            grid.performItemClick(null, i, i);
            String tile = tiles(main).get(i);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity its own tap started.
            assertEquals(tile, "com.synovo.liankecloud." + screens.get(tile),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void keptTokenStartsAtHome() {
        // With a token kept, launch goes straight to MainActivity, and next only has to find that
        // screen.
        AppPreference.setToken(RuntimeEnvironment.getApplication(), "seed-token-13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(loading.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(loading, MainActivity.class);
    }

    @Test
    public void customIpChoiceOpensItsDialog() {
        LoginActivity login = startToLogin();
        ((RadioButton) login.findViewById(R.id.rb5)).setChecked(true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpaceEditDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = startToLogin();
        typeAndLogin(login, "13800000000", "000000");
        // The server's refusal arrives asynchronously, so it is awaited, unlike the empty password
        // below, which is refused on the device and read at once.
        awaitToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefused() {
        LoginActivity login = startToLogin();
        typeAndLogin(login, "13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
