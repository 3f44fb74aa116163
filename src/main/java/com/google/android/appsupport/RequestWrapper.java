/*
 * Pairs a PendingRequest with the integer handed to WrapperBase.
 */
package com.google.android.appsupport;

final class RequestWrapper extends WrapperBase {
    public final PendingRequest request;

    public RequestWrapper(int i, PendingRequest request) {
        super(i);
        this.request = request;
    }
}
