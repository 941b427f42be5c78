/*
 * Callback that only writes a debug log line and ignores the project argument.
 */
package app.antivirus.control;

import app.util.LogUtil2;

/**
 * 只打印日志的回调实现
 */
public class LogAntivirusCallback implements AntivirusRequest.AntivirusCallback {
    @Override
    public void CallbackShowAntivirus(String project) {
        LogUtil2.i(LogUtil2.DEBUG,"devuser","ClearAntivirusController CallbackShowAntivirus  ");
    }
}
