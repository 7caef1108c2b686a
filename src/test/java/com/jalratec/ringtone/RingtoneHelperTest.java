package com.jalratec.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingtoneHelperTest {
    private Application context;
    private MediaStoreProvider media;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private File write(String dir, String name, String content) throws Exception {
        File file = new File(context.getFilesDir(), dir + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    private byte[] read(Uri uri) throws Exception {
        // Reads through the content resolver, so a media URI is served from the provider's file
        // for that row.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            return input.readAllBytes();
        }
    }

    @Test
    public void setRingtoneMakesACopyTheDefaultForEachType() throws Exception {
        // Each pair is the helper's own type code and the RingtoneManager type it must set: 1 is
        // TYPE_RINGTONE, 2 is TYPE_NOTIFICATION, and 0 maps to TYPE_ALARM, which is 4.
        int[][] types = {{1, RingtoneManager.TYPE_RINGTONE}, {2, RingtoneManager.TYPE_NOTIFICATION}, {0, RingtoneManager.TYPE_ALARM}};
        for (int[] type : types) {
            File file = write("t" + type[0], "tone" + type[0] + ".mp3", "sound " + type[0]);
            RingtoneHelper.setRingtone(context, type[0], file.getPath());
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type[1]);
            // Each file's text differs, so equal bytes show that the default URI points at a copy
            // holding this source's content.
            assertArrayEquals(Files.readAllBytes(file.toPath()), read(uri));
        }
        // The provider appends rows in call order, so row 0 is the ringtone, row 1 the
        // notification and row 2 the alarm.
        assertEquals(3, media.rows.size());
        assertEquals(Boolean.TRUE, media.rows.get(0).getAsBoolean("is_ringtone"));
        assertEquals(Boolean.TRUE, media.rows.get(1).getAsBoolean("is_notification"));
        assertEquals(Boolean.TRUE, media.rows.get(2).getAsBoolean("is_alarm"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aDefaultWithTheSameNameIsLeftAsItIs() throws Exception {
        RingtoneHelper.setRingtone(context, 1, write("a", "same.mp3", "first").getPath());
        // The two files share a name but differ in folder and content; the second call adds no
        // row, and the default still reads first.
        RingtoneHelper.setRingtone(context, 1, write("b", "same.mp3", "second").getPath());
        assertEquals(1, media.rows.size());
        assertArrayEquals("first".getBytes(), read(RingtoneManager.getActualDefaultRingtoneUri(context, 1)));
    }

    @Test
    public void aMissingFileOrGrantShowsAToastAndChangesNothing() throws Exception {
        RingtoneHelper.setRingtone(context, 1, new File(context.getFilesDir(), "none.mp3").getPath());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("none.mp3"));

        shadowOf(context.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(RingtoneHelper.hasSettingWritePermission(context));
        RingtoneHelper.setRingtone(context, 1, write("c", "tone.mp3", "x").getPath());
        // Two toasts: one for the missing file above and one for the refused grant.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, media.rows.size());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, 1));
    }

    @Test
    public void theRequestOpensTheWriteSettingsScreenForThisPackage() {
        // The grant is held by default here, yet the request below still starts the settings
        // activity.
        assertTrue(RingtoneHelper.hasSettingWritePermission(context));
        RingtoneHelper.requestWriteSettingsPermission(context);
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:com.jalratec.ringtone", intent.getDataString());
    }
}
