// Stand-in for datatransport's repackaged Dagger runtime (not served): hands on to Dagger's
// Preconditions.
package com.google.android.datatransport.runtime.dagger.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return dagger.internal.Preconditions.checkNotNull(reference, errorMessage);
    }
}
