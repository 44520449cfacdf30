// Stand-in for datatransport's repackaged Dagger runtime (not served): its Factory is Dagger's.
package com.google.android.datatransport.runtime.dagger.internal;

public interface Factory<T> extends dagger.internal.Factory<T> {
}
