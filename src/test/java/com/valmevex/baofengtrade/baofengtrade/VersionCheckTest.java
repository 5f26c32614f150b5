/*
 * Exercises the version check against the test server, whose latest-version setting decides
 * whether the update dialog appears; the tests read that dialog through dialogText. One test
 * follows an accepted update through the storage-permission request, the DownloadService start, a
 * simulated DownloadManager transfer and the completion notification. The other checks that
 * closing the dialog snoozes the start-up check for three days, while the personal centre's check
 * still asks. latestVersionBack puts 1.1.2 back after each test, so tests that follow see no
 * update.
 */
package com.valmevex.baofengtrade.baofengtrade;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.service.DownloadService;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.EventBus.LoginSuccessEvent;
import com.valmevex.baofengtrade.model.Utils.SharePrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionCheckTest extends AppTest {

    @After
    public void latestVersionBack() {
        server.setLatestVersion("1.1.2");
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog, when the latest one is no longer showing, or when it
        // has no tvDialog_center, so comparing with "" below means no dialog is on screen.
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.tvDialog_center);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void startUpOffersTheUpdateAndDownloadsIt() throws Exception {
        server.setLatestVersion("1.2.0");
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        MainActivity main = app.start(MainActivity.class);
        app.runUntil("the update dialog", 10000, () -> dialogText().equals("发现新版本：1.2.0, 是否下载更新"));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSure));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is delivered by calling onRequestPermissionsResult directly with request code
        // 18; the shadow only records the request, as the assertion above reads it.
        main.onRequestPermissionsResult(18, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Application context = RuntimeEnvironment.getApplication();
        Intent started;
        // Skips any other services the app started earlier until the DownloadService intent comes
        // up; the loop assumes that intent is in the queue.
        do {
            started = shadowOf(context).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(DownloadService.class.getName()));
        // Builds the service from that very intent and runs onCreate, then onStartCommand with
        // flags 0 and start id 1, because Robolectric only records started services and runs none.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started)
                .create().startCommand(0, 1);
        // the download manager fetches the link into the file asked for, then tells of its completion
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first row of an unfiltered query is taken as the service's request, so this relies
        // on it being the only enqueued download.
        Cursor cursor = downloads.query(new DownloadManager.Query());
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(server.baseUrl() + "download/baofengtrade-1.2.0.apk", shadowOf(request).getUri().toString());
        // The shadow DownloadManager transfers nothing, so the test copies the server file to the
        // requested destination itself, creating the parent directory first; Files.copy throws if
        // that file already exists.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        // The completion broadcast carries the id read above, and step lets the receiver run
        // before the notification is read.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        app.step();

        Notification done = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(DownloadService.notificationId);
        assertEquals("1.2.0新版本已完成下载，点击安装", shadowOf(done).getContentText());
        // tapping it installs the file that was downloaded
        assertEquals(apk.getPath(), shadowOf(done.contentIntent).getSavedIntent().getData().getPath());
        // The controller was built by hand, so the test ends the service itself.
        service.destroy();
    }

    /** Another SysInitialize on the same main screen (as after a later login); returns once its reply is handled. */
    private void laterSysInitialize() {
        // Emptying AdverImgUrl gives a marker: the SysInitialize reply writes it again, so a
        // non-empty value means the reply was handled, and the extra run lets any dialog it opens
        // appear.
        SharedPreferencesUserMgr.putString("AdverImgUrl", "");
        EventBus.getDefault().post(new LoginSuccessEvent(1));
        app.runUntil("the SysInitialize reply", 10000, () -> !SharedPreferencesUserMgr.getString("AdverImgUrl", "").equals(""));
        app.run(300);
    }

    @Test
    public void updateDialogIsSnoozedThreeDaysButNotForAManualCheck() throws Exception {
        AppDriver.createUser("13300000201", "vc123456");
        server.setLatestVersion("1.2.0");
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        MainActivity main = app.logIn("13300000201", "vc123456");
        app.runUntil("the update dialog", 10000, () -> dialogText().startsWith("发现新版本"));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogExit));
        // Closing with ivDialogExit stores a deadline under SharePrefs.prefsName in the same
        // seconds that BaseTools.getTimestamp returns. The difference must lie within the minute
        // up to 3 × 24 × 3600 = 259200, which leaves room for time spent between the tap and this
        // line.
        long snooze = SharedPreferencesTradeMgr.getLong(SharePrefs.prefsName, 0L) - BaseTools.getTimestamp();
        assertTrue(snooze > 3 * 24 * 3600 - 60 && snooze <= 3 * 24 * 3600);
        laterSysInitialize();
        assertEquals("", dialogText());

        // the personal centre's "check version" asks even while snoozed
        app.click(main.findViewById(R.id.btnMine));
        // Item 6 of this grid starts the manual check, which ignores the stored deadline.
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        grid.performItemClick(grid, 6, 0);
        app.runUntil("the update dialog", 10000, () -> dialogText().startsWith("发现新版本"));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogExit));
        // and a later start-up check is snoozed again
        laterSysInitialize();
        assertEquals("", dialogText());

        // three days on
        SharedPreferencesTradeMgr.putLong(SharePrefs.prefsName, BaseTools.getTimestamp() - 1);
        // The deadline was just set one second into the past, so this start-up check runs as if
        // the three days had passed.
        laterSysInitialize();
        assertTrue(dialogText().startsWith("发现新版本"));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogExit));

        // With the latest version back at the installed one, the manual check answers with the
        // up-to-date note, and a later start-up check shows nothing.
        server.setLatestVersion("1.1.2");
        grid.performItemClick(grid, 6, 0);
        app.runUntil("the up-to-date note", 10000, () -> dialogText().equals("当前版本已是最新"));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSure));
        laterSysInitialize();
        assertEquals("", dialogText());
    }
}
