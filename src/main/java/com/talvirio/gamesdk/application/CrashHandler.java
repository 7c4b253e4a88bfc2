/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the
 * previous one. On a crash it builds a text report of time, app version, device and thread plus
 * the stack trace, logs it, writes it to a timestamped file, and then hands the exception on.
 */
package com.talvirio.gamesdk.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talvirio.common.utils.XHHDLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃收集：未捕获异常时把设备信息和堆栈写入应用私有目录 crash/ 下的文件，
 * 再交给原来的默认处理器（系统或其它崩溃 SDK），进程照常结束。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_DIR = "crash";
    private Application application;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public void init(Application application) {
        this.application = application;
        // Captured before replacing it, so the earlier handler still receives every crash; init
        // should run once, since a second call would capture this handler as its own predecessor.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while reporting is swallowed, so the previous handler is still reached and
        // the process ends as it otherwise would.
        try {
            String report = buildReport(thread, ex);
            XHHDLogger.getInstance().e(report);
            saveReport(report);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // Local time in the default locale; the file name is formatted separately, so the two
        // timestamps can differ slightly.
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())).append('\n');
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            sb.append("versionName=").append(info.versionName).append('\n');
            sb.append("versionCode=").append(info.versionCode).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sb.append("brand=").append(Build.BRAND).append('\n');
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        sb.append(writer.toString());
        return sb.toString();
    }

    private void saveReport(String report) throws Exception {
        File dir = new File(application.getFilesDir(), CRASH_DIR);
        // If the folder cannot be created, the report exists only in the log.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Names resolve to the second, so two crashes in the same second go to one file, and the
        // later overwrites the earlier.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date()) + ".log";
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            out.write(report.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
