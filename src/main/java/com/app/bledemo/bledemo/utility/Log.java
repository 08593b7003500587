package com.app.bledemo.bledemo.utility;

/**
 * Centralized logging for ZpcatBle
 */
public class Log {
    /**
     * One tag for every entry, so all app output can be filtered together.
     */
    @SuppressWarnings("unused")
    protected final static String TAG = "ZpcatBle";


    /**
     *
     * @param msg message
     */
    public static void v(String msg) {
        android.util.Log.v(TAG, buildMessage(msg));
    }

    /**
     *
     * @param msg message
     * @param cause throwable
     */
    public static void v(String msg, Throwable cause) {
        android.util.Log.v(TAG, buildMessage(msg), cause);
    }

    /**
     *
     * @param msg message
     */
    public static void d(String msg) {
        android.util.Log.d(TAG, buildMessage(msg));
    }

    /**
     *
     * @param msg message
     * @param cause throwable
     */
    public static void d(String msg, Throwable cause) {
        android.util.Log.d(TAG, buildMessage(msg), cause);
    }

    /**
     *
     * @param msg message
     */
    public static void i(String msg) {
        android.util.Log.i(TAG, buildMessage(msg));
    }

    /**
     * @param msg message
     * @param cause throwable
     */
    public static void i(String msg, Throwable cause) {
        android.util.Log.i(TAG, buildMessage(msg), cause);
    }

    /**
     *
     * @param msg message
     */
    public static void e(String msg) {
        android.util.Log.e(TAG, buildMessage(msg));
    }

    /**
     *
     * @param msg message
     */
    public static void w(String msg) {
        android.util.Log.w(TAG, buildMessage(msg));
    }

    /**
     *
     * @param msg message
     * @param cause throwable
     */
    public static void w(String msg, Throwable cause) {
        android.util.Log.w(TAG, buildMessage(msg), cause);
    }

    /**
     *
     * @param cause throwable
     */
    public static void w(Throwable cause) {
        // An empty message leaves only the caller prefix, followed by the throwable.
        android.util.Log.w(TAG, buildMessage(""), cause);
    }

    /**
     *
     * @param msg message
     * @param cause throwable
     */
    public static void e(String msg, Throwable cause) {
        android.util.Log.e(TAG, buildMessage(msg), cause);
    }

    /**
     * Prefixes the message with the calling class and method.
     *
     * @param msg message
     * @return message
     */
    protected static String buildMessage(String msg) {
        // Frame 0 is buildMessage and frame 1 is the public wrapper, so frame 2 is the code that
        // called Log. Any helper added between the wrapper and this call would shift the caller
        // and make the prefix name the wrong method.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        // For example, "MainActivity.onCreate(): started", using the full class name.
        return caller.getClassName()+"."+caller.getMethodName()+"(): "+msg;
    }

    
}
