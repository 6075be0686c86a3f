// Stands in for Vitamio's library loader; nothing needs loading here.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        // Always true here; Vitamio itself reports whether its native libraries are ready.
        return true;
    }
}
