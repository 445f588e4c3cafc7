/*
 * Lets a user send a scanned or typed code to the presenter's clearLocProductIdCode request, then
 * reports the outcome with a sound plus a toast or dialog. Codes arrive by four routes: the search
 * field's search key, two broadcast receivers for scanner intents, and the camera ScanActivity
 * result. Emptying the field also sends an empty code. Every route writes the shared scanResult
 * field before calling the presenter, which later calls back resultSuccess or resultFailure. Both
 * receivers are registered together in onResume and removed together in onStop.
 */
package com.synovo.liankecloud.cangku;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

@CreatePresenter(MainPresenter.class)
public class CleanKuweiActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {


    @FieldView(R.id.img_scan)
    private ImageView mImgScan;

    /**
     * Request code that onActivityResult matches for the ScanActivity result; results with any
     * other code are ignored.
     */
    private static final int REQUEST_CODE = 12;
    /**
     * Holds the most recent code from whichever route fired last; each route overwrites it before
     * calling the presenter.
     */
    private String scanResult;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    /**
     * Action handled by ScannerResultReceiver, which reads the code from the "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * Action handled by the receiver field, which reads the code from the "data" extra.
     */
    private final static String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    IntentFilter intentFilter;
    /**
     * Shared by every sound path; each path releases the old player before creating a new one, so
     * only one player is held at a time.
     */
    MediaPlayer mMediaPlayer;
    @FieldView(R.id.layout_scan)
    private LinearLayout mLayoutScan;

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the field becomes empty, an empty code is sent and the keyboard is hidden.
            // Non-empty edits send nothing until the search key is pressed.
            if (mEtSearch.getText().toString().length() == 0) {
                scanResult = "";
                getMvpPresenter().clearLocProductIdCode(scanResult);

                View view = getCurrentFocus();
                if (view != null) {  //收起输入法面板
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clean_kuwei);
        ViewFind.bind(this);
        mTvTitle.setText("销库");

        mImgScan.setOnClickListener(this);
        mEtSearch.addTextChangedListener(mTextWatcher);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search
                // key submits the text.
                if (actionId == 3) {
                    // Spaces are removed and "Y" is prefixed, so " A1 2" becomes "YA12". An empty
                    // field gives just "Y", length 1, which the next check turns back into "".
                    scanResult = "Y" + mEtSearch.getText().toString().replaceAll(" ", "");
                    if (scanResult.length() == 1) {
                        scanResult = "";
                    }
                    getMvpPresenter().clearLocProductIdCode(scanResult);
                }
                // Runs for every editor action, not only search, so any action closes the
                // keyboard. Returning false leaves the default handling in place.
                View view = getCurrentFocus();
                if (view != null) {  //收起输入法面板
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

    /**
     * Registers the receiver field for ACTION_DATA_CODE_RECEIVED. It is called only from onResume,
     * next to the ScannerResultReceiver registration.
     */
    private void registerReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);

    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();

            if (action.equals(RES_ACTION)) {
                //get bar code String name = "value"
                scanResult = intent.getStringExtra("value");

                Log.d("scanResult:", String.valueOf(scanResult));

                // A missing or empty "value" extra plays the error sound and sends nothing to the
                // presenter.
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }

                LogUtils.d("111", "scanResult = %s", scanResult);
                getMvpPresenter().clearLocProductIdCode(scanResult);
            }

        }
    }

    /**
     * Also serves as the registration flag. Null means neither receiver is registered, and onStop
     * resets it so the next onResume registers both again.
     */
    private BroadcastReceiver scanReceiver;


    @Override
    protected void onResume() {
        super.onResume();

        //注册广播
        if (scanReceiver == null) {
            intentFilter = new IntentFilter(RES_ACTION);
            scanReceiver = new ScannerResultReceiver();
            registerReceiver(scanReceiver, intentFilter);

            //注册
            registerReceiver();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a null data intent is ignored with no sound.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            switch (requestCode) {
                case REQUEST_CODE:
                    scanResult = data.getExtras().getString("result");
                    LogUtils.d("111", "scanResult = %s", scanResult);

                    // Same empty-code handling as the broadcast route: the error sound plays and
                    // no request is made.
                    if (StringUtils.isStringEmpty(scanResult)) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                        mMediaPlayer.start();
                        return;
                    }

                    getMvpPresenter().clearLocProductIdCode(scanResult);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!checkClick.isClickEvent()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.img_scan) {
            // Devices whose model contains Config.pdaModel are told to use the side scan key,
            // whose code arrives through the broadcast receivers. Other devices open ScanActivity
            // for a result.
            if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
            } else {
                startActivityForResult(new Intent(mContext, ScanActivity.class), REQUEST_CODE);
            }
        }
    }

    /**
     * Called when the presenter starts a request; both result callbacks hide this dialog.
     */
    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object o, int code) {
        hideLoadingDialog();
        // Frees the previous player before either outcome creates a new one.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        CommentBean bean = (CommentBean) o;
        // A success callback can still carry errors. When getErrorCnt() is above zero, the first
        // getErrorContent() entry becomes the dialog title and the error sound plays. This needs
        // that list to hold at least one entry whenever the count is positive.
        if (((CangkuBean) bean.getContext()).getErrorCnt() > 0) {
            String errorMsg = ((CangkuBean) bean.getContext()).getErrorContent().get(0).getErrorMsg();
            mMediaPlayer = MediaPlayer.create(CleanKuweiActivity.this, R.raw.error);
            mMediaPlayer.start();
            new AlertDialog.Builder(mContext).setTitle(errorMsg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else {
            // Only a zero error count counts as success, which plays the success sound and shows a
            // toast.
            mMediaPlayer = MediaPlayer.create(CleanKuweiActivity.this, R.raw.success);
            mMediaPlayer.start();
            MyToast.show(mContext, "销库成功", false);
        }
    }

    @Override
    public void resultFailure(String s, String errorCode, int code) {
        hideLoadingDialog();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(CleanKuweiActivity.this, R.raw.error);
        mMediaPlayer.start();
        // The dialog's button only closes it. ErrorUtils.errorCode then gets the error code for
        // its own handling.
        new AlertDialog.Builder(mContext).setTitle(s)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
        ErrorUtils.errorCode(this, errorCode);
    }

    /**
     * Handles ACTION_DATA_CODE_RECEIVED broadcasts, taking the code from the "data" extra.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");

            // Unlike the other routes, a null or empty code returns here silently, without the
            // error sound.
            if (scanResult == null || scanResult.isEmpty()) {
                return;
            }
            Log.d("scanResult:", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                mMediaPlayer.start();
                return;
            }
            LogUtils.d("111", "scanResult = %s", scanResult);

            getMvpPresenter().clearLocProductIdCode(scanResult);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the two receivers that onResume registered. Nulling scanReceiver lets the
        // next onResume register them again.
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
        scanReceiver = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
