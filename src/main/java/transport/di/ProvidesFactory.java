/*
 * Exposes ServiceModule.provideService as a Dagger Factory. create() returns a lazily created
 * shared instance, and get() asks the module for a Service on every call.
 */
package transport.di;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class ProvidesFactory implements Factory<Service> {

  public static ProvidesFactory create() {
    return ProvidesFactory.InstanceHolder.INSTANCE;
  }

  public static Service provide() {
    Service service = ServiceModule.provideService();
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Service get() {
    return provide();
  }

  private abstract static class InstanceHolder {
    private static final ProvidesFactory INSTANCE = new ProvidesFactory();
  }
}
