/*
 * Sends messages to the Android log under the tag "TDLog" only while PushConfig.debug is true;
 * otherwise each call does nothing.
 */
package com.e.cache;

import android.util.Log;

/**
 * 用于开发调试的日志输出
 */
class LogUtil {
	static void error(String log) {
		if (PushConfig.debug) {
			Log.e("TDLog", log);
		}
	}

	static void debug(String log) {
		if (PushConfig.debug) {
			Log.d("TDLog", log);
		}
	}

	static void info(String log) {
		if (PushConfig.debug) {
			Log.i("TDLog", log);
		}
	}
	
	static void errorWithThrowable(String log, Throwable tr) {
		if (PushConfig.debug) {
			// Log.e with a Throwable also prints its stack trace after the message.
			Log.e("TDLog", log, tr);
		}
	}

	static void logThrowable(Throwable tr) {
	}

	static void errorVarargs(String... tag) {
	}

	static void traceVarargs(String... tag) {
	}

	static void debugVarargs(String... tag) {
	}

}
