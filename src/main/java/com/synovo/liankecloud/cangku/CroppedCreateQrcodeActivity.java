/*
 * Shows a full-screen barcode image made from the "data" string passed in the launching intent,
 * and closes when the image is tapped. The image is encoded synchronously in onCreate, sized to
 * the screen width less 30 px and the screen height less 60 px, with a text size of 70 sp
 * converted to pixels. Loading and failure callbacks show the loading dialog or an alert, as the
 * other screens do.
 */
package com.synovo.liankecloud.cangku;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.ScreenUtils;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;

import crossoverone.statuslib.StatusUtil;

/**
 * 二维码
 */
public class CroppedCreateQrcodeActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView {

    @FieldView(R.id.img_code)
    private ImageView mImgQrcode;

    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qrcode);
        ViewFind.bind(this);
        // Sets the status bar to the white color resource, and the second call applies the boolean
        // status-bar options from StatusUtil.
        StatusUtil.setUseStatusBarColor(this, ContextCompat.getColor(mContext, R.color.measure_white_all2));
        StatusUtil.setSystemStatus(this, true, false);

        code = this.getIntent().getStringExtra("data");
        //得到图片
        Bitmap bitmap = QRCodeEncoder.syncEncodeBarcode(code, ScreenUtils.getScreenWidth(this) - 30, ScreenUtils.getScreenHeight(this) - 60, ScreenUtils.sp2px(mContext, 70));

        // 把图片设置到界面
        mImgQrcode.setImageBitmap(bitmap);
        mImgQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image is the way out of this screen, besides the back navigation.
                finish();
            }
        });
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int action) {
        hideLoadingDialog();
        switch (action) {
            case 1239:
                CommentBean commentBean = (CommentBean) data;
                if (commentBean != null && commentBean.getContext() == null) {
                }
                break;
        }
    }

    @Override
    public void resultFailure(String data, String msg, int action) {
        hideLoadingDialog();

        new AlertDialog.Builder(mContext).setTitle(data)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
        ErrorUtils.errorCode(this, msg);
    }

    @Override
    public boolean onSupportNavigateUp() {/**获取返回键的点击事件*/
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
