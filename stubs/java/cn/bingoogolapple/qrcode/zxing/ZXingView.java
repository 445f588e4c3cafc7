// Stand-in for the BGAQRCode scanning library's ZXing scan view (a camera, a device): see
// QRCodeView. feed(code) is the hook a test or a run uses in place of the camera.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Test/run hook: the camera reads this code. The spotting view's delegate gets
     * onScanQRCodeSuccess(code) on the main thread; false when no view is spotting.
     */
    public static boolean feed(String code) {
        return deliver(code);
    }
}
