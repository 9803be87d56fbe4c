package com.xiaomi.ad.common.diagnosis;

/**
 * Stand-in for the mediation core's diagnosis records: a record is its key and what came with it.
 */
public class e_2 {
    public static String b(String key) {
        return key;
    }

    public static String c(String key, String code, String message) {
        return key + " " + code + " " + message;
    }

    public static String d(String key, Exception exception) {
        return key + " " + exception;
    }
}
