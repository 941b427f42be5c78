/*
 * Wraps Love.d so that callers get either its result or null. The native load step, Love.loadSo,
 * runs at most once successfully per process. Three sentinel strings are each reported to
 * CrashReport and the log only the first time they appear. ERROR1 falls back to
 * SimpleCryp.base64Decrypt of the key.
 */
package com.eldatix.clean.util;

import android.content.Context;

import com.seldeno.common.love.Love;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoveUtil {

	/**
	 * One first-report flag per sentinel: UNSIGNATURE, ERROR1 and ERROR2, in that order.
	 */
	public static boolean isReport1,isReport2,isReport3;

	public static AtomicBoolean isLoadSo=new AtomicBoolean();

	/**
	 * 获取love数据
	 *
	 * @param context
	 * @param key
	 * @return 解析结果，出错时为null
	 */
	// 从Love返回前进行异常捕捉，所有异常输出null
	public static String d(Context context, String key) {

		// Checking and setting inside the monitor stops concurrent first callers from loading
		// twice. If loadSo throws, the flag stays false, the exception leaves d uncaught and the
		// next call tries again.
		synchronized(isLoadSo){
			if ( !isLoadSo.get()){
				Love.loadSo();
				isLoadSo.set( true);
			}
		}

		try {
			String s = Love.d(context,key);
			if (   "UNSIGNATURE".equals(s) ) {
				if ( !isReport1){
					CrashReport.postCatchedException( new Throwable( "love error UNSIGNATURE "+key));
					Logger.e( Logger.TAG,"LoveError","LoveUtil---d ---- 26 -- UNSIGNATURE  " );
					isReport1 = true;
				}
				return null;
			}
			// ERROR1 falls back to SimpleCryp.base64Decrypt, which answers null; UNSIGNATURE,
			// ERROR2 and any exception yield null.
			if ( "ERROR1".equals( s)){ // 退回到base64解码
				if ( !isReport2){
					CrashReport.postCatchedException( new Throwable( "love error ERROR1 "+key));
					Logger.e( Logger.TAG,"LoveError","LoveUtil---d ---- 33 -- ERROR1 " );
					isReport2 = true;
				}


				String o= SimpleCryp.base64Decrypt( key);
				Logger.i( Logger.TAG,"devlog","LoveUtil---d ---- 37 -- o = "+o);
				return o;
			}
			if ( "ERROR2".equals( s)){
				if ( !isReport3){
					CrashReport.postCatchedException( new Throwable( "love error ERROR2 "+key));
					Logger.e( Logger.TAG,"LoveError","LoveUtil---d ---- 40 -- ERROR2 " );
					isReport3 = true;
				}
				return null;
			}
			// Any other value, null included, is returned unchanged.
			return s;
		} catch (Exception e) {
			CrashReport.postCatchedException( new Throwable( "love error "+e.getMessage()));
			Logger.e( Logger.TAG,"LoveError","LoveUtil---d ---- 34 -- error "+key +" "+e.getMessage());
			return null;
		}
	}

}
