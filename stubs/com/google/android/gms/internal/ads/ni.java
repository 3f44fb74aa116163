package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's (obfuscated) ni: the builder of a signal record; O(bn) sets its answer.
 */
public class ni {
    private bn answer;

    public ni O(bn answer) {
        this.answer = answer;
        return this;
    }
}
