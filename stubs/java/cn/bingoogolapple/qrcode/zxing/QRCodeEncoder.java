// Stand-in for the BGAQRCode library's encoder: draws a CODE_128 barcode with
// com.google.zxing:core into a Bitmap, with the content written under it.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.HashMap;
import java.util.Map;

public class QRCodeEncoder {

    /**
     * A width x height bitmap: the barcode of content, and when textSize > 0 the content in that
     * text size (px) under it. Null when content cannot be encoded.
     */
    public static Bitmap syncEncodeBarcode(String content, int width, int height, int textSize) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        int textHeight = textSize > 0 ? textSize + textSize / 2 : 0;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, Math.max(1, height - textHeight), hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h + textHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (textHeight > 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                new Canvas(bitmap).drawText(content, w / 2f, h + textSize, paint);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
