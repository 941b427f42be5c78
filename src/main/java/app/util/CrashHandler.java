/*
 * Catches uncaught exceptions so they don't end the process. install makes the main thread run its
 * message loop inside a catch, and it also replaces the default uncaught-exception handler for
 * other threads. Both paths pass the error to the single ExceptionHandler held in a static field.
 * installCrashHanlder supplies the handler used here, which writes a log file with device details
 * and the stack trace, reports the error to the crash-report service and logs the trace. uninstall
 * restores the previous default handler and ends the main-thread catch loop.
 */
package app.util;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler {
    /**
     * Guards against installing twice; install and uninstall are synchronized, so they flip this
     * flag and the handler together.
     */
    public static boolean installed = false;
    /**
     * Saved by install and restored by uninstall; crashes are never passed on to it.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public static ExceptionHandler handler;
    /**
     * Cleared and refilled from the Build fields on every saveCrashInfo2File call.
     */
    public static Map<String, String> deviceInfo = new HashMap<String, String>();
    public static DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");


    public static ExceptionHandler getHandler() {
        return handler;
    }

    /**
     * Returns the full printed trace, including the cause sections, or an empty string if printing
     * fails.
     */
    public static String getStackTraceText(Throwable ex) {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            printWriter.close();
            return stringWriter.toString();
        } catch (Exception e) {
            return "";
        }
    }


    public static synchronized void install(ExceptionHandler exceptionHandler) {
        if (installed)
            return;

        installed = true;
        handler = exceptionHandler;

        // The posted runnable calls Looper.loop() again, so all later main-thread messages are
        // processed inside this try; a crash in any of them lands in the catch, and while(true)
        // starts the loop again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();//主线程捕获异常

                    } catch (final Throwable e) {

                        // The exception posted by uninstall ends the nested loop, and control
                        // returns to the outer main looper, which has no catch.
                        if (e instanceof AppRuntimeException)
                            return;

                        // If no handler is set, the error is dropped and the loop simply restarts.
                        if (getHandler() != null) {
                            if (CleanConfigKeys.debugMode)
                                Toast.makeText(CleanAppApplication.getInstance(), "年轻的测试哟~~~你要的是这个金BUG~~还是这个银BUG~~还是什么鬼BUG呢~~", Toast.LENGTH_LONG).show();

                            // The main thread is passed as the crashed thread.
                            getHandler().handlerException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Errors on other threads arrive here; that thread still ends, but the process is not
        // killed because the saved default handler is not called.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread thread, final Throwable ex) {
                if (getHandler() != null) {
                    // A Toast has to be shown from the main thread, so it is posted; the handler
                    // itself runs right away on the crashing thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (CleanConfigKeys.debugMode)
                                Toast.makeText(CleanAppApplication.getInstance(), "年轻的测试哟~~~你要的是这个金BUG~~还是这个银BUG~~还是什么鬼BUG呢~~", Toast.LENGTH_LONG).show();

                        }
                    });


                    getHandler().handlerException(thread, ex);
                }
            }
        });
    }

    /**
     * Undoes install in reverse order: the flag and handler are cleared and the saved default
     * handler is restored, and then the nested main loop is stopped.
     */
    public static synchronized void uninstall() {
        if (!installed)
            return;
        installed = false;
        handler = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // Caught by the check in the main-thread catch block, which returns, so the main
                // thread goes back to normal crash behaviour.
                throw new AppRuntimeException("Quit Cockroach.....");
            }
        });

    }

    public interface ExceptionHandler {

        void handlerException(Thread thread, Throwable ex);
    }

    /**
     * Installs the handler used by the app. The order is file first, then the crash-report
     * service, then logging, and each step runs even if the file step skipped or failed.
     */
    public static void installCrashHanlder() {
        CrashHandler.install(new CrashHandler.ExceptionHandler() {
            @Override
            public void handlerException(Thread thread, Throwable ex) {
                saveCrashInfo2File(ex);

                CrashReport.postCatchedException(ex);


                String stackTraceText = getStackTraceText(ex);
                // The same trace is written under three different log tags.
                LogUtil2.i(LogUtil2.logFlag, "mira", "Cockroach---installCrashHanlder  " + stackTraceText);
                LogUtil2.i(LogUtil2.logFlag, LogUtil2.defaultTag, "Cockroach---installCrashHanlder  " + stackTraceText);
                LogUtil2.i(LogUtil2.logFlag, "tobin", "Cockroach---installCrashHanlder  " + stackTraceText);
            }
        });
    }

   public static void saveCrashInfo2File(Throwable ex) {


       // Outside debug mode, a new file is skipped within 600*1000 ms (10 minutes) of the time
       // stored under "clean_last_record_error_log"; for example, a stored time 300000 ms ago
       // gives 300000 < 600000, so nothing is written.
       if (!CleanConfigKeys.debugMode &&PrefsUtil2.getInstance()!=null&& System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("clean_last_record_error_log",0) < 600*1000) {
           return;
       }

        if (deviceInfo == null) {
            deviceInfo = new HashMap<String, String>();
        } else {
            deviceInfo.clear();
        }

        if (fileNameFormat == null) {
            fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        }

        // Static fields are read with get(null); a field whose value is null throws on toString,
        // is caught, and is left out of the map.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The lines follow HashMap order, not declaration order, and each is written as key=value.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        sb.append("verName=" + CleanAppApplication.versionName + "\n");

        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);

        // printStackTrace already includes the "Caused by" sections; this loop prints each cause
        // again as its own full trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = info.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = fileNameFormat.format(new Date());
            // The name has the form crash-yyyy-MM-dd-HH-mm-ss-<millis>.log, and the millisecond
            // timestamp keeps two crashes in the same second from sharing a file.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // Without external storage nothing is written and the method just returns.
            if (AppUtil.haveSDCard()) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Brightfold/"
                        + CleanAppApplication.getInstance().getPackageName() + "/crash/";

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    File[] files = dir.listFiles();
                    // When more than 20 entries exist, the first 10 in listFiles order are
                    // deleted, which is not necessarily the oldest; for example, 21 files leave
                    // 11, and 12 after this write.
                    if (files != null && files.length > 20) {
                        for (int i = 0; i < files.length; i++) {
                            if(i<10){
                                FileUtils2.deleteFileAndFolder(files[i]);
                            }
                        }
                    }
                }catch (Exception e){
                    LogUtil2.i(LogUtil2.logFlag,LogUtil2.defaultTag,"CleanAppApplication---saveCrashInfo2File  日志过多但删除失败");
                }

                // The close in finally runs even if the write fails; getBytes uses the platform
                // default charset.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }

        } catch (Exception e) {
            // Any I/O failure is only logged, so handlerException goes on to report the crash.
            LogUtil2.i(LogUtil2.logFlag, LogUtil2.defaultTag, "CleanAppApplication---saveCrashInfo2File  " + e.toString());
        }
    }

}
