/*
 * Manages app files: picking a storage directory, creating files and PNG files under a directory
 * on the external storage root, saving bitmaps, publishing images to the system gallery, and
 * Java-serializing objects to and from files. Most methods catch failures, log them and return
 * null, false or nothing instead of throwing. Only the two image-file creators pass IOException up
 * to the caller. writeObject and readObject form a pair: what one writes the other can read back,
 * as long as the class stays Serializable and unchanged.
 */
package com.valmevex.baofengtrade.model.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {

    private static final String TAG = FileUtils.class.getName();

    public static File getStorageDir(Context context) {
        String state = Environment.getExternalStorageState();

        File storageDir;
        // The external files directory is tried when storage is mounted or built in.
        // getExternalFilesDir can still return null, so the internal files directory is the
        // fallback.
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            storageDir = context.getExternalFilesDir(null);
            if (null != storageDir) return storageDir;
        }
        storageDir = context.getFilesDir();
        return storageDir;
    }

    public static File touchFile(String pathname) {
        File targetFile = new File(pathname);
        // An existing file is returned untouched. If creation fails, for example because the
        // parent directory is missing, the method returns null, so callers must check for it.
        if (!fileExists(targetFile)) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                Log.d(TAG, Log.getStackTraceString(e));
                targetFile = null;
            }
        }
        return targetFile;
    }

    /**
     * 获取图片保存目录，不存在时创建
     *
     * @return 目录路径
     */
    public static String getAppDirectory() {
        String sdcardRoot = Environment.getExternalStorageDirectory().getPath();
        File appDir = new File(sdcardRoot + File.separator + "01happyBuy" + File.separator);
        // The result of mkdirs is ignored, so the path is returned even if the directory could not
        // be created.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir.getPath();
    }

    /**
     * 保存图片到系统图库
     *
     * @param picPath 图片路径
     */
    public static void saveImageToGallery(Context ctx, String picPath) {
        try {
            // The text after the last slash becomes the gallery title. A path with no slash uses
            // the whole string.
            String[] split = picPath.split("/");
            String picName = split[split.length - 1];
            // insertImage copies the file into the MediaStore and throws FileNotFoundException
            // when picPath does not exist.
            MediaStore.Images.Media.insertImage(ctx.getContentResolver(), picPath, picName, null);
            // Also asks the media scanner to index the original path as JPEG. The callback is
            // empty, so nothing waits for the scan to finish.
            MediaScannerConnection.scanFile(ctx,
                    new String[]{picPath},
                    new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        } catch (OutOfMemoryError e) {
            Logger.e("内存溢出...");
            e.printStackTrace();
        }
    }

    public static void writeObject(Object obj, File target) {
        ObjectOutputStream oos;
        FileOutputStream fos;
        try {
            // Overwrites any existing target. obj and everything it references must be
            // Serializable; otherwise the NotSerializableException is only logged.
            fos = new FileOutputStream(target);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            oos.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }


    public static boolean saveBitmap(Bitmap bmp, String imgPath) {
        if (bmp != null) {
            // try-with-resources closes the stream, and the finally block recycles bmp even on
            // failure, so the caller must not use the bitmap after this call. PNG is lossless, so
            // the quality value 100 has no effect.
            try (FileOutputStream out = new FileOutputStream(imgPath)) {
                return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                bmp.recycle();
            }
        }
        // Reached for a null bitmap, or when opening or writing the file threw.
        return false;
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    public static File createTimestampImageFile() throws IOException {
        // The name is the current epoch milliseconds, so two calls within the same millisecond
        // return the same file.
        File image = new File(getAppDirectory(), System.currentTimeMillis() + ".png");
        if (!image.exists()) {
            image.createNewFile();
        }
        return image;
    }

    public static File createImageFile(String name) throws IOException {
        // ".png" is appended, so name should be passed without an extension.
        File image = new File(getAppDirectory(), name + ".png");
        if (!image.exists()) {
            image.createNewFile();
        }
        return image;
    }

    public static Object readObject(File sourceFile) {
        Object target = null;
        FileInputStream streamIn = null;
        ObjectInputStream objectinputstream = null;
        try {
            streamIn = new FileInputStream(sourceFile);
            objectinputstream = new ObjectInputStream(streamIn);
            // Returns null when the file is missing or unreadable, or when it holds a class that
            // cannot be resolved. Callers cast the result themselves.
            target = objectinputstream.readObject();
            objectinputstream.close();
            streamIn.close();
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
        return target;
    }
}
