package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's (obfuscated) hn: the value an ad response is made from.
 */
public class hn {
}
