package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import com.xiaomi.ad.common.util.b_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the mediation core's tracking, an ad service: each event is logged and kept as
 * text, "dsp ACTION ...".
 */
public class MediationTracker {
    private static final String TAG = "MediationTracker";
    public final List<String> events = new CopyOnWriteArrayList<>();

    public MediationTracker(Context context) {
    }

    public void trackAction(InitAction action) {
        keep(action.toString());
    }

    public void trackInteraction(String dsp, String action) {
        keep(dsp + " " + action);
    }

    public void trackError(String dsp, String action, int code, String message) {
        keep(dsp + " " + action + " " + code + " " + message);
    }

    private void keep(String event) {
        b_2.b(TAG, event);
        events.add(event);
    }
}
