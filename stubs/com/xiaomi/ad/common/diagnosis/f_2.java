package com.xiaomi.ad.common.diagnosis;

import com.xiaomi.ad.common.util.b_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the mediation core's diagnosis: each record is logged and kept.
 */
public class f_2 {
    private static final String TAG = "Diagnosis";
    public static final List<String> records = new CopyOnWriteArrayList<>();

    public static void d(String record) {
        b_2.b(TAG, record);
        records.add(record);
    }

    public static void i(String record) {
        b_2.h(TAG, record);
        records.add(record);
    }

    public static void k(String record) {
        b_2.l(TAG, record);
        records.add(record);
    }
}
