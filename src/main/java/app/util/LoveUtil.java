/*
 * Decrypts a string through the native Love library, loading its shared library on first use. The
 * native call returns either the plaintext or one of three marker strings. UNSIGNATURE and ERROR2
 * yield null, ERROR1 falls back to Base64-decoding the input, and any exception also yields null.
 * The first time each marker appears, it is reported to Bugly and logged.
 */
package app.util;

import android.content.Context;

import com.seldeno.common.love.Love;
import com.eldatix.clean.util.SimpleCryp;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoveUtil {
    public static AtomicBoolean soLoaded = new AtomicBoolean();
    /**
     * Set after the first report of each marker, so later occurrences skip both the Bugly report
     * and the log line.
     */
    public static boolean unsignatureReported;
    public static boolean error1Reported;
    public static boolean error2Reported;

    public static String decrypt(Context context, String input) {
        // 加载so文件
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }
        try {
            String o = Love.d(context, input);
            if ("UNSIGNATURE".equals(o)) {
                if (!unsignatureReported) {
                    CrashReport.postCatchedException(
                            new Throwable("love error UNSIGNATURE " + input));
                    LogUtil2.e(LogUtil2.TAG, "LoveError", "LoveUtil---d ---- 26 -- UNSIGNATURE " + " ");
                    unsignatureReported = true;
                }
                return null;
            } else if ("ERROR1".equals(o)) {
                if (!error1Reported) {
                    CrashReport.postCatchedException(
                            new Throwable("love error ERROR1 " + input));
                    LogUtil2.e(LogUtil2.TAG, "LoveError", "LoveUtil---d ---- 33 -- ERROR1 ");
                    error1Reported = true;
                }
                // ERROR1 is the only marker with a fallback: the input is treated as Base64 and
                // its decoding is returned instead of null.
                o = SimpleCryp.base64Decrypt(input);
                LogUtil2.i(LogUtil2.TAG, "devuser", "LoveUtil---d ---- 37 -- o decoded");
                return o;
            } else if ("ERROR2".equals(o)) {
                if (!error2Reported) {
                    CrashReport.postCatchedException(
                            new Throwable("love error ERROR2 " + input));
                    LogUtil2.e(LogUtil2.TAG, "LoveError", "LoveUtil---d ---- 40 -- ERROR2 ");
                    error2Reported = true;
                }
                return null;
            }
            return o;
        } catch (Exception e) {
            CrashReport.postCatchedException(
                    new Throwable("love error " + e.getMessage()));
            LogUtil2.e(LogUtil2.TAG, "LoveError", "LoveUtil---d ---- 34 -- error " + input + " " + e.getMessage());
        }
        return null;
    }
}
