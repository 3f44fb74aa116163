package com.google.android.appsupport;

/**
 * A request that has not been answered yet.
 */
public interface PendingRequest {
}
