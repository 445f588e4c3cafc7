// Stand-in for the Tiny image-compression library: decodes each source image with
// android.graphics.BitmapFactory, scales it down to fit FileCompressOptions' size and writes it as
// a JPEG file under the app's cache dir, off the main thread; the FileBatchCallback is called on
// the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The singleton is driven as getInstance, init, source, batchAsFile, optionally withOptions, then
 * batchCompress. compress writes under the Application's cache dir that init stored, so init must
 * run before any batch, or the batch fails. Inside compress, inSampleSize doubles while the halved
 * longest side stays at least maxSize, and an exact rescale follows. The first image that fails
 * stops the loop, and the callback then gets false, null paths and that Throwable.
 */
public class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public BatchSource source(String[] paths) {
        return new BatchSource(paths);
    }

    public static class FileCompressOptions {
        /** JPEG quality, 0-100 */
        int quality = 80;
        /** longest side of the output in pixels */
        int maxSize = 1280;
    }

    public class BatchSource {
        private final String[] paths;

        BatchSource(String[] paths) {
            this.paths = paths;
        }

        public BatchFileCompressor batchAsFile() {
            return new BatchFileCompressor(paths);
        }
    }

    public class BatchFileCompressor {
        private final String[] paths;
        private FileCompressOptions options = new FileCompressOptions();

        BatchFileCompressor(String[] paths) {
            this.paths = paths;
        }

        public BatchFileCompressor withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread() {
                @Override
                public void run() {
                    String[] out = new String[paths.length];
                    Throwable error = null;
                    try {
                        for (int i = 0; i < paths.length; i++) {
                            out[i] = compress(paths[i], options);
                        }
                    } catch (Throwable t) {
                        error = t;
                    }
                    final boolean ok = error == null;
                    final String[] result = ok ? out : null;
                    final Throwable t = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(ok, result, t);
                        }
                    });
                }
            }.start();
        }
    }

    private String compress(String path, FileCompressOptions options) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("cannot decode " + path);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (longest / (decode.inSampleSize * 2) >= options.maxSize) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > options.maxSize) {
            float scale = options.maxSize / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(application.getCacheDir(), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
        OutputStream os = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, os)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
