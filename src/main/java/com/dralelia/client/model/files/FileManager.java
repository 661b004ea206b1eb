package com.dralelia.client.model.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Temporary copies of picked photos, scaled for upload, and the log file to send; all in the
 * app's own storage, shared with other apps through the FileProvider.
 */
public class FileManager {

    private static final int MAX_PHOTO_SIZE = 1024;

    private final Context context;

    @Inject
    FileManager(Context context) {
        this.context = context;
    }

    private File temporaryDirectory() {
        File directory = new File(context.getCacheDir(), "tmp");
        directory.mkdirs();
        return directory;
    }

    /** Deletes the temporary files and tells how many there were. */
    public Integer cleanup() {
        File[] files = temporaryDirectory().listFiles();
        int deleted = 0;
        for (File file : files != null ? files : new File[0]) {
            deleted += file.delete() ? 1 : 0;
        }
        return deleted;
    }

    /** A temporary copy of what the uri points to. */
    public File getInternalStorageFile(Uri uri) throws IOException {
        File file = File.createTempFile("picked", ".tmp", temporaryDirectory());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            IOUtils.copy(in, out);
        }
        return file;
    }

    /** A JPEG copy of the image, at most MAX_PHOTO_SIZE pixels on its longer side. */
    public File copyToInternalStorageScaled(Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        float scale = Math.min(1f, (float) MAX_PHOTO_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File file = File.createTempFile("photo", ".jpg", temporaryDirectory());
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        return file;
    }

    public File getInternalLogFile() throws IOException {
        File directory = new File(context.getFilesDir(), "logs");
        FileUtils.forceMkdir(directory);
        return new File(directory, "log.txt");
    }

    public Uri getInternalStorageFileUri(File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
    }
}
