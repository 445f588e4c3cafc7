/*
 * Callback for a single tap that lands on the shown image.
 */
package com.synovo.publicmodel.view.photodraweeview;

import android.view.View;

/**
 * 点在图片上时回调，x、y为点击处在图片中的相对位置（0~1）
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
