package com.synovo.liankecloud;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric's WebView has no renderer, which measures and places it (WebView hands onMeasure and
 * setFrame to it): it stays 0 x 0, and a label drawn from it (BitmapUtils.createViewBitmap) can't
 * be made. Measured and placed as a plain View, it takes the size its layout gives it, as on a
 * device.
 */
@Implements(WebView.class)
public class RenderedWebView extends ShadowWebView {
    @RealObject
    private WebView real;

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        reflector(AsView.class, real).onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(AsView.class, real).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface AsView {
        @Direct
        void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
