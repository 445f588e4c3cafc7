/*
 * Serves as the app's home screen. On every resume it asks the presenter for the user's info and
 * checks for an app update, then rebuilds the grid of feature tiles from the returned permission
 * strings. Tapping a tile starts the matching screen, picked by the tile's text, and some tiles
 * pass along the permission list or the domain id. The side drawer handles logout, Bluetooth
 * printer connection and a manual update download. The shared progressDialog is created in
 * onCreate before any DownloadTask can run, and mReceiver resets the printer state whenever
 * Bluetooth drops.
 */
package com.synovo.liankecloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synovo.liankecloud.baogong.SendListActivity;
import com.synovo.liankecloud.bean.HomeTagBean;
import com.synovo.liankecloud.bean.TagName;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.bean.VersionBean;
import com.synovo.liankecloud.cangku.ChangeKuweiActivity;
import com.synovo.liankecloud.cangku.CleanKuweiActivity;
import com.synovo.liankecloud.cangku.CroppedActivity;
import com.synovo.liankecloud.cangku.ProductIdActivity;
import com.synovo.liankecloud.cangku.RealCheckActivity;
import com.synovo.liankecloud.cangku.WarehouseActivity;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.dabao.DabaoScanActivity;
import com.synovo.liankecloud.damai.PackageNumScanActivity;
import com.synovo.liankecloud.damai.PrintMaiActivity;
import com.synovo.liankecloud.damai.RecoverActivity;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.jihuo.BTActivity;
import com.synovo.liankecloud.jihuo.JiHuoListActivity;
import com.synovo.liankecloud.jihuo.JiHuoProgressActivity;
import com.synovo.liankecloud.jihuo.JiHuoRemoveScanActivity;
import com.synovo.liankecloud.jihuo.JiHuoScanActivity;
import com.synovo.liankecloud.pandian.PandianScanActivity;
import com.synovo.liankecloud.pandian.PandianScanCodeActivity;
import com.synovo.liankecloud.print.OutKuNeedsScanActivity;
import com.synovo.liankecloud.print.PrintCodeActivity;
import com.synovo.liankecloud.purchase.PurchaseHomeListActivity;
import com.synovo.liankecloud.purchase.PurchaseSendListActivity;
import com.synovo.liankecloud.returngoods.ReturnGoodsScanActivity;
import com.synovo.liankecloud.returngoods.ReturnWmsActivity;
import com.synovo.liankecloud.send.SendGoodsActivity;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;
import com.tbruyelle.rxpermissions.RxPermissions;

import cpcl.PrinterHelper;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The annotation names the presenter that getMvpPresenter() returns. The presenter reports back
 * through the MainView callbacks requestLoading, resultSuccess and resultFailure, where
 * requestType selects the handling branch.
 */
