/*
 * Splash screen that copies the saved token into Config and asks for camera and storage
 * permissions. After a two-second delay it opens LoginActivity when no token is stored, or
 * MainActivity otherwise. The delay starts directly when the device is below API 23 or all
 * permissions are granted. Otherwise it starts from onRequestPermissionsResult after the user
 * answers the prompt. onDestroy removes the pending update Runnable, so a destroyed activity does
 * not open the next screen.
 */
package com.synovo.liankecloud;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import crossoverone.statuslib.StatusUtil;

@CreatePresenter(MainPresenter.class)
public class LoadingActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView<Object> {
    /**
     * Hides the base class's mContext with the same activity reference, set in onCreate.
     */
    private Context mContext;
    private Intent mIntent;
    private ChangeListener mChangeListener, mChangeListener2;
    private Handler handler;
    private static final int REQUEST_CODE_PERMISSIONS = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ViewFind.bind(this);
        mContext = this;
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"));
        StatusUtil.setSystemStatus(this, true, false);//可以更改状态栏字体颜色
        // Copies the stored token into Config; goNext later reads the same preference to pick the
        // next screen.
        Config.setsToken(AppPreference.getToken(mContext));
        checkPermission();
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[] {
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ,Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // The loop stops at the first missing permission and requests all three together; in
            // that case the delayed navigation is started from onRequestPermissionsResult instead
            // of below.
            for (int i = 0; i < 3; i++) {
                if (this.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
                    return;
                }
            }
        }
        // Reached below API 23 or when all three permissions are already granted.
        handler = new Handler();
        handler.postDelayed(update, 2000);
    }

    Runnable update = new Runnable() {
        @Override
        public void run() {
            goNext();
        }
    };
    private void goNext() {
        // An empty stored token routes to LoginActivity; both branches finish this activity so
        // Back does not return to the splash.
        if (StringUtils.isStringEmpty(AppPreference.getToken(mContext))) {
            mIntent = new Intent(mContext, LoginActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            mIntent = new Intent(mContext, MainActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");

    }

    @Override
    public void resultSuccess(Object data, int tag) {
        hideLoadingDialog();
    }

    @Override
    public void resultFailure(String errMsg, String errCode, int tag) {
        MyToast.showError(mContext,errMsg,false);
        hideLoadingDialog();
        // Besides the delayed update, a failure with tag 1236 also triggers goNext directly.
        if (tag == 1236) {
            goNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first denial shows one warning and stops the loop; startup continues either way.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                MyToast.showError(mContext,"部分访问权限被您拒绝,将导致App某些功能不能正常使用!",false);
                break;
            }
        }

        // The delayed navigation starts whatever the answer, so denied permissions do not block
        // startup.
        handler = new Handler();
        handler.postDelayed(update, 2000);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // handler is still null if the permission prompt was never answered; removing update stops
        // goNext from launching a screen after this activity is gone.
        if (handler != null) {
            handler.removeCallbacks(update);
        }
        super.onDestroy();
    }
}
