/*
 * Base activity that ties an MVP presenter proxy to the Android lifecycle and gives subclasses a
 * shared toolbar and loading dialog. The proxy is built from a factory made for the concrete
 * subclass when fields are initialised. It restores presenter state in onCreate, attaches the
 * activity as the view in onResume, saves its bundle under a fixed key in onSaveInstanceState and
 * is torn down in onDestroy. Calling setContentView binds the toolbar widgets, so subclasses must
 * call it before touching mToolbar or the title views, and the layout must contain app_toolbar.
 */
package com.synovo.liankecloud;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synovo.publicmodel.basemvp.factory.PresenterMvpFactory;
import com.synovo.publicmodel.basemvp.factory.PresenterMvpFactoryImpl;
import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.basemvp.proxy.BaseMvpProxy;
import com.synovo.publicmodel.basemvp.proxy.PresenterProxyInterface;
import com.synovo.publicmodel.basemvp.view.BaseMvpView;
import com.synovo.publicmodel.bean.TokenModel;
import com.synovo.publicmodel.utils.CustomProgressDialog;

import retrofit2.Call;

public class AbstractMvpAppCompatActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>>
        extends AppCompatActivity implements PresenterProxyInterface<V, P> {
    private final static String TAG = AbstractMvpAppCompatActivity.class.getSimpleName();
    /**
     * Key under which the proxy's own Bundle is nested inside the activity's saved state; onCreate
     * reads the same key back, so both sides must use it.
     */
    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";
    protected Context mContext;
    protected Toolbar mToolbar;
    protected TextView mTvTitle,mTvRight, mTvLeft;
    protected ImageView mImgRight1, mImgRight2;
    protected RadioGroup mRgTitle;
    protected RadioButton mRbTitle1, mRbTitle2;
    /**
     * Created on the first showLoadingDialog call and reused afterwards, so one dialog instance
     * serves the whole activity.
     */
    private CustomProgressDialog mDialog;
    private Call<TokenModel> call;
    private ClipboardManager clipboardManager;
    /**
     * Built during field initialisation with getClass(), which returns the runtime subclass such
     * as LoadingActivity, so the factory is created for that subclass rather than for this base
     * class.
     */
    private BaseMvpProxy<V, P> mProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpl.<V, P>createFactory(getClass()));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has a saved bundle to restore from; a fresh start passes null
        // and skips restoration.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(PRESENTER_SAVE_KEY);
            mProxy.onRestoreInstanceState(bundle);
        }
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Toolbar lookup has to follow inflation because the views exist only once the layout is
        // set; only this int-resource overload does the binding.
        onToolBarCreated();
    }

    /**
     * Finds the toolbar and its child widgets in the inflated layout and installs the toolbar as
     * the support action bar; if app_toolbar is absent, mToolbar is null and the next line throws
     * NullPointerException.
     */
    private void onToolBarCreated() {
        mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        mTvTitle = (TextView) mToolbar.findViewById(R.id.tv_title);
        mTvRight = (TextView) mToolbar.findViewById(R.id.tv_right);
        mTvLeft = (TextView) mToolbar.findViewById(R.id.tv_left);
        mImgRight1 = (ImageView) mToolbar.findViewById(R.id.img_right);
        mImgRight2 = (ImageView) mToolbar.findViewById(R.id.img_right2);
        mRgTitle = (RadioGroup) mToolbar.findViewById(R.id.rg_title_type);
        mRbTitle1 = (RadioButton) mToolbar.findViewById(R.id.rb_title1);
        mRbTitle2 = (RadioButton) mToolbar.findViewById(R.id.rb_title2);
        setSupportActionBar(mToolbar);
        // The built-in title and logo are hidden so the custom toolbar views such as mTvTitle are
        // the only title display.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
    }



    /**
     * 显示对话框
     */
    public void showLoadingDialog(String msg) {
        // An empty or null message falls back to the loading string resource, so the subclasses'
        // showLoadingDialog("") shows the default text.
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.loading);
        }
        if(mDialog == null){
            mDialog = new CustomProgressDialog(this, R.style.CustomDialog);
        }
        // The message is updated even when the dialog is already visible, so repeated calls change
        // the text without stacking dialogs.
        mDialog.setMsg(msg);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void hideLoadingDialog() {
        // Does nothing when no dialog has been created yet or it is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 设置字体大小不随系统设置改变
     */
    @Override
    public Resources getResources() {
        // Each call resets the Resources to a default Configuration, whose font scale of 1.0 keeps
        // text size independent of the system setting; this also runs for internal calls such as
        // the string lookup in showLoadingDialog.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unchecked cast requires the concrete subclass to implement V; the proxy is handed
        // the view again on every resume.
        mProxy.onResume((V) this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter teardown is delegated to the proxy after the framework's own onDestroy.
        mProxy.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The proxy's Bundle is nested under PRESENTER_SAVE_KEY so onCreate of the recreated
        // activity can hand it back to the proxy.
        outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        mProxy.setPresenterFactory(presenterFactory);
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mProxy.getPresenterFactory();
    }

    @Override
    public P getMvpPresenter() {
        return mProxy.getMvpPresenter();
    }

}
