/*
 * Writes a crash report to a file when any thread dies from an uncaught exception, then ends the
 * process, and later uploads stored reports over FTP. init must run first: it installs the
 * singleton as the default handler and points logDir at app-private storage. uncaughtException
 * calls handleException, which starts a background thread that writes device info, the exception
 * message and stack trace, logcat, meminfo and dumpstate output to a new .bflog file. uploadLogs
 * scans logDir recursively into the shared static path and name lists and sends each file,
 * deleting it once stored.
 */
package com.valmevex.baofengtrade.appbase.crush;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * 捕获全局异常Crash
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Starts as external storage and is replaced by the app's files directory in init, so a scan
     * run before init looks in external storage.
     */
    private static File logDir = Environment.getExternalStorageDirectory();
    // ftp服务器 (host[:port]; the system property "baofengtrade.ftp" points it elsewhere)
    private static String ftpHost = System.getProperty("baofengtrade.ftp", "203.0.113.10");
    /**
     * Always appended to the host in uploadLogs; it becomes the port only when the host string
     * carries none of its own.
     */
    private static String ftpPort = "21";
    // 默认服务器的账号来自设置 (system properties "baofengtrade.ftpUser", "baofengtrade.ftpPassword")
    private static String ftpUser = System.getProperty("baofengtrade.ftpUser");
    private static String ftpPassword = System.getProperty("baofengtrade.ftpPassword");
    private static String ftpDir = "bfdata_android";
    /**
     * Parallel lists filled by scanLogFiles: index i of each refers to the same file, and
     * uploadLogs clears both before every scan.
     */
    private static List<String> filePaths = new ArrayList<>();
    private static List<String> fileNames = new ArrayList<>();

    private CrashHandler() {

    }

    /**
     * Creates the handler on the first call and returns that same instance afterwards.
     */
    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }


    public void init(Context ctx) {
        this.context = ctx;
        // The previous handler is read before this one is installed; in the other order it would
        // store this handler itself, and a fallback call would recurse.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        logDir = this.context.getFilesDir();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the previous handler is
        // consulted only then; any real exception ends in the kill branch.
        if (!handleException(ex) && defaultHandler != null) {
            // 自己处理过了就不要系统处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Nothing joins the writer thread started by handleException, so this sleep is all
                // the time it gets before the process ends.
                Thread.sleep(3000); // 3秒后杀进程，留时间写入日志
            } catch (InterruptedException e) {
                // do nothing
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private boolean handleException(final Throwable ex) {
        if (ex != null) {
            // Message and trace are read here on the crashing thread so the writer thread works
            // from fixed values.
            final StackTraceElement[] stackTrace = ex.getStackTrace();
            final String message = ex.getMessage();
            new Thread() {

                @Override
                public void run() {
                    // Gives the writer thread a Looper; the Looper.loop call at the end then
                    // blocks this thread until the process is killed.
                    Looper.prepare();
                    // The name is crash_ plus the formatted local time plus .bflog, and that
                    // suffix is what scanLogFiles later matches.
                    String fileName = "crash_" + new SimpleDateFormat("yyyy-MM-dd'T'hh-mm-ss'Z'")
                            .format(Long.valueOf(System.currentTimeMillis())) + ".bflog";
                    File file = new File(logDir, fileName);
                    FileOutputStream stream;
                    try {
                        // Opened in append mode; an exception in any write silently skips the rest
                        // of this block, yet the dumpstate output below is still appended.
                        stream = new FileOutputStream(file, true);
                        // 设备信息
                        stream.write((DevicesCollector.getDeviceInfo() + "\n\n").getBytes());
                        stream.write((message + "\n").getBytes());
                        for (int i = 0; i < stackTrace.length; i++) {
                            stream.write((stackTrace[i].toString() + "\n").getBytes());
                        }
                        // 系统日志
                        stream.write(("\n\n" + LogcatCollector.collectLogcat(null)).getBytes());
                        stream.write(("\n\n" + DumpSysCollector.getMemInfo()).getBytes());
                        stream.flush();
                        stream.close();
                    } catch (Exception e) {
                    }
                    execToFile("dumpstate", file);
                    Looper.loop();
                }
            }.start();
        }
        return ex != null;
    }

    /**
     * 执行命令，并把输出追加到文件
     */
    private String execToFile(String command, File file) {
        // Copies the command's standard output line by line to the end of the file; on IOException
        // the trace is printed and what was already written stays, and the command string is
        // returned in every case.
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            FileOutputStream stream = new FileOutputStream(file, true);
            String line;
            while ((line = reader.readLine()) != null) {
                stream.write((line + "\n").getBytes());
            }
            stream.flush();
            stream.close();
            return command;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return command;
    }


    /**
     * ftp上传
     */
    private static String ftpUpload(String host, String port, String username, String password, String dstPath, String file, String fileName) {
        Log.e(TAG, "执行 ftpUpload");

        String status = "0";// 上传状态,默认为0.上传成功为1,失败为0.

        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.connect(host, Integer.parseInt(port));
            boolean result = ftpClient.login(username, password);

            int reply = ftpClient.getReplyCode();
            // The upload goes ahead only if login succeeded and the last reply code is a positive
            // completion (2xx).
            if (!result || !FTPReply.isPositiveCompletion(reply)) {
                Log.e(TAG, "FTP上传失败：bugreport...");

            } else {
                // The result of makeDirectory is not checked, so an existing directory does not
                // stop the upload; changeWorkingDirectory then enters it.
                ftpClient.makeDirectory(dstPath);
                ftpClient.changeWorkingDirectory(dstPath);


                ftpClient.setBufferSize(1024);
                ftpClient.setControlEncoding("UTF-8");
                // In passive mode the client opens the data connection to the server.
                ftpClient.enterLocalPassiveMode();
                // The local file is deleted only after a successful store, so a file that failed
                // stays in logDir and is found again by the next scan.
                if (ftpClient.storeFile(fileName, new FileInputStream(file))) {
                    status = "1";
                    Log.e(TAG, "FTP上传成功：bugreport...");
                    File f = new File(file);
                    f.delete();
                } else {
                    Log.e(TAG, "FTP上传失败：bugreport...");
                }

            }

        } catch (IOException e1) {
            Log.e(TAG, "FTP客户端出错...");
            e1.printStackTrace();
        } finally {
            try {
                // Runs whether connect, login or the store failed.
                ftpClient.disconnect();
            } catch (IOException e) {
                Log.e(TAG, "关闭FTP连接发生异常...");
                e.printStackTrace();
            }
        }

        // "1" only after storeFile succeeded, otherwise "0".
        return status;
    }

    /**
     * Synchronized because every call clears and refills the shared static lists, which
     * overlapping calls would otherwise mix.
     */
    public static synchronized void uploadLogs(String ftpHost, String ftpUser, String ftpPassword) {
        filePaths.clear();
        fileNames.clear();
        scanLogFiles(logDir.getPath(), "bflog", true);
        // "host:port" 时用给出的端口，否则用默认端口
        String[] hostAndPort = (ftpHost + ":" + ftpPort).split(":");
        if (filePaths != null && filePaths.size() > 0) {
            Log.e(TAG, filePaths.toString());
            for (int i = 0; i < filePaths.size(); i++) {
                // Files are sent in scan order, with a new connection for each one.
                ftpUpload(hostAndPort[0], hostAndPort[1], ftpUser, ftpPassword, ftpDir, filePaths.get(i), fileNames.get(i));
            }

        }

    }


    /**
     * 扫描日志文件是否存在
     *
     * @param path     : String 要扫描的路径
     * @param fileType : String 要扫描的文件类型
     * @param scanAll  : boolean 为 false 时遇到第一个文件后即停止扫描
     */
    private static void scanLogFiles(String path, String fileType, boolean scanAll) {
        File dir = new File(path);
        // listFiles gives null for a path that is not a readable directory, which ends this
        // branch.
        File files[] = dir.listFiles();
        Log.e(TAG, "执行 ftpUpload");

        if (files == null) {
            return;
        } else {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    String p = files[i].getPath();
                    // Compares the last fileType.length() characters of the full path, so with
                    // "bflog" crash_x.bflog matches, as does any name ending in bflog without a
                    // dot.
                    String f_type = p.substring((p.length()) - fileType.length());
                    if (f_type.equals(fileType)) {
                        filePaths.add(files[i].getPath());
                        fileNames.add(files[i].getName());
                    }

                    // With scanAll false the scan stops after the first regular file in a
                    // directory, matched or not; uploadLogs always passes true.
                    if (!scanAll) {
                        return;
                    }

                } else if (files[i].isDirectory()) {// 如果是文件夹
                    // The check covers the whole path, so any ancestor whose name starts with a
                    // dot also excludes the directory.
                    if (files[i].getPath().indexOf("/.") == -1) {// 跳过隐藏目录
                        scanLogFiles(files[i].getPath(), fileType, scanAll);
                    }
                }
            }
        }
    }


    /**
     * Uses the host from the system property or the built-in default, together with the account
     * read from system properties.
     */
    public static void uploadLogsToDefaultServer() {
        uploadLogs(ftpHost, ftpUser, ftpPassword);
    }


}
