// Stand-in for the BGAQRCode scanning library's scan view (a camera, a device): a plain View that
// shows the scan frame and its tip text while spotting. No camera is read: the code comes from
// the run, through ZXingView.feed(code), and goes to the Delegate of the view that is spotting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public abstract class QRCodeView extends View {

    private static QRCodeView spotting;
    private final ScanBoxView scanBoxView = new ScanBoxView(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private boolean previewing;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        previewing = true;
        invalidate();
    }

    public void startSpotAndShowRect() {
        if (!previewing) {
            startCamera();
        }
        spotting = this;
        invalidate();
    }

    public void stopCamera() {
        if (spotting == this) {
            spotting = null;
        }
        previewing = false;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Hands the code to the delegate of the spotting view, on the main thread; false if none spots. */
    protected static boolean deliver(final String result) {
        if (spotting == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                QRCodeView view = spotting;
                if (view == null) {
                    return;
                }
                spotting = null; // one code per spot
                view.invalidate();
                if (view.delegate != null) {
                    view.delegate.onScanQRCodeSuccess(result);
                }
            }
        });
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        if (spotting != this) {
            return;
        }
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(left, top, left + side, top + side, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(36);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = top + side + 60;
        for (String line : scanBoxView.getTipText().split("\n")) {
            canvas.drawText(line, getWidth() / 2f, y, paint);
            y += 48;
        }
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
