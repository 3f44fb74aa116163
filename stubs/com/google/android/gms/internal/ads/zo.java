package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's (obfuscated) zo: an ad response made from an hn.
 */
public class zo {
    private final hn value;

    public zo(hn value) {
        this.value = value;
    }
}
