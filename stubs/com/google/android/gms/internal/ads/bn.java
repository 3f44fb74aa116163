package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's (obfuscated) bn: the recorded answer of a boolean signal.
 */
public enum bn {
    ENUM_TRUE, ENUM_FALSE, ENUM_FAILURE
}
