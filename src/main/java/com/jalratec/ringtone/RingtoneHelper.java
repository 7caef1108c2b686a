/*
 * Sets a local audio file as the device's default ringtone, notification or alarm sound.
 * setRingtone first checks that the file exists and that the app may write system settings. It
 * then inserts a MediaStore audio row, copies the file's bytes into it, and makes that row the
 * default for the chosen type. A missing file, a missing permission and a copy failure are each
 * reported with a long Toast. requestWriteSettingsPermission opens the screen where the user
 * grants that permission, and hasSettingWritePermission reports whether it is held.
 */
package com.jalratec.ringtone;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RingtoneHelper {
    /**
     * These are this helper's own codes, not RingtoneManager's; setRingtone maps each one to the
     * matching RingtoneManager type.
     */
    public static final int TYPE_ALARM = 0;
    public static final int TYPE_NOTIFY = 2;
    public static final int TYPE_RINGTONE = 1;

    /**
     * Returns the display-name column of the first row for uri. It returns null when the query
     * gives no cursor or no rows, and the cursor is closed on both paths.
     */
    private static String getFileNameFromUri(Context context, Uri uri) {
        Cursor query = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
        if (query != null && query.moveToFirst()) {
            String string = query.getString(query.getColumnIndex("_display_name"));
            query.close();
            return string;
        }
        if (query != null) {
            query.close();
        }
        return null;
    }

    /**
     * Same lookup as getFileNameFromUri, but it reads the _data path column instead.
     */
    private static String getFilePathFromUri(Context context, Uri uri) {
        Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (query != null && query.moveToFirst()) {
            String string = query.getString(query.getColumnIndex("_data"));
            query.close();
            return string;
        }
        if (query != null) {
            query.close();
        }
        return null;
    }

    /**
     * Wraps Settings.System.canWrite, which exists only from API 23 onwards.
     */
    public static boolean hasSettingWritePermission(Context context) {
        return Settings.System.canWrite(context);
    }

    public static void requestWriteSettingsPermission(Context context) {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Any type other than TYPE_RINGTONE or TYPE_NOTIFY is treated as an alarm. No Toast is shown
     * when the file is already the default or when the insert returns null.
     */
    public static void setRingtone(Context context, int type, String path) {
        File file = new File(path);
        String message;
        // Each failure branch sets message and falls through to the single Toast at the end, while
        // success and the IOException branch return early.
        if (!file.exists()) {
            message = "\u6587\u4ef6\u65e0\u6cd5\u627e\u5230: " + path;
        } else if (Settings.System.canWrite(context)) {
            try {
                ContentValues values = new ContentValues();
                values.put("_display_name", file.getName());
                // The MIME type is fixed to audio/mp3 whatever the file's extension.
                values.put("mime_type", "audio/mp3");
                values.put("_size", Long.valueOf(file.length()));
                // Map the helper's type to the RingtoneManager type; anything else is an alarm
                int ringtoneType;
                if (type == TYPE_RINGTONE) {
                    values.put("is_ringtone", Boolean.TRUE);
                    ringtoneType = RingtoneManager.TYPE_RINGTONE;
                } else if (type == TYPE_NOTIFY) {
                    values.put("is_notification", Boolean.TRUE);
                    ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
                } else {
                    values.put("is_alarm", Boolean.TRUE);
                    ringtoneType = RingtoneManager.TYPE_ALARM;
                }
                // Nothing to do when the current default already has this file name
                Uri currentUri = RingtoneManager.getActualDefaultRingtoneUri(context, ringtoneType);
                if (currentUri != null) {
                    // Only display names are compared, so a different file with the same name,
                    // such as a second song.mp3, also counts as already set.
                    String currentName = getFileNameFromUri(context, currentUri);
                    if (currentName != null && currentName.equals(file.getName())) {
                        return;
                    }
                }
                // Every call that gets past the check inserts a new row, so setting three
                // different files adds three entries.
                Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return;
                }
                // Try-with-resources closes both streams even when a read or write throws.
                try (InputStream input = new FileInputStream(file);
                     OutputStream output = context.getContentResolver().openOutputStream(uri)) {
                    // Copies in 1024-byte chunks; a 2500-byte file takes reads of 1024, 1024 and
                    // 452 bytes before read returns -1.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                }
                // This runs only after the copy finishes. If copying throws, the inserted row is
                // left in place but never becomes the default.
                RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, uri);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                // A copy failure reaches the user only through this Toast; the stack trace goes to
                // standard error.
                Toast.makeText(context, "\u94c3\u58f0\u8bbe\u7f6e\u5f02\u5e38", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            message = "\u5f53\u524d\u5e94\u7528\u6ca1\u6709\u6388\u6743\u7cfb\u7edf\u8bbe\u7f6e\u6743\u9650\uff0c\u7cfb\u7edf\u5f39\u7a97\u540e\u8bf7\u6388\u6743";
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
