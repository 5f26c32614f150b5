/*
 * Checks the crash path end to end. handleException must write a crash_*.bflog file under the
 * app's files directory that starts with device details and holds the exception. The next
 * MainActivity start must then copy that file to the test FTP server and delete the local one.
 * Both steps are awaited by polling, so the test does not depend on how soon either happens.
 */
package com.valmevex.baofengtrade.appbase.crush;

import android.os.Build;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashHandlerTest extends AppTest {

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void aCrashLogIsWrittenAndUploadedOnTheNextStart() throws Exception {
        // what uncaughtException does before it ends the process (which a test cannot let it do)
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        Throwable crash = new IllegalStateException("the order list broke");
        assertTrue((Boolean) handle.invoke(CrashHandler.getInstance(), crash));
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File[] logs = new File[1];
        // A one-slot array lets the lambda hand back the file it found; waiting goes on until
        // there is exactly one log and it holds the first stack frame.
        app.runUntil("the crash log", 10000, () -> {
            File[] found = dir.listFiles((d, name) -> name.startsWith("crash_") && name.endsWith(".bflog"));
            logs[0] = found != null && found.length == 1 ? found[0] : null;
            return logs[0] != null && read(logs[0]).contains(crash.getStackTrace()[0].toString());
        });
        String log = read(logs[0]);
        assertTrue(log.startsWith("BRAND=" + Build.BRAND + "\nMANUFACTURER="));
        assertTrue(log.contains("\nthe order list broke\n"));

        // the next start hands the log to the FTP service that SyInitializa names, then deletes it
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.start(MainActivity.class);
        File uploaded = new File(server.ftpHome(), "bfdata_android/" + logs[0].getName());
        app.runUntil("the upload", 10000, () -> !logs[0].exists());
        // Both sides are trimmed, so only surrounding whitespace may differ between the local log
        // and the uploaded copy.
        assertEquals(log.trim(), read(uploaded).trim());
    }
}
