/*
 * Wraps android.util.Log with a single level threshold. Each method compares its own fixed level
 * with the static logLevel and either forwards to the matching Log call, returning that call's
 * result, or returns 0 and logs nothing. The *WithTrace variants append the throwable's stack
 * trace, rendered by stackTraceToString, on a new line after the message.
 */
package com.jalnedor.core.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 对Android中的Log类的简单封装
 */
public class LogUtils {
    /**
     * These values equal android.util.Log's priority constants, VERBOSE 2 through ASSERT 7, so
     * logLevel can be set with either set of constants.
     */
    final public static int LEVEL_VERBOSE = 2;
    final public static int LEVEL_DEBUG = 3;
    final public static int LEVEL_INFO = 4;
    final public static int LEVEL_WARN = 5;
    final public static int LEVEL_ERROR = 6;
    final public static int LEVEL_ASSERT = 7;

    static public boolean enabled = true;
    /**
     * Minimum level that is let through: a method forwards only when its level is >= logLevel.
     * With the default of 4, verbose and debug return 0, and any value above 6 silences every
     * method here.
     */
    static public int logLevel = LEVEL_INFO;


    public static int verbose(String tag, String msg) {
        if (LogUtils.LEVEL_VERBOSE >= LogUtils.logLevel) {
            return Log.v(tag, msg);
        } else {
            return 0;
        }

    }

    public static int debug(String tag, String msg) {
        if (LogUtils.LEVEL_DEBUG >= LogUtils.logLevel) {
            return Log.d(tag, msg);
        } else {
            return 0;
        }
    }

    public static int info(String tag, String msg) {
        if (LogUtils.LEVEL_INFO >= LogUtils.logLevel) {
            return Log.i(tag, msg);
        } else {
            return 0;
        }
    }

    /**
     * 输出信息，并将错误堆栈打印
     */
    public static int infoWithTrace(String tag, String msg, Throwable tr) {
        if (LogUtils.LEVEL_INFO >= LogUtils.logLevel) {
            // msg + '\n' is String concatenation; a null tr gives an empty trace, so the logged
            // text ends with a bare newline.
            return Log.i(tag, msg + '\n' + stackTraceToString(tr));
        } else {
            return 0;
        }
    }

    public static int warn(String tag, String msg) {
        if (LogUtils.LEVEL_WARN >= LogUtils.logLevel) {
            return Log.w(tag, msg);
        } else {
            return 0;
        }
    }

    public static int warnWithTrace(String tag, String msg, Throwable tr) {
        if (LogUtils.LEVEL_WARN >= LogUtils.logLevel) {
            return Log.w(tag, msg + '\n' + stackTraceToString(tr));
        } else {
            return 0;
        }
    }

    public static int warnTrace(String tag, Throwable tr) {
        if (LogUtils.LEVEL_WARN >= LogUtils.logLevel) {
            return Log.w(tag, LogUtils.stackTraceToString(tr));
        } else {
            return 0;
        }
    }

    public static int error(String tag, String msg) {
        if (LogUtils.LEVEL_ERROR >= LogUtils.logLevel) {
            return Log.e(tag, msg);
        } else {
            return 0;
        }
    }

    public static int errorWithTrace(String tag, String msg, Throwable tr) {
        if (LogUtils.LEVEL_ERROR >= LogUtils.logLevel) {
            return Log.e(tag, msg + '\n' + stackTraceToString(tr));
        } else {
            return 0;
        }
    }

    /**
     * 将异常的堆栈错误打印输出
     *
     * @param tr 异常堆栈
     * @return 错误信息
     */
    public static String stackTraceToString(Throwable tr) {
        // A null throwable yields an empty string instead of an exception, so the trace methods
        // accept a null tr.
        if (tr == null)
            return "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the whole trace, including any "Caused by" sections, into the
        // in-memory writer.
        tr.printStackTrace(pw);
        return sw.toString();
    }
}
