/*
 * Lists warehouse collection records in three tabs, prints a shipping label for a chosen row on a
 * Bluetooth printer, and sends scanned codes to the presenter to issue stock. Page requests go
 * through managementPage(page, tag), and the code 1246 result fills the shared mList that the
 * adapter displays. A print tap calls printShipping, and the code 1235 result makes setPrintImage
 * download the template image and print it on a worker thread, with the result sent back to the UI
 * through handler. Scans come from ScanActivity or from two hardware scanner broadcasts, all go to
 * pdaIssueStock, and the code 1239 result reloads the list. Receivers registered in onCreate are
 * unregistered in onDestroy.
 */
package com.synovo.liankecloud.jihuo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;
import com.tbruyelle.rxpermissions.RxPermissions;

import cpcl.PrinterHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@CreatePresenter(MainPresenter.class)
public class JiHuoListActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView {
    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;
    private JiHuoAdapter mAdapter;
    private List<JiHuoBean> mList = new ArrayList<>();
    /**
     * Page number of the latest request; page 1 tells resultSuccess to replace the list instead of
     * appending to it.
     */
    private int mPageNo = 1;
    private Intent mIntent;
    /**
     * Request code for ScanActivity; the Bluetooth device picker is started with request code 0.
     */
    private static final int REQUEST_CODE = 12;
    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;
    /**
     * Current tab, kept in step with the adapter and sent with every page request.
     */
    private int tagType = 1;
    /**
     * Created on the main thread in onCreate; the print thread posts 1 for success and 0 for
     * failure, and either one closes the progress dialog.
     */
    private Handler handler;
    /**
     * Broadcast from the built-in scanner; the scanned code is read from its "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Holds the last scanned text; the camera result and both broadcast receivers write it.
     */
    private String scanResult;
    MediaPlayer mMediaPlayer;
    /**
     * Closes the printer port when the Bluetooth link drops or the adapter turns off, so
     * PrinterHelper.IsOpened stops reporting a connection and the next print offers to reconnect.
     * Other state changes are only logged.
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
                MyToast.showError(mContext, "蓝牙连接失败,请重试", false);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("Print", "STATE_OFF 手机蓝牙关闭");
                        // Closes the port and warns the user only if a printer was actually open
                        // when Bluetooth turned off.
                        if (PrinterHelper.IsOpened()) {
                            Log.d("Print", "BluetoothBroadcastReceiver:Bluetooth close");
                            try {
                                PrinterHelper.portClose();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
                }
            }
        }
    };
    /**
     * Progress dialog for the current print job; setPrintImage assigns it and handler cancels it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jihuo_list);
        ViewFind.bind(this);
        mTvTitle.setText("集货进度");
        // Must be created before any print starts, because the print thread posts its result here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    MyToast.show(mContext, "打印成功", false);
                    dialog.cancel();
                } else {
                    MyToast.showError(mContext, "打印失败 ", false);
                    dialog.cancel();
                }
            }
        };
        // Shows the refresh spinner until the first page result or failure calls
        // setPullLoadMoreCompleted.
        mListView.setRefreshing(true);
        mListView.setHasFixedSize(true);
        mListView.setLinearLayout();
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mAdapter = new JiHuoAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new JiHuoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Requests the label only if a printer port is open. Otherwise the user is offered
                // a connection: permissions are requested, then BTActivity opens with request code
                // 0, and the chosen address comes back through onActivityResult.
                if (PrinterHelper.IsOpened()) {
                    getMvpPresenter().printShipping(mList.get(position).getOrderId());
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle("蓝牙打印机未连接")
                            .setPositiveButton("去连接", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    RxPermissions rxPermissions = new RxPermissions(JiHuoListActivity.this);
                                    rxPermissions.request(Manifest.permission.BLUETOOTH_ADMIN,
                                            Manifest.permission.BLUETOOTH,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                            .subscribe(new Action1<Boolean>() {
                                                @Override
                                                public void call(Boolean aBoolean) {
                                                    if (aBoolean) {
                                                        Intent serverIntent = new Intent(JiHuoListActivity.this, BTActivity.class);
                                                        serverIntent.putExtra("TAG",0);
                                                        startActivityForResult(serverIntent, 0);
                                                    }
                                                }
                                            });
                                }
                            }).show();
                }
            }
        });
        // Loads the first page of tab 1 when the screen opens.
        mPageNo = 1;
        getMvpPresenter().managementPage(mPageNo, tagType);
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        tagType = 1;
                        break;
                    case R.id.rb_tab_2:
                        tagType = 2;
                        break;
                    case R.id.rb_tab_3:
                        tagType = 3;
                        break;
                }
                // The adapter's tag is changed before the reload so the new rows bind with the
                // matching fields. Resetting to page 1 makes the result clear the old tab's rows.
                mAdapter.setTagType(tagType);
                mPageNo = 1;
                getMvpPresenter().managementPage(mPageNo, tagType);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        // Three receivers are registered here: the built-in scanner, a second scanner action, and
        // Bluetooth state. onDestroy removes all of them.
        registerReceiver(receiver, filter);

        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter1.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, intentFilter1);
        mImgRight2.setImageResource(R.mipmap.ic_title_scan2);
        mImgRight2.setVisibility(View.VISIBLE);
        mImgRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On a device whose model contains Config.pdaModel, the camera scan is refused and
                // the user is told to use the side scan key, whose result arrives by broadcast.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * bitmap用线程打印
     */
    private void setPrintImage(final String string) {
        // The dialog is shown on the UI thread before the worker starts. On success, failure or an
        // exception, the worker sends a message that cancels it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("打印中.....");
        dialog.setProgress(100);
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                BitmapUtils.HttpCallBackListener listener = new BitmapUtils.HttpCallBackListener() {
                    @Override
                    public void onFinish(Bitmap bitmap) {

                        try {
                            PrinterHelper.Contrast("3");
                            PrinterHelper.Speed("5");
                            // A positive return value counts as a successful print; zero or a
                            // negative value is reported as a failure.
                            int nRet = PrinterHelper.printBitmap(0, 0, 0, bitmap, 0, true, 5);
                            Log.d("Print", "printImage: " + nRet);
                            if (nRet > 0) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        handler.sendEmptyMessage(0);
                    }
                };
                BitmapUtils.getImage(string, listener);
            }
        }.start();
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int code) {
        // Sends each presenter result to its branch by task code; codes not handled here only hide
        // the loading dialog.
        hideLoadingDialog();
        switch (code) {
            case 1246:
                CommentBean<JiHuoBean> bean = (CommentBean<JiHuoBean>) data;
                mListView.setPullLoadMoreCompleted();
                // A page 1 result replaces the list, so pull-to-refresh and tab switches do not
                // append to the old rows.
                if (mPageNo == 1) {
                    mList.clear();
                }
                // An empty page 1 still notifies the adapter so the cleared list shows as empty;
                // an empty later page leaves the rows as they are.
                if (bean.getContext().getList() == null || bean.getContext().getList().size() == 0) {
                    if (mPageNo == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                mList.addAll(bean.getContext().getList());
                mAdapter.notifyDataSetChanged();
                break;
            case 1235:
                bean = (CommentBean<JiHuoBean>) data;
                // The code 1235 branch reloads page 1 so the list reflects the print, then prints
                // only if the printer is still open.
                if (PrinterHelper.IsOpened()) {
                    mPageNo = 1;
                    getMvpPresenter().managementPage(mPageNo, tagType);
                    //获取打印模板
                    if (!StringUtils.isStringEmpty(bean.getContext().getPrintContent()) && bean.getContext().getPrintContent().contains("http")) {
                        setPrintImage(bean.getContext().getPrintContent());
                    } else {
                        MyToast.showError(mContext, "未获取到打印模板", false);
                    }
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle("蓝牙打印机未连接")
                            .setPositiveButton("去连接", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    RxPermissions rxPermissions = new RxPermissions(JiHuoListActivity.this);
                                    rxPermissions.request(Manifest.permission.BLUETOOTH_ADMIN,
                                            Manifest.permission.BLUETOOTH,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                            .subscribe(new Action1<Boolean>() {
                                                @Override
                                                public void call(Boolean aBoolean) {
                                                    if (aBoolean) {
                                                        Intent serverIntent = new Intent(JiHuoListActivity.this, BTActivity.class);
                                                        serverIntent.putExtra("TAG", 0);
                                                        startActivityForResult(serverIntent, 0);
                                                    }
                                                }
                                            });
                                }
                            }).show();
                }
                break;
            // The code 1239 branch handles a successful stock issue: it reloads page 1 and shows
            // the location code and set count. Both dialog buttons only close the dialog.
            case 1239:
                bean = (CommentBean<JiHuoBean>) data;
                mPageNo = 1;
                getMvpPresenter().managementPage(mPageNo, tagType);
                new AlertDialog.Builder(mContext)
                        .setTitle(String.format("%s %d套 下架成功", bean.getContext().getLocCode(),bean.getContext().getNumber()))
                        .setPositiveButton("继续扫描", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void resultFailure(String info, String code, int taskId) {
        hideLoadingDialog();
        mListView.setPullLoadMoreCompleted();
        // A failed load-more moves the page number back so the next load-more asks for the same
        // page again; for example, a failed page 3 leaves mPageNo at 2, and the next onLoadMore
        // requests 3 again.
        if (taskId == 1246 && mPageNo > 1) {
            mPageNo--;
        }
        new AlertDialog.Builder(mContext)
                .setTitle(info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        ErrorUtils.errorCode(JiHuoListActivity.this, code);
    }

    /**
     * Refresh restarts at page 1; load-more increments the page before requesting it, and
     * resultFailure undoes the increment if the request fails.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            mPageNo = 1;
            getMvpPresenter().managementPage(mPageNo, tagType);
        }

        @Override
        public void onLoadMore() {
            mPageNo++;
            getMvpPresenter().managementPage(mPageNo, tagType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with REQUEST_CODE carries the camera scan in the "result" extra. An empty
        // scan plays the error sound instead of calling the presenter.
        if (Activity.RESULT_OK == resultCode) {
            if (null == data) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    playErrorSound();
                    return;
                }
                getMvpPresenter().pdaIssueStock(scanResult);
            }
        } else {
            // The Bluetooth picker returns the chosen device in "SelectedBDAddress" with a
            // cancelled result code, so that branch starts the connection.
            if (Activity.RESULT_CANCELED == resultCode) {
                if (data == null) {
                    return;
                }
                String info = data.getStringExtra("SelectedBDAddress");
                connectBT(info);
            }
        }
    }

    /**
     * Releases any earlier player before creating a new one, so only one MediaPlayer is held at a
     * time; onDestroy releases the last one.
     */
    private void playErrorSound() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
        mMediaPlayer.start();
    }

    /**
     * 点击连接蓝牙
     */
    private void connectBT(final String selectedBDAddress) {
        // An empty address, such as when no device was chosen, does nothing.
        if (TextUtils.isEmpty(selectedBDAddress)) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("连接中...");
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                int retValue = -1;
                try {
                    // portOpenBT blocks while connecting, so it runs on this worker thread. The
                    // toast is posted to the UI thread, and a return value of 0 is treated as
                    // connected.
                    retValue = PrinterHelper.portOpenBT(getApplicationContext(), selectedBDAddress);//蓝牙连接
                    final int finalRetValue = retValue;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //如果连接成功
                            if (finalRetValue == 0) {
                                MyToast.show(mContext, "连接成功", false);
                            } else {
                                MyToast.showError(mContext, "连接失败,请重试", false);
                            }
                        }
                    });
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Handles the built-in scanner broadcast. A missing or empty "data" extra is ignored without
     * the error sound, and any other code goes to pdaIssueStock.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            scanResult = intent.getStringExtra("data");
            if (scanResult == null || scanResult.isEmpty()) {
                return;
            }
            Log.d("scanResult:", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                playErrorSound();
                return;
            }
            LogUtils.d("111", "scanResult = %s", scanResult);
            getMvpPresenter().pdaIssueStock(scanResult);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receivers registered in onCreate; only the Bluetooth receiver is wrapped
        // in a try, so an error there is logged and the rest of onDestroy still runs.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second scanner broadcast action; its code arrives in the "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;

    /**
     * Checks the action again before reading "value"; an empty scan plays the error sound, and any
     * other code goes to pdaIssueStock.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    playErrorSound();
                    return;
                }
                getMvpPresenter().pdaIssueStock(scanResult);
            }
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up button act like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
