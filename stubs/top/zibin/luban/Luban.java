/*
 * Stand-in for the Luban image compressor (top.zibin.luban, not served by Maven Central), written
 * from the tree's callers. Each picture (File, path or Uri) larger than ignoreBy KB is scaled so
 * its long side is at most 1280 px and written as a JPEG (quality 60) to the cache; a smaller one
 * is kept as it is (a Uri is copied to a file). get() works on the calling thread; launch() works
 * on a background thread and answers the listener on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<Object> sources = new ArrayList<>();
    private int ignoreKb = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        sources.add(file);
        return this;
    }

    public Luban load(String path) {
        sources.add(new File(path));
        return this;
    }

    public Luban load(Uri uri) {
        sources.add(uri);
        return this;
    }

    /** Each entry may be a File, a path or a Uri. */
    public Luban load(List<?> list) {
        for (Object source : list) {
            sources.add(source instanceof String ? new File((String) source) : source);
        }
        return this;
    }

    /** Pictures up to this size in KB are not compressed. */
    public Luban ignoreBy(int sizeKb) {
        ignoreKb = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses every picture now and returns the files, in order. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (Object source : sources) {
            files.add(compress(source));
        }
        return files;
    }

    /** Compresses in the background; the listener hears onStart, then onSuccess or onError per picture. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        for (Object source : sources) {
            main.post(listener::onStart);
            new Thread(() -> {
                try {
                    File file = compress(source);
                    main.post(() -> listener.onSuccess(file));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> listener.onError(e));
                }
            }, "luban").start();
        }
    }

    private File compress(Object source) throws IOException {
        byte[] bytes = read(source);
        if (bytes.length <= ignoreKb * 1024L && source instanceof File) {
            return (File) source;
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        if (bytes.length > ignoreKb * 1024L) {
            byte[] jpeg = toJpeg(bytes);
            if (jpeg != null) {
                bytes = jpeg;
            }
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(bytes);
        }
        return out;
    }

    private byte[] read(Object source) throws IOException {
        InputStream input = source instanceof Uri
                ? context.getContentResolver().openInputStream((Uri) source)
                : new FileInputStream((File) source);
        if (input == null) {
            throw new IOException("cannot open " + source);
        }
        try (InputStream in = input; ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        }
    }

    /** The picture scaled down and written as JPEG, or null if it does not decode. */
    private static byte[] toJpeg(byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
