package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

/**
 * Stand-in for the mediation core's SDK start event.
 */
public class InitAction {
    public String dcid;
    public String dsp;
    public String placementid;
    public String action;

    @Override
    public String toString() {
        return dsp + " " + action + " " + dcid + " " + placementid;
    }

    public static class Builder {
        private final InitAction initAction = new InitAction();

        public Builder(Context context) {
        }

        public Builder dcid(String dcid) {
            initAction.dcid = dcid;
            return this;
        }

        public Builder dsp(String dsp) {
            initAction.dsp = dsp;
            return this;
        }

        public Builder placementid(String placementid) {
            initAction.placementid = placementid;
            return this;
        }

        public Builder action(String action) {
            initAction.action = action;
            return this;
        }

        public InitAction build() {
            return initAction;
        }
    }
}