@CreatePresenter(MainPresenter.class)
public class MainActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Request codes matched in onActivityResult. REQUEST_CODE results fill mUserName and mUserId,
     * REQUEST_CODE_SCAN results fill scanResult, and REQUEST_PRINT_SCAN results bind a device key.
     */
    private static final int REQUEST_CODE = 12;
    private static final int REQUEST_CODE_SCAN = 13; // 扫码请求码
    private static final int REQUEST_PRINT_SCAN = 14; // 打印机扫码请求码

    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;
    @FieldView(R.id.drawer_layout)
    private DrawerLayout mDrawerLayout;
    @FieldView(R.id.tv_name)
    private TextView mTvName;
    @FieldView(R.id.tv_phone)
    private TextView mTvPhone;
    @FieldView(R.id.grid_view)
    private GridView mGridView;
    @FieldView(R.id.layout_print)
    private LinearLayout mLayoutPrint;
    @FieldView(R.id.tv_print)
    private TextView mTvPrint;
    @FieldView(R.id.tv_login_out)
    private TextView mTvLoginOut;
    @FieldView(R.id.layout_bluetooth)
    private LinearLayout mLayoutBlueBooth;
    @FieldView(R.id.tv_bluetooth)
    private TextView mTvBluetooth;
    @FieldView(R.id.layout_update)
    private LinearLayout mLayoutUpdate;

    /**
     * Backs mAdapter through the same list reference, so clearing and refilling it and then
     * calling notifyDataSetChanged redraws the grid. The item click handler also reads tile text
     * from this list by position.
     */
    private List<HomeTagBean> mList = new ArrayList<>();
    private List<UserBean> mListSub = new ArrayList<>();

    /**
     * One Intent field is reused for every navigation and overwritten before each startActivity
     * call.
     */
    private Intent mIntent;
    private HomeGridAdapter mAdapter;

    /**
     * Starts as the stored user id and is replaced by the "id" extra of a REQUEST_CODE result.
     */
    private String mUserId;
    private String mUserName;
    /**
     * Set only by the requestType 1001 branch of resultSuccess.
     */
    private TagName mTagName;
    /**
     * Half the status bar height in pixels, e.g. a 48 px bar gives 24.
     */
    int mBarHeight;
    private String scanResult;
    String deviceKey;
    /**
     * URL-encoded copy of the session token, e.g. "a b" becomes "a+b". It stays "" if the encoding
     * throws.
     */
    String mToken = "";
    /**
     * Public static, so other screens can reach it. The printer SDK default-printer callback fills
     * it, and it is null until that callback fires.
     */
    public static PrinterSdk.Printer selectPrinter;

    boolean isShow;
    /**
     * Permission strings from the last user info response. It is null until the first response
     * arrives, and in that case the Serializable extra passed to the tiles that get it is null as
     * well.
     */
    List<String> permissions;

    /**
     * Kept as a field so the update dialog's listener holds a reference after the response branch
     * returns.
     */
    private ChangeListener mChangeListener;
    /**
     * Read from the user info response. It is passed as the "id" extra to the two tiles that need
     * it, and it is null if a tile is tapped before the response arrives.
     */
    private String domainId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any view field is touched below, because the listeners and text setters
        // need the bound views.
        ViewFind.bind(this);
        mToolbar.setNavigationIcon(R.mipmap.ic_home_mine);
        mTvLoginOut.setOnClickListener(this);
        mLayoutPrint.setOnClickListener(this);
        mLayoutBlueBooth.setOnClickListener(this);
        mLayoutUpdate.setOnClickListener(this);
        mTvTitle.setText(getResources().getString(R.string.app_name));
        initPrinter();
        // Halves the status bar height, e.g. 50 becomes 25 through integer division.
        mBarHeight = StatusUtil.getStatusBarHeight(mContext) / 2;
        try {
            // Encodes the token as UTF-8 so it can be placed in a URL. UTF-8 is always supported,
            // so the catch is not expected to run.
            mToken = URLEncoder.encode(Config.getsToken(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mTvName.setText(AppPreference.getUserName(mContext));
        mTvTopName.setText(AppPreference.getUserName(mContext));
        mTvPhone.setText(AppPreference.getLoginPhone(mContext));
        // String concatenation turns the stored id into text. A null id would become the text
        // "null".
        mUserId = AppPreference.getUserId(mContext) + "";

        // The adapter starts with an empty list. Tiles appear only after the user info response
        // fills mList.
        mAdapter = new HomeGridAdapter(mContext, mList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When checkClick.isClickEvent() reports false, the tap is ignored and no screen
                // opens.
                if(!checkClick.isClickEvent())return;
                // Dispatches on the tile text, so each case label must match exactly a text set in
                // resultSuccess. A tile whose text has no case does nothing when tapped.
                switch (mList.get(position).getText()){
                    case "补打编码":
                        mIntent = new Intent(mContext,PrintCodeActivity.class);
                        startActivity(mIntent);
                        break;
                    case "生产跟踪":
                        mIntent = new Intent(mContext, JiHuoProgressActivity.class);
                        startActivity(mIntent);
                        break;
                    case "采购到货":
                        mIntent = new Intent(mContext, PurchaseHomeListActivity.class);
                        startActivity(mIntent);
                        break;
                    case "补打身份码":
                        mIntent = new Intent(mContext, ProductIdActivity.class);
                        startActivity(mIntent);
                        break;
                    case "采购送货":
                        mIntent = new Intent(mContext, PurchaseSendListActivity.class);
                        startActivity(mIntent);
                        break;
                    case "商品盘点":
                        mIntent = new Intent(mContext, PandianScanActivity.class);
                        startActivity(mIntent);
                        break;
                    case "面料盘点":
                        mIntent = new Intent(mContext, PandianScanCodeActivity.class);
                        startActivity(mIntent);
                        break;
                    case "集货入库":
                        mIntent = new Intent(mContext, JiHuoScanActivity.class);
                        startActivity(mIntent);
                        break;
                    case "集货移库":
                        mIntent = new Intent(mContext, JiHuoRemoveScanActivity.class);
                        startActivity(mIntent);
                        break;
                    case "集货进度":
                        mIntent = new Intent(mContext, JiHuoListActivity.class);
                        startActivity(mIntent);
                        break;
                    case "退货入库":
                        mIntent = new Intent(mContext, ReturnWmsActivity.class);
                        startActivity(mIntent);
                        break;
                    case "采购实检":
                        mIntent = new Intent(mContext, RealCheckActivity.class);
                        // The permission list is cast to Serializable so it can travel as the
                        // "data" extra. The receiving screen gets the same strings that built the
                        // grid.
                        mIntent.putExtra("data", (Serializable) permissions);
                        startActivity(mIntent);
                        break;
                    case "移库":
                        mIntent = new Intent(mContext, ChangeKuweiActivity.class);
                        startActivity(mIntent);
                        break;
                    case "回收唛头":
                        mIntent = new Intent(mContext, RecoverActivity.class);
                        startActivity(mIntent);
                        break;
                    case "打唛":
                        mIntent = new Intent(mContext, PrintMaiActivity.class);
                        startActivity(mIntent);
                        break;
                    case "包裹数量":
                        mIntent = new Intent(mContext, PackageNumScanActivity.class);
                        startActivity(mIntent);
                        break;
                    case "销库":
                        mIntent = new Intent(mContext, CleanKuweiActivity.class);
                        startActivity(mIntent);
                        break;
                    case "仓库":
                        mIntent = new Intent(mContext, WarehouseActivity.class);
                        mIntent.putExtra("data", (Serializable) permissions);
                        startActivity(mIntent);
                        break;
                    case "报工":
                        mIntent = new Intent(mContext, SendListActivity.class);
                        mIntent.putExtra("data", (Serializable) permissions);
                        startActivity(mIntent);
                        break;
                    case "打包":
                        mIntent = new Intent(mContext, DabaoScanActivity.class);
                        startActivity(mIntent);
                        break;
                    case "线下发货":
                        mIntent = new Intent(mContext, SendGoodsActivity.class);
                        // domainId comes from the latest user info response, so it can be null if
                        // this tile is somehow tapped first.
                        mIntent.putExtra("id",domainId);
                        startActivity(mIntent);
                        break;
                    case "出库需求":
                        mIntent = new Intent(mContext, OutKuNeedsScanActivity.class);
                        mIntent.putExtra("id",domainId);
                        startActivity(mIntent);
                        break;
                    case "退货收货":
                        mIntent = new Intent(mContext, ReturnGoodsScanActivity.class);
                        startActivity(mIntent);
                        break;
                    case "打印测试":
                        mIntent = new Intent(mContext, TestActivity.class);
                        startActivity(mIntent);
                        break;
                    case "裁剪出库":
                        mIntent = new Intent(mContext, CroppedActivity.class);
                        mIntent.putExtra("data", (Serializable) permissions);
                        startActivity(mIntent);
                        break;
                }
            }
        });

        // Cached here so logout can send the part before the first colon without reading
        // preferences again.
        deviceKey = AppPreference.getDeviceKey(mContext);

        // This single dialog is shared by both update paths and by DownloadTask. The horizontal
        // style lets onProgressUpdate show a 0 to 100 percentage.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // The receiver is registered for every Bluetooth ACL disconnect and adapter state change.
        // It is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Asks the printer SDK for its printers. Only the default printer is kept, in the static
     * selectPrinter, and the full list callback is ignored. If the SDK throws, the exception is
     * logged and selectPrinter keeps its previous value.
     */
    private void initPrinter() {
        try {
            PrinterSdk.getInstance().getPrinter(this, new PrinterSdk.PrinterListen() {
                @Override
                public void onPrinters(List<PrinterSdk.Printer> printers) {

                }

                @Override
                public void onDefPrinter(PrinterSdk.Printer printer) {
                    selectPrinter = printer;
                }
            });
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, not only on first launch. Each visit re-fetches
        // the user info, which rebuilds the tiles, and re-checks for an update using clientType
        // "1" and the installed version code.
        super.onResume();
        getMvpPresenter().userInfo();
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "1");
        params.put("versionCode", DeviceUtils.getVersionCode(mContext) + "");
        getMvpPresenter().updateApp(params);
    }

    @Override
    public void onClick(View v) {
        // Handles the drawer's logout, Bluetooth and update rows by view id.
        switch (v.getId()) {
            case R.id.tv_login_out:
                // Sends the logout request. If a device key is bound, it also asks the presenter
                // to refresh the printer with the key's part before the first colon, e.g.
                // "AB12:xyz" gives deviceId "AB12". The loading dialog shows only on that second
                // request.
                getMvpPresenter().logout();
                Map<String, String> mapParam = new HashMap<>();
                if (!StringUtils.isStringEmpty(deviceKey)) {
                    mapParam.put("deviceId", deviceKey.split(":")[0]);
                    showLoadingDialog("");
                    getMvpPresenter().refreshPrint(mapParam);
                }
                break;
            case R.id.layout_bluetooth:
                // Requests the three permissions together. The subscriber gets one Boolean that is
                // true only when every listed permission is granted, and a false value silently
                // does nothing.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request("android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH",
                                "android.permission.ACCESS_FINE_LOCATION")
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // 准备连接..
                                    Intent intent = new Intent(MainActivity.this, BTActivity.class);
                                    // Starts the device picker with request code 0. The chosen
                                    // address comes back through the RESULT_CANCELED branch of
                                    // onActivityResult, which reads "SelectedBDAddress".
                                    intent.putExtra("TAG", 0);
                                    startActivityForResult(intent, 0);
                                }
                            }
                        });
                break;
            case R.id.layout_update:
                // This row always downloads from this fixed address, unlike the version-response
                // path, which takes its address from the server reply.
                String url = "https://downloads.example/autoupdate.apk";
                // A one-element array is used so the anonymous cancel listener can reach the task
                // from inside the callback.
                final DownloadTask[] downloadTask = {new DownloadTask(this)};
                // 调用执行器DownloadTask的execute方法并传入需要下载的url来开始下载
                downloadTask[0].execute(url);

                // 实现全部取消，意图调用执行器AsyncTask的cancel方法
                // 点击取消按钮后取消下载
                progressDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                downloadTask[0].cancel(true);
                            }
                        });
                break;
        }
    }

    /**
     * 检测QQ浏览器是否安装
     */
    private boolean isMMasterInstalled() {
        // getPackageInfo throws when the package is not installed. Any exception, including that
        // one, makes the method return false.
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.mtt", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestLoading() {
        // Shows the loading dialog on the presenter's signal. Every result callback hides it
        // again.
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int requestType) {
        // The loading dialog is hidden before the branch is chosen, so an early return still
        // leaves the screen unblocked.
        hideLoadingDialog();
        switch (requestType) {
            // Clears the in-memory token, closes any Bluetooth printer port (close errors are
            // ignored) and empties the selected user. It then opens the login screen and finishes
            // this one, so Back does not return here.
            case 10011:
                mIntent = new Intent(mContext, LoginActivity.class);
                Config.setsToken("");
                try {
                    PrinterHelper.portClose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppPreference.setSelectUserId(mContext, "");
                AppPreference.setSelectUserName(mContext, "");
                startActivity(mIntent);
                finish();
                break;
            case 1235:
                CommentBean userBean = (CommentBean) data;
                // Stops before the list is cleared, so a null response keeps the current tiles.
                if (userBean == null) {
                    return;
                }
                // Clearing first stops tiles from doubling, since onResume triggers this branch on
                // every visit.
                mList.clear();
                domainId = ((UserBean) userBean.getContext()).getUser().getDomainId();

                // Kept for the tiles that forward it as the "data" extra.
                permissions = ((UserBean) userBean.getContext()).getPermissions();
                // Tiles are added in the order of these checks. For example, a user holding only
                // the mes and wms modules sees 报工 first and then 仓库.
                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:mod:mes")) {
                    HomeTagBean homeTagBean3 = new HomeTagBean();
                    homeTagBean3.setIcon(R.mipmap.ic_home_item3);
                    homeTagBean3.setText("报工");
                    mList.add(homeTagBean3);
                }
                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:mod:wms")) {
                    HomeTagBean homeTagBean2 = new HomeTagBean();
                    homeTagBean2.setIcon(R.mipmap.ic_home_item2);
                    homeTagBean2.setText("仓库");
                    mList.add(homeTagBean2);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:mod:cut:stockout")) {
                    HomeTagBean homeTagBean10 = new HomeTagBean();
                    homeTagBean10.setIcon(R.mipmap.ic_home_item7);
                    homeTagBean10.setText("裁剪出库");
                    mList.add(homeTagBean10);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("stock:manager:changeWarehouse")) {
                    HomeTagBean homeTagBean4 = new HomeTagBean();
                    homeTagBean4.setIcon(R.mipmap.ic_home_item4);
                    homeTagBean4.setText("移库");
                    mList.add(homeTagBean4);
                }
                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:clean:wms")) {
                    HomeTagBean homeTagBean5 = new HomeTagBean();
                    homeTagBean5.setIcon(R.mipmap.ic_home_item5);
                    homeTagBean5.setText("销库");
                    mList.add(homeTagBean5);
                }
                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:check:wms")) {
                    HomeTagBean homeTagBean10 = new HomeTagBean();
                    homeTagBean10.setIcon(R.mipmap.ic_home_item2);
                    homeTagBean10.setText("商品盘点");
                    mList.add(homeTagBean10);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:check:material:wms")) {
                    HomeTagBean homeTagBean10 = new HomeTagBean();
                    homeTagBean10.setIcon(R.mipmap.ic_home_item2);
                    homeTagBean10.setText("面料盘点");
                    mList.add(homeTagBean10);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:print:code")) {
                    HomeTagBean homeTagBean11 = new HomeTagBean();
                    homeTagBean11.setIcon(R.mipmap.ic_home_item_print);
                    homeTagBean11.setText("补打编码");
                    mList.add(homeTagBean11);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("stock:manager:purchaseQcStock")) {
                    HomeTagBean homeTagBean11 = new HomeTagBean();
                    homeTagBean11.setIcon(R.mipmap.ic_home_item_print);
                    homeTagBean11.setText("采购实检");
                    mList.add(homeTagBean11);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:print:productid")) {
                    HomeTagBean homeTagBean11 = new HomeTagBean();
                    homeTagBean11.setIcon(R.mipmap.ic_home_item_print);
                    homeTagBean11.setText("补打身份码");
                    mList.add(homeTagBean11);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:storage:stock")) {
                    HomeTagBean homeTagBean12 = new HomeTagBean();
                    homeTagBean12.setIcon(R.mipmap.ic_home_item3);
                    homeTagBean12.setText("集货入库");
                    mList.add(homeTagBean12);
                }

                // This permission and the next check add two tiles, 集货进度 and 集货移库.
                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:issue:stock")) {
                    HomeTagBean homeTagBean12 = new HomeTagBean();
                    homeTagBean12.setIcon(R.mipmap.ic_home_item3);
                    homeTagBean12.setText("集货进度");
                    mList.add(homeTagBean12);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:issue:stock")) {
                    HomeTagBean homeTagBean11 = new HomeTagBean();
                    homeTagBean11.setIcon(R.mipmap.ic_home_item2);
                    homeTagBean11.setText("集货移库");
                    mList.add(homeTagBean11);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:storage:stock:progress")) {
                    HomeTagBean homeTagBean12 = new HomeTagBean();
                    homeTagBean12.setIcon(R.mipmap.ic_home_item2);
                    homeTagBean12.setText("生产跟踪");
                    mList.add(homeTagBean12);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:purchase:receive")) {
                    HomeTagBean homeTagBean12 = new HomeTagBean();
                    homeTagBean12.setIcon(R.mipmap.ic_home_item4);
                    homeTagBean12.setText("采购到货");
                    mList.add(homeTagBean12);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:purchase:send")) {
                    HomeTagBean homeTagBean12 = new HomeTagBean();
                    homeTagBean12.setIcon(R.mipmap.ic_home_item4);
                    homeTagBean12.setText("采购送货");
                    mList.add(homeTagBean12);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:offline:delivery")) {
                    HomeTagBean homeTagBean13 = new HomeTagBean();
                    homeTagBean13.setIcon(R.mipmap.ic_home_item4);
                    homeTagBean13.setText("线下发货");
                    mList.add(homeTagBean13);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:stock:out")) {
                    HomeTagBean homeTagBean13 = new HomeTagBean();
                    homeTagBean13.setIcon(R.mipmap.ic_home_item3);
                    homeTagBean13.setText("出库需求");
                    mList.add(homeTagBean13);
                }

                // This permission and the next check add two tiles, 退货收货 and 退货入库.
                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:order:registration")) {
                    HomeTagBean homeTagBean14 = new HomeTagBean();
                    homeTagBean14.setIcon(R.mipmap.ic_home_item3);
                    homeTagBean14.setText("退货收货");
                    mList.add(homeTagBean14);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:order:registration")) {
                    HomeTagBean homeTagBean14 = new HomeTagBean();
                    homeTagBean14.setIcon(R.mipmap.ic_home_item2);
                    homeTagBean14.setText("退货入库");
                    mList.add(homeTagBean14);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:pack:send")) {
                    HomeTagBean homeTagBean10 = new HomeTagBean();
                    homeTagBean10.setIcon(R.mipmap.ic_home_item4);
                    homeTagBean10.setText("打包");
                    mList.add(homeTagBean10);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:twms:print:labelCode")) {
                    HomeTagBean homeTagBean15 = new HomeTagBean();
                    homeTagBean15.setIcon(R.mipmap.ic_home_item12);
                    homeTagBean15.setText("打唛");
                    mList.add(homeTagBean15);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:twms:recovery:labelCode")) {
                    HomeTagBean homeTagBean15 = new HomeTagBean();
                    homeTagBean15.setIcon(R.mipmap.ic_home_item_print);
                    homeTagBean15.setText("回收唛头");
                    mList.add(homeTagBean15);
                }

                if (((UserBean) userBean.getContext()).getPermissions().contains("sys:app:manager:twms:package:count")) {
                    HomeTagBean homeTagBean15 = new HomeTagBean();
                    homeTagBean15.setIcon(R.mipmap.ic_home_item3);
                    homeTagBean15.setText("包裹数量");
                    mList.add(homeTagBean15);
                }
                // Redraws the grid once, after all tiles have been added.
                mAdapter.notifyDataSetChanged();
                break;
            case 1001:
                CommentBean tagNameBean = (CommentBean) data;
                // Stores the payload cast to TagName. Nothing else in this class reads mTagName.
                mTagName = (TagName) tagNameBean.getContext();
                break;
            case 1236:// 版本
                CommentBean updateModel = (CommentBean) data;
                // Returns before any cast when the response or its payload is missing, so no
                // dialog appears.
                if (updateModel == null || updateModel.getContext() == null) {
                    return;
                }
                // The dialog appears only when isLatest() returns true and a latest-version record
                // is present.
                if (((VersionBean) updateModel.getContext()).isLatest() && ((VersionBean) updateModel.getContext()).getLatestVersion() != null) {
                    // The dialog reports the user's choice through refreshString. An empty string
                    // means decline, which finishes this activity only when the update is forced.
                    // Any non-empty string starts the download, which always uses the update URL
                    // from the version record, not the string itself.
                    mChangeListener = new ChangeListener() {
                        @Override
                        public void refreshString(String string) {
                            if (StringUtils.isStringEmpty(string)) {
                                if (((VersionBean) updateModel.getContext()).isForce()) {
                                    // 关闭应用
                                    finish();
                                }
                            } else {
                                // 调用执行器DownloadTask的execute方法并传入需要下载的url来开始下载
                                final DownloadTask[] downloadTask = {new DownloadTask(MainActivity.this)};
                                downloadTask[0].execute(((VersionBean) updateModel.getContext()).getLatestVersion().getUpdateUrl());
                                // 实现全部取消，意图调用执行器AsyncTask的cancel方法
                                // 点击取消按钮后取消下载
                                progressDialog
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                downloadTask[0].cancel(true);
                                            }
                                        });
                            }
                        }
                    };
                    // Made non-cancelable, so the only way out is one of the dialog's own choices
                    // and the forced-update rule cannot be skipped with Back.
                    UpdateDialog updateDialog = new UpdateDialog(mContext, ((VersionBean) updateModel.getContext()).getLatestVersion().getVersionName(),
                            ((VersionBean) updateModel.getContext()).getLatestVersion().getRemark(), mChangeListener);
                    updateDialog.setCancelable(false);
                    updateDialog.show();
                }
                break;
        }
    }

    @Override
    public void resultFailure(String data, String code, int requestCode) {
        // Always hides loading, shows the server message and hands the code to ErrorUtils. For
        // requestType 10011 it also clears the stored token and goes to the login screen.
        hideLoadingDialog();
        MyToast.showError(mContext, data, false);
        ErrorUtils.errorCode(this, code);
        switch(requestCode){
            case 10011:
                AppPreference.setToken(mContext, "");
                mIntent = new Intent(mContext, LoginActivity.class);
                startActivity(mIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The OK path needs result data. If the data is missing, the result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                mUserName = data.getStringExtra("data");
                mUserId = data.getStringExtra("id");
            } else if (requestCode == REQUEST_CODE_SCAN) {
                // Only stored and logged here. Nothing else in this class uses it.
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
            } else if (requestCode == REQUEST_PRINT_SCAN) {
                Bundle bundle = data.getExtras();
                String sr = bundle.getString("result");
                LogUtils.d("111", "sr = %s", sr);
                if (StringUtils.isStringEmpty(sr)) {
                    return;
                }
                // The scanned text must contain "token". Its value is read as a URL parameter and
                // Base64-decoded. Text that is not valid Base64 makes decode throw
                // IllegalArgumentException, which shows the scan-the-box error and leaves the old
                // key in place.
                if (sr.contains("token")) {
                    String deviceKey = CommonUtils.readValueFromUrlStrByParamName(sr, "token");
                    // base64解密
                    String encode;
                    try {
                        encode = new String(Base64.decode(deviceKey.getBytes(), Base64.DEFAULT));
                    } catch (IllegalArgumentException e) {
                        MyToast.showError(mContext, "请扫描云盒上的二维码", false);
                        return;
                    }
                    // Saved to preferences and to the field, so logout in this session and later
                    // launches use the new key.
                    AppPreference.setDeviceKey(mContext, encode);
                    mTvPrint.setText("云盒已绑定");
                    // Written through this. because a local variable with the same name shadows
                    // the field inside this branch.
                    this.deviceKey = encode;
                    MyToast.show(mContext, "绑定成功", false);
                } else {
                    MyToast.showError(mContext, "请扫描云盒上的二维码", false);
                }
            }
        }else if (resultCode == Activity.RESULT_CANCELED) {
            if (data == null) {
                return;
            }
            String address = data.getStringExtra("SelectedBDAddress");
            connectBT(address);
        }
    }

    /**
     * Opens the printer port on a worker thread because portOpenBT blocks. A local ProgressDialog,
     * not the shared download one, covers the wait. In this code a return value of 0 counts as
     * connected and any other value as failure. Label and toast changes are posted back with
     * runOnUiThread, and the dialog is dismissed whether the open succeeds or throws.
     */
    private void connectBT(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        final String selectedBDAddress = address;

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("连接中...");
        progressDialog.show();
        Thread connectThread = new Thread() {
            public void run() {
                super.run();
                // Starts at -1 so that, if the call throws before assigning it, the value would
                // read as failure.
                int ret = -1;
                try {
                    ret = PrinterHelper.portOpenBT(getApplicationContext(), selectedBDAddress);
                    final int finalRet = ret;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalRet == 0) {
                                mTvBluetooth.setText("已连接");
                                MyToast.show(mContext, "连接成功", false);
                            } else {
                                mTvBluetooth.setText("连接打印机");
                                MyToast.showError(mContext, "连接失败,请重试", false);
                            }
                        }
                    });
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }
        };
        connectThread.start();
    }

    /**
     * Shared by onCreate, both update paths and DownloadTask, which shows it, updates its progress
     * and dismisses it.
     */
    private ProgressDialog progressDialog;

    // usually, subclasses of AsyncTask are declared inside the activity class.
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Used for the wake lock service, the app-specific download folder and the result toasts.
         */
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running if the screen is turned off during the
            // download. It is released in onPostExecute, or in onCancelled if the download is cancelled.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;
            int count;
            try {
                URL url1 = new URL(sUrl[0]);// 由下载地址生成URL对象
                Log.d("upgrade", "url1:" + url1 + "////url:" + sUrl);
                connection = (HttpURLConnection) url1.openConnection();
                // A non-200 reply returns a message, e.g. "Server returned HTTP 404 Not Found", so
                // an error page is never saved as the APK.
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                // download the file
                if (android.os.Build.VERSION.SDK_INT < 24) {
                    output = new FileOutputStream("/sdcard/abk_update.apk");
                } else {
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk");
                    output = new FileOutputStream(file);
                }
                // Copies in 4096-byte chunks.
                byte data[] = new byte[4096];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any I/O or URL failure becomes its toString text, which onPostExecute shows as
                // the failure reason.
                return e.toString();
            } finally {
                // Closes both streams even after an early return. Close errors are ignored, and
                // the connection is then released.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // null means the whole body was written.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled(String result) {
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Released before any branch, so every outcome of a finished download frees the CPU
            // lock.
            mWakeLock.release();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                Toast.makeText(context, "下载失败: " + result, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // Rebuilds the same path doInBackground wrote to, so the signature check reads the
            // downloaded file.
            File apkFile = android.os.Build.VERSION.SDK_INT < 24
                    ? new File("/sdcard/abk_update.apk")
                    : new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk");
            // An APK that fails the check is deleted and never offered for install.
            if (!isSignedLikeThisApp(apkFile)) {
                apkFile.delete();
                Toast.makeText(context, "安装包校验失败", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(context, "下载成功,请安装", Toast.LENGTH_SHORT).show();
            // Below API 24 a file URI is passed directly. From API 24 on, a content URI is used
            // instead. Its authority, the package name plus ".fileprovider", must match a
            // FileProvider declared by the app. The read grant lets the installer open the file.
            if (android.os.Build.VERSION.SDK_INT < 24) {
                File file = new File("/sdcard/abk_update.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk");
                Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }

        /**
         * Returns true only when the archive is readable, has this app's package name, carries at
         * least one signature, and its signature array equals the installed app's array element by
         * element in order. Any exception, such as an unreadable archive, yields false.
         */
        private boolean isSignedLikeThisApp(File apk) {
            try {
                PackageManager pm = getPackageManager();
                PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                if (archive == null || !getPackageName().equals(archive.packageName)
                        || archive.signatures == null || archive.signatures.length == 0) {
                    return false;
                }
                PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                return Arrays.equals(archive.signatures, installed.signatures);
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrinterSdk.getInstance().destroy();
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any ACL disconnect closes the printer port and resets the label, whichever device dropped.
     * Among adapter state changes only STATE_OFF acts, and only when PrinterHelper reports the
     * port open. The other states are just logged.
     */
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                try {
                    PrinterHelper.portClose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTvBluetooth.setText("连接打印机");
                MyToast.showError(mContext, "蓝牙连接失败,请重试", false);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra falls back to BluetoothAdapter.ERROR, which reaches the
                // default branch and does nothing.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("Print", "STATE_OFF 手机蓝牙关闭");
                        if (PrinterHelper.IsOpened()) {
                            Log.d("Print", "BluetoothBroadcastReceiver:Bluetooth close");
                            try {
                                PrinterHelper.portClose();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mTvBluetooth.setText("连接打印机");
                            MyToast.showError(mContext, "手机蓝牙关闭,打印机连接失败,请重试", false);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d("Print", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("Print", "STATE_ON 手机蓝牙开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("Print", "STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        return super.onSupportNavigateUp();
    }
}
