/*
 * Supplies a new zo wrapping whatever the injected provider returns, built fresh on each get call;
 * the lg module argument is accepted but not stored.
 */
package com.google.android.appsupport;

public final class AdResponseProvider implements ValueFactory {
    private final ValueProvider<com.google.android.gms.internal.ads.hn> provider;

    public AdResponseProvider(com.google.android.gms.internal.ads.lg module, ValueProvider<com.google.android.gms.internal.ads.hn> provider){
        this.provider = provider;
    }

    @Override
    public final Object get() {
        final com.google.android.gms.internal.ads.hn gmsg = provider.get();
        return new com.google.android.gms.internal.ads.zo(gmsg);
    }
}
