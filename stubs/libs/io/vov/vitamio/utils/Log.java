// Stands in for Vitamio's Log utility; writes to android.util.Log.
package io.vov.vitamio.utils;

public class Log {
    public static void i(String msg, Object... args) {
        android.util.Log.i("Vitamio", args.length == 0 ? msg : String.format(msg, args));
    }
}
