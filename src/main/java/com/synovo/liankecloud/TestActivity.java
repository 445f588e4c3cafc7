/*
 * Renders a fixed HTML label layout in a WebView. When the right-hand toolbar text is tapped, it
 * captures that WebView as a bitmap and sends it to the label print helper. The lifecycle
 * overrides only call through to the base class, and the MVP view callbacks do nothing.
 */
package com.synovo.liankecloud;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;

public class TestActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView {

    private static final String TAG = ScanActivity.class.getSimpleName();
    @FieldView(R.id.webView)
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ViewFind.bind(this);

        // The percent-wrapped tokens in this template are shown exactly as written, because
        // nothing here replaces them. The 208px div width sets the width at which the label is
        // drawn.
        String szz = "<html lang=\"en\">" +
                "<head>" +
                "<meta charset=\"UTF-8\">" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">" +
                "<title>Document</title>" +
                "</head>" +
                "<body>" +
                "<div style=\"box-sizing:border-box;width:208px;padding:5px;font-family:'黑体';font-size:14px\">" +
                "<p style=\"box-sizing:border-box;width:100%;margin:0;margin-bottom:7px;text-align:center\">%库位%</p >" +
                "< img style=\"display:block;width:95%;height:35px;text-align:center\" src=\"%条码%\" alt=\"\">" +
                "<p style=\"box-sizing:border-box;width:100%;margin:0;margin-bottom:7px;text-align:center\">%条码%</p >" +
                "<p style=\"box-sizing:border-box;width:100%;margin:0;margin-bottom:7px\">%品名%</p >" +
                "<p style=\"box-sizing:border-box;width:100%;margin:0;margin-bottom:7px\">%加工信息%</p >" +
                "<p style=\"box-sizing:border-box;width:100%;margin:0;margin-bottom:7px\">%物料名称%</p >" +
                "</div>" +
                "</body>" +
                "</html>";

        // The HTML is loaded as UTF-8 text/html with no base or history URL, so the Chinese font
        // name and text render as written.
        mWebView.loadDataWithBaseURL(null, szz, "text/html", "utf-8", null);
        // mTvRight comes from the base activity, and here it becomes the print trigger.
        mTvRight.setText("打印");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is captured through BitmapUtils at tap time; nothing here waits for
                // the page to finish loading.
                Bitmap bitmap = BitmapUtils.createViewBitmap(mWebView);
                // Printing goes through the shared helper instance returned by getInstance.
                SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is treated the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void requestLoading() {

    }

    @Override
    public void resultSuccess(Object data, int requestCode) {

    }


    @Override
    public void resultFailure(String message, String code, int requestCode) {

    }


}
