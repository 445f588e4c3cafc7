/*
 * Static bitmap helpers for rendering a laid-out view to a bitmap, downloading an image on a
 * background thread and grabbing a video frame. They also cache bitmaps as JPEG files keyed by URL
 * and Base64-encode a local file. The cache helpers all go through cacheFile, so a path written by
 * saveBitmap is found again by fileIsExitByUrl and getPathByUrl with type "image" and the same
 * URL.
 */
package com.synovo.publicmodel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片工具：View截图、网络图片下载、视频缩略图缓存、Base64
 */
public class BitmapUtils {

    /** 网络图片下载回调（在下载线程中回调） */
    public interface HttpCallBackListener {
        void onFinish(Bitmap bitmap);

        void onError(Exception e);
    }

    /** 把已布局的View画成Bitmap */
    public static Bitmap createViewBitmap(View v) {
        // The view must already be measured and laid out, because a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /** 在新线程中下载图片 */
    public static void getImage(final String path, final HttpCallBackListener listener) {
        // Each call starts a new thread, and both listener methods run on that thread, not on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(path).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data it cannot decode, so that case reaches
                    // onError just like a network failure.
                    if (bitmap == null) {
                        throw new IOException("not an image: " + path);
                    }
                    listener.onFinish(bitmap);
                } catch (Exception e) {
                    listener.onError(e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /** url对应的缓存文件：缓存目录/type/url的MD5.jpg */
    private static File cacheFile(Context context, String type, String url) {
        // The file name is the uppercase MD5 hex of the URL, so equal URLs map to one file under
        // cacheDir/type.
        File dir = new File(context.getCacheDir(), type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, EncryptUtils.encryptMD5ToString(url) + ".jpg");
    }

    public static boolean fileIsExitByUrl(Context context, String type, String url) {
        return cacheFile(context, type, url).exists();
    }

    public static String getPathByUrl(Context context, String type, String url) {
        return cacheFile(context, type, url).getAbsolutePath();
    }

    /** 视频第一帧，path为本地路径（可带file://）或http地址；取不到返回null */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path.replace("file://", ""));
            }
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // release runs on every path, including after an exception.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 把url的缩略图存入image缓存，返回文件路径（fileIsExitByUrl/getPathByUrl以后可取到）；失败返回"" */
    public static String saveBitmap(Context context, String url, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // Writes under type "image" and overwrites any earlier file for the same URL.
        File file = cacheFile(context, "image", url);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 90, so any alpha channel is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 本地图片文件转Base64；失败返回null */
    public static String imageToBase64(String path) {
        try {
            File file = new File(path);
            // The buffer is sized from the file length. A missing file gives length 0 and then a
            // FileNotFoundException, which is caught as IOException and returned as null.
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int off = 0;
            // read may return fewer bytes than requested, so it loops until the buffer is full or
            // the stream ends. Only the off bytes actually read are encoded.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            in.close();
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
