package com.solnelix.sdk;

import android.content.Context;

/**
 * Stand-in for the outside SDK's service start (not served by any registry): it starts nothing.
 */
public class SolneLixUtils {
    public static void solneLixInit(Context context, String apiKey) {
    }
}
