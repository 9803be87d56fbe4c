package com.xiaomi.ad.common.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the mediation core's file locations.
 */
public class c_2 {
    /**
     * That file in that folder under the app's files dir.
     */
    public static File a(Context context, String folder, String name) {
        return new File(new File(context.getFilesDir(), folder), name);
    }
}
