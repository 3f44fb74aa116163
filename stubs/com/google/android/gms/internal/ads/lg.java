package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's (obfuscated) lg: the module a provider belongs to.
 */
public class lg {
}
