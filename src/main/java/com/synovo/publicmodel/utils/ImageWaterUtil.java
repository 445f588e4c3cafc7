/*
 * Draws a watermark bitmap over an ARGB copy of an image.
 */
package com.synovo.publicmodel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 图片加水印
 */
public class ImageWaterUtil {

    /** 水印画在左下角，paddingLeft、paddingBottom为像素 */
    public static Bitmap createWaterMaskLeftBottom(Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // The watermark's top edge is src height minus watermark height minus paddingBottom, e.g.
        // 1000 - 100 - 20 = 880. Its bottom therefore sits 20 px above the image's bottom.
        canvas.drawBitmap(watermark, paddingLeft, src.getHeight() - watermark.getHeight() - paddingBottom, null);
        return newBitmap;
    }
}
