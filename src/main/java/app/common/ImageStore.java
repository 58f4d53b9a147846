/*
 * Reads, saves and deletes images in shared external storage. Below Android Q it uses file paths,
 * storage permissions and a media-scanner broadcast; from Q on it uses MediaStore inserts,
 * relative paths and a user-consent prompt. Below Q, the save helpers check the write permission
 * first. When it is missing they request it and return without saving, so the caller must call
 * again after the permission result. Otherwise they hand off to saveBitmap and show a toast only
 * when no IOException occurred. The permission requests and the consent prompt share request code
 * 10086, which comes back through the activity's result callbacks.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvovik.android.R;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import util.ToastUtils;
/**
 * 外部存储-公共目录中图片的读取、保存与删除
 */
public class ImageStore {
    //删除媒体文件
    public static void deleteMediaFile(@NotNull Activity activity, @NotNull Uri uri){
        // Below Q the DATA column gives the file path and the file is deleted on disk; nothing is
        // deleted if the cursor is null, has no rows or lacks that column.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] projection = {MediaStore.Images.Media.DATA};
            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex > -1 && cursor.moveToFirst()) {
                    File file = new File(cursor.getString(columnIndex));
                    file.delete();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                // From Q on, deleting an image the app did not create throws
                // RecoverableSecurityException. The system consent screen is then launched and the
                // delete is not repeated here, so the caller must repeat it when request code
                // 10086 returns.
                activity.getContentResolver().delete(uri, null, null);
            } catch (RecoverableSecurityException e) {
                // 无权删除时请求用户授权
                RemoteAction action = e.getUserAction();
                PendingIntent pendingIntent = action.getActionIntent();
                try {
                    ActivityCompat.startIntentSenderForResult(activity, pendingIntent.getIntentSender(), 10086, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    //获取本机媒体文件 并读取uri
    public static ArrayList listImages(Context context) {
        // Queries every image in the external collection and returns a raw list of content URIs,
        // one built from each row's _ID; the name and the third column are only logged.
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        new Uri.Builder();
        String[] projections;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Column 2 is RELATIVE_PATH from Q on and the DATA file path before Q, so its logged
            // value differs by version.
            projections = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.RELATIVE_PATH};
        } else {
            projections = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        }
        ContentResolver resolver = context.getContentResolver();
        // A null cursor gives an empty list; the cursor is closed after the last row has been
        // read.
        Cursor cursor = resolver.query(collection, projections, null, null, null);
        ArrayList images = new ArrayList();
        if (cursor != null) {
            boolean movedToFirst = cursor.moveToFirst();
            if (movedToFirst) {
                do {
                    long id = cursor.getLong(0);
                    Uri.Builder baseUri = ContentUris.appendId(
                            collection.buildUpon(),
                            id
                    );
                    if (baseUri != null)
                        images.add(baseUri.build());
                    if (baseUri != null)
                        Log.d("SMG", baseUri.build().toString());
                    Log.d("SMG", String.valueOf(cursor.getString(1)));
                    Log.d("SMG", String.valueOf(cursor.getString(2)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return images;
    }

    public static void loadImages(@NotNull Activity activity){
        // Below Q the read permission is required; when it is missing, the request is sent and the
        // method returns without listing.
        if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                                !=
                                PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10086);
            return;
        }
        listImages(activity);
    }

    //保存二维码到手机
    public static void saveQrImage(@NotNull Activity activity, @NotNull Bitmap bitmap,String fileName){
        if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                !=
                                PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10086);
            return;
        }
        try {
            // Saves into Pictures under the fixed subdirectory with an empty description; fileName
            // is used exactly as given, so any extension must already be part of it.
            saveBitmap(activity, bitmap, Environment.DIRECTORY_PICTURES, "Quillmark", fileName, "image/JPEG", "");
            ToastUtils.show(activity.getString(R.string.QR_code_saved));
        } catch (IOException ex) {
            // A failed save is only printed, so the success toast is skipped and the user sees no
            // message.
            ex.printStackTrace();
        }
    }
    public static void saveImageWithToast(@NotNull Activity activity, @NotNull Bitmap bitmap,String fileName,String toast){
        if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                !=
                                PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10086);
            return;
        }
        try {
            saveBitmap(activity, bitmap, Environment.DIRECTORY_PICTURES, "Quillmark", fileName, "image/JPEG", "");
            // Follows the same flow as saveQrImage, but shows the caller's toast text instead.
            ToastUtils.show(toast);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Writes the bitmap as JPEG and throws IOException when the target cannot be opened. The type
     * and description are used only from Q on, and there the image always goes under Pictures plus
     * subDirectory; rootDirectory is used only below Q.
     */
    public static void saveBitmap(
            Context context,
            Bitmap bitmap,
            String rootDirectory, //根目录
//            目录下二级目录
            String subDirectory,
            String fileName,
            String type,
            String description
    ) throws IOException {
        OutputStream imageOutPut = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File downloadDirectory = Environment.getExternalStoragePublicDirectory(rootDirectory);
            File myDirectory = new File(downloadDirectory, subDirectory);
            if (!myDirectory.exists()) {
                boolean mkdirs = myDirectory.mkdirs();
                // A failed mkdirs is only printed; FileOutputStream then fails with
                // FileNotFoundException, which is thrown again to the caller.
                if (!mkdirs) {
                    try {
                        throw new Exception("create directory fail!");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            Log.d("SMG", myDirectory.getAbsolutePath());
            File filePath = new File(myDirectory, fileName);
            try {
                imageOutPut = new FileOutputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            }
            BufferedOutputStream bos = new BufferedOutputStream(imageOutPut);
            try {
                // Below Q the JPEG quality is 80; closing the buffered stream in finally also
                // closes the file stream under it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            //插入图库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePath)));
        } else {
            // An empty subDirectory stores the image directly in Pictures; a subDirectory of "qr"
            // gives "Pictures/qr".
            String realPath = TextUtils.isEmpty(subDirectory) ? Environment.DIRECTORY_PICTURES : (Environment.DIRECTORY_PICTURES + File.separator + subDirectory);
            ContentValues values = new ContentValues();
            //设置文件名
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            //设置描述
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, realPath);
            //内容类型
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, type);
            Uri external_content_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri insert = context.getContentResolver().insert(external_content_uri, values);
            // If the insert returns null, nothing is written and an IOException is raised.
            if (insert != null) {
                try {
                    imageOutPut = context.getContentResolver().openOutputStream(insert);
                } catch (FileNotFoundException e) {
                    // A FileNotFoundException here is only printed and leaves imageOutPut null, so
                    // the check below turns it into an IOException.
                    e.printStackTrace();
                }
            }
            if (imageOutPut == null) {
                throw new IOException("open output stream fail!");
            }
            try {
                // From Q on the JPEG quality is 90, and the stream is closed even when compress or
                // flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageOutPut);
                imageOutPut.flush();
            } finally {
                imageOutPut.close();
            }
        }
    }
}
