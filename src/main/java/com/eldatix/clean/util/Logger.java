/*
 * Static logging front end over android.util.Log. Every level method does nothing unless
 * isLogControler is set. isPrivateLogControler then picks the second tag argument in place of the
 * first. iCatch turns a throwable into text with its stack trace, logs it at info level and hands
 * it to LogSave2File. LogSave2File appends it to CMLog.txt in external storage, first writing one
 * header line made from the identifiers given to setUmentId and setImei.
 */
package com.eldatix.clean.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;

public class Logger {

	/**
	 * Set through the setters below. Both default to false, so nothing is logged until
	 * setIsLogControler(true) is called.
	 */
	public static boolean		isLogControler;
	public static boolean		isPrivateLogControler;
	public static String		umentId;
	public static String		imei;

	public static String	TAG	= "GGTag";
	public static String	ZYTAG	= "zytag";
	/**
	 * mainTag and subTag copy TAG and ZYTAG when the class loads; assigning TAG later does not
	 * change them.
	 */
	public static String	mainTag	= TAG;
	public static String	subTag	= ZYTAG;

	/**
	 * With the private flag on, the tag argument is ignored completely.
	 */
	public static void i(String tag, String privateTag, String message) {
		if (isLogControler) {
			if (isPrivateLogControler)
			Log.i(privateTag, message);
			else
				Log.i(tag, message);
		}
	}

	public static void e(String tag,String privateTag, String message) {
		if (isLogControler) {
			if (isPrivateLogControler)
				Log.e(privateTag, message);
			else
				Log.e(tag, message);
		}
	}

	public static void w(String tag, String privateTag, String message) {
		if (isLogControler) {
			if (isPrivateLogControler)
				Log.w(privateTag, message);
			else
				Log.w(tag, message);
		}
	}

	/**
	 * Logs at info level, not debug; both overloads go through i.
	 */
	public static void d(String tag, String privateTag, String message) {
		i(tag,privateTag, message);
	}


	public static void d(String message) {
		i(TAG, ZYTAG, message);
	}

	/**
	 * 获取错误堆栈的内容
	 *
	 * @param e
	 * @return
	 */
	public static String getStackTraceText(Exception e) {
		// Prints the trace of e itself, causes included; any failure returns an empty string.
		try {
			return getStackTraceText((Throwable) e);
		} catch (Exception ex) {
			return "";
		}
	}

	public static String getStackTraceText(Throwable ex) {
		try {
			// The PrintWriter writes into an in-memory buffer, and close flushes it before the
			// text is read back.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			pw.close();
			return sw.toString();

		} catch (Exception ex2) {
			return "";
		}
	}

	/**
	 * 暂定的throwable的保存
	 */
	public static void iCatch(String tag,String logTag, String message,Exception exception){
		// logTag is used even when isPrivateLogControler is off. exception must be non-null, since
		// toString is called before anything is caught.
		if (isLogControler) {
			 StringBuilder sb =new StringBuilder();
			 sb.append(exception.toString());
			 sb.append("\r\n");
			 sb.append(getStackTraceText(exception));//add stack trace
			Log.i(logTag, "Logger---iCatch ---- "+message+"\r\n"+ sb);
			LogSave2File(sb.toString());
		}
	}



	/**
	 * 暂定的throwable的保存
	 */
	public static void iCatch(String tag,String logTag, String message,Throwable throwable){
		if (isLogControler) {
			 StringBuilder sb =new StringBuilder();
			 sb.append(throwable.toString());
			 sb.append("\r\n");
			 sb.append(getStackTraceText(throwable));//add stack trace
			Log.i(logTag, "Logger---iCatch ---- "+message+"\r\n"+ sb);
			LogSave2File(sb.toString());
		}
	}

	/**
	 * The path is resolved once, when the class loads.
	 */
	public static File	mLoggerSaveFile	= new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CMLog.txt");

	public static boolean	isWriteUserId	= false;

	public static void LogSave2File(String logtxt) {
		try {
			if (!mLoggerSaveFile.exists()) {
				mLoggerSaveFile.createNewFile();
			}

			// The header is written at most once per process, and only after both identifiers are
			// set. Entries saved before that point have no header.
			if (!isWriteUserId && umentId != null && imei != null) {
				String userMask = "userMask___" + umentId + "_____" + imei;
				RandomAccessFile raf = new RandomAccessFile(mLoggerSaveFile, "rw");
				// Seeking to the current length makes each write an append. The file is reopened
				// for every entry.
				raf.seek(mLoggerSaveFile.length());
				raf.write(userMask.getBytes());
				raf.write("\r\n".getBytes());
				raf.close();
				isWriteUserId = true;
			}

			RandomAccessFile raf = new RandomAccessFile(mLoggerSaveFile, "rw");
			raf.seek(mLoggerSaveFile.length());
			raf.write(logtxt.getBytes());
			raf.write("\r\n".getBytes());
			raf.close();
		} catch (Exception e) {
			// Any failure is dropped after a log line, which appears only while isLogControler is
			// on.
			e(Logger.TAG,"devlog","Logger---LogSave2File ---- 117 -- "+e.getMessage());
		}
	}

	public static void setImei(String id) {
		imei = id;
	}

	public static void setUmentId(String id) {
		umentId = id;
	}

	/**
	 * true代表该测试包，已开启日志功能
	 */
	public static void setIsLogControler(boolean enabled) {
		isLogControler = enabled;
	}

	public static void setIsPrivateLogControler(boolean isPrivateLogControler) {
		Logger.isPrivateLogControler = isPrivateLogControler;
	}

	public interface ErrorCallback {
		void onError(Throwable ex);
	}

}
