/*
 * Login screen that collects a login name and password, sends them through MainPresenter, and on
 * success stores the returned token and user data before opening MainActivity. ViewFind binds the
 * widgets from their FieldView annotations, so ViewFind.bind must run after setContentView and
 * before any field is used. Presenter results come back through the MainView callbacks, told apart
 * by an int tag. Tag 1001 handles the login reply. Tag 1246 starts a 60-second countdown on the
 * verification text view, run on a worker thread that posts UI updates through handler. In test
 * builds a radio group switches the saved gateway URL and then exits the process.
 */
package com.synovo.liankecloud;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.dialog.SpaceEditDialog;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.SerializerUtils;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class LoginActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView<Object>, View.OnClickListener {
    private ChangeListener mChangeListener;
    @FieldView(R.id.et_mobile)
    private EditText mEdPhone;
    @FieldView(R.id.et_password)
    private EditText mEdPwd;
    @FieldView(R.id.et_verification)
    private EditText mEdVerification;
    @FieldView(R.id.btn_login)
    private Button mBtnLogin;
    @FieldView(R.id.layout_pwd)
    private LinearLayout mLayoutPwd;
    @FieldView(R.id.layout_verification)
    private LinearLayout mLayoutVerification;
    @FieldView(R.id.tv_password_retrieve)
    private TextView mTvForget;
    @FieldView(R.id.tv_verification)
    private TextView mTvVerification;
    @FieldView(R.id.img_pwd_state)
    private ImageView mImgPwdState;
    @FieldView(R.id.img_delete)
    private ImageView mImgDelete;
    @FieldView(R.id.img_test)
    private ImageView mImgTest;
    @FieldView(R.id.rg_record_type)
    private RadioGroup mRgTypeEvent;
    @FieldView(R.id.layout_event)
    private LinearLayout mLayoutEvent;
    @FieldView(R.id.tv_event)
    private TextView mTvEvent;
    /**
     * Seconds left in the verification countdown; CountDownRunnable decrements it and resets it to
     * 60 when done.
     */
    private int mTimerCount = 60;
    /**
     * Created as a field on the UI thread, so Runnables posted from the countdown thread run on
     * the main thread.
     */
    private Handler handler = new Handler();
    Intent mIntent;
    boolean isShowPwd = false;
    /**
     * True while the countdown runs; the verification view is disabled for exactly that span.
     */
    private boolean isInTiming = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewFind.bind(this);
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"));
        StatusUtil.setSystemStatus(this, true, false);//可以更改状态栏字体颜色
        mBtnLogin.setOnClickListener(this);
        mTvVerification.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mImgPwdState.setOnClickListener(this);
        mImgDelete.setOnClickListener(this);
        // The last login name is prefilled and the stored password cleared; the button is enabled
        // on a non-empty name alone until the first text change makes the watcher check both
        // fields.
        mEdPhone.setText(AppPreference.getLoginPhone(mContext));
        AppPreference.setLoginPwd(mContext, "");
        if (mEdPhone.getText().toString().length()>0 ){
            mBtnLogin.setEnabled(true);
            mImgDelete.setVisibility(View.VISIBLE);
        }
        // One watcher serves both fields because it reads both texts rather than the changed
        // Editable.
        mEdPhone.addTextChangedListener(twPhone);
        mEdPwd.addTextChangedListener(twPhone);
        // The environment switcher and label appear only when ENV is "test".
        if ("test".equalsIgnoreCase(CommonUtils.readMetaData(this, "ENV"))) {
            mLayoutEvent.setVisibility(View.VISIBLE);
            mTvEvent.setText("当前环境:"+Config.getsBaseUrl());
        } else {
            mLayoutEvent.setVisibility(View.GONE);
        }
        mRgTypeEvent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cached serialized files are cleared before any switch, so data from the old
                // environment is not reused.
                SerializerUtils.cleanCommonFiles();
                switch (checkedId) {
                    case R.id.rb1:
                        // Each preset saves the gateway URL that FactoryApplication reads on the
                        // next start; rb3 and rb4 store the same address.
                        AppPreference.setAppUrl(mContext,  "https://erp-gw.cloud.example/");
                        Config.setsBaseUrl("https://erp-gw.cloud.example/");
                        break;
                    case R.id.rb2:
                        AppPreference.setAppUrl(mContext,  "http://dev1.dev.vendor.example/");
                        Config.setsBaseUrl("http://dev1.dev.vendor.example/");
                        break;
                    case R.id.rb3:
                        AppPreference.setAppUrl(mContext,  "http://gw.uat.vendor.example/");
                        Config.setsBaseUrl("http://gw.uat.vendor.example/");
                        break;
                    case R.id.rb4:
                        AppPreference.setAppUrl(mContext,  "http://gw.uat.vendor.example/");
                        Config.setsBaseUrl("http://gw.uat.vendor.example/");
                        break;
                    case R.id.rb5:
                        // rb5 asks for a custom IP and builds the URL from it with port 18920; the
                        // process exits only after a non-empty IP is entered.
                        mChangeListener = new ChangeListener() {
                            @Override
                            public void refreshString(String iPId) {
                                if (!StringUtils.isStringEmpty(iPId)) {
                                    AppPreference.setAppUrl(mContext, "http://" + iPId+":18920/");
                                    Config.setsBaseUrl("http://" + iPId+":18920/");
                                    System.exit(0);
                                }
                            }
                        };
                        new SpaceEditDialog(mContext, "自定义IP", "请输入IP地址", "", null, mChangeListener).show();
                        // Returning here skips the finish and exit below, so the custom-IP path
                        // ends the process only from the dialog callback.
                        return;
                }
                // Ending the process makes FactoryApplication.onCreate run again on the next
                // launch and pick up the newly saved URL.
                finish();
                System.exit(0);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pwd_state:
                // Toggles between masked and plain password display, swapping the eye icon to
                // match.
                if (isShowPwd) {
                    isShowPwd = false;
                    mImgPwdState.setImageResource(R.mipmap.ic_login_pwd_hide);
                    mEdPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowPwd = true;
                    mImgPwdState.setImageResource(R.mipmap.ic_login_pwd_show);
                    mEdPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.img_delete:
                mEdPhone.setText("");
                break;
            case R.id.btn_login:
                String loginName = mEdPhone.getText().toString();
                String password =  mEdPwd.getText().toString();
                // The name is remembered before validation, so it is prefilled next time even if
                // the password was empty.
                AppPreference.setLoginPhone(mContext, loginName);
                AppPreference.setLoginPwd(mContext, "");
                Map<String, String> params = new HashMap<>();
                params.put("loginName", loginName);
                // The check comes after the name is saved but before any request, so no presenter
                // call is made with an empty password.
                if (StringUtils.isStringEmpty(password)) {
                    MyToast.show(mContext,"请输入密码",false);
                    return;
                }
                params.put("loginType", "PASSWORD");
                // The password is passed as its own argument rather than inside params.
                getMvpPresenter().login(params,password);
                break;
        }
    }

    TextWatcher twPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enabled only when both fields are non-empty; for example, name "abc" with an empty
            // password disables the button.
            if (mEdPhone.getText().toString().length()>0 && mEdPwd.getText().toString().length()>0){
                mBtnLogin.setEnabled(true);
            }else mBtnLogin.setEnabled(false);
        }
    };

    @Override
    public void requestLoading() {
        showLoadingDialog("");

    }

    @Override
    public void resultSuccess(Object object, int tag) {
        hideLoadingDialog();
        switch (tag) {
            case 1001://登录
                CommentBean data = (CommentBean) object;
                // A null bean, null context or empty token counts as a failed login even though
                // the request succeeded; the context is cast to UserBean, so tag 1001 must deliver
                // that type.
                if (data == null || data.getContext() == null || StringUtils.isStringEmpty(((UserBean) data.getContext()).getToken())) {
                    MyToast.showError(LoginActivity.this,"登录异常,请重试",false);
                    return;
                }
                MyToast.show(LoginActivity.this,"登录成功",false);
                // Token, display name and user id are saved for later launches, where
                // LoadingActivity checks the token to skip this screen; Config also gets the token
                // for the current session.
                AppPreference.setToken(mContext,((UserBean) data.getContext()).getToken());
                AppPreference.setUserName(mContext,((UserBean) data.getContext()).getDisplayName());
                AppPreference.setUserId(mContext,((UserBean) data.getContext()).getUserId());
                Config.setsToken(((UserBean) data.getContext()).getToken());
                mIntent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(mIntent);
                finish();
                break;
           case 1246:
               // The send time is saved and a separate thread runs the countdown so the UI thread
               // is not blocked by its sleeps.
               AppPreference.setCodeTime(mContext, System.currentTimeMillis());
               CountDownRunnable countDownRunnable = new CountDownRunnable();
               new Thread(countDownRunnable).start();
               break;

        }
    }
    /**
     * Each second it decrements mTimerCount and posts a UI update, then re-enables the
     * verification view and resets the counter. Starting from 60, the view shows 59, 58 and so on
     * down to 0, which setVerifyCodeTime turns back into the prompt text.
     */
    class CountDownRunnable implements Runnable {
        @Override
        public void run() {
            while (mTimerCount > 0) {
                mTimerCount--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isInTiming = true;
                        mTvVerification.setEnabled(!isInTiming);
                        setVerifyCodeTime(mTimerCount);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isInTiming = false;
                    mTvVerification.setEnabled(!isInTiming);
                }
            });
            // Reset on the worker thread after the final post, ready for the next countdown.
            mTimerCount = 60;
        }
    }


    /**
     * Zero restores the prompt text; other values are formatted into the vefity_code_timer string
     * resource.
     */
    private void setVerifyCodeTime(int mTimerCount) {
        if (mTimerCount == 0) {
            mTvVerification.setText("获取验证码");
            return;
        }
        String string = String.format(getString(R.string.vefity_code_timer), mTimerCount);
        mTvVerification.setText(string);
    }

    @Override
    public void resultFailure(String errMsg, String errCode, int tag) {
        hideLoadingDialog();
        MyToast.showError(mContext,errMsg,false);
        // Any failure, whatever its tag, clears the token held in Config; the token saved in
        // AppPreference is left unchanged.
        Config.setsToken("");
    }

}
