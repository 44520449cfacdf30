/*
 * Exposes ServiceModule.provideAlternateService as a Dagger Factory. create() returns one shared
 * instance, and each get() calls the module method again, so no Service is cached here.
 */
package transport.di;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class AlternateProvidesFactory implements Factory<Service> {

  public static AlternateProvidesFactory create() {
    // The holder class is initialized on first access, which creates the single instance lazily
    // and thread-safely through JVM class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static Service provide() {
    Service service = ServiceModule.provideAlternateService();

    // A null Service throws NullPointerException with this message.
    return Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Service get() {
    return provide();
  }

  private abstract static class InstanceHolder {
    private static final AlternateProvidesFactory INSTANCE = new AlternateProvidesFactory();
  }
}
