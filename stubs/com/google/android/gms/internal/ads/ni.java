package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's (obfuscated) ni: the builder of a signal record; O(bn) takes its
 * answer (no ad service here keeps it).
 */
public class ni {

    public ni O(bn answer) {
        return this;
    }
}
