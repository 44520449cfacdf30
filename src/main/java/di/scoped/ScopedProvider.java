package di.scoped;

public class ScopedProvider implements Provider {
  /**
   * Sentinel meaning "not computed yet". Because of it, a null result from the delegate is cached
   * like any other value.
   */
  private static final Object UNINITIALIZED = new Object();
  private volatile Object instance = UNINITIALIZED;
  private volatile Provider delegate;

  private ScopedProvider(Provider delegate) {
    this.delegate = delegate;
  }


  /**
   * An existing ScopedProvider is returned unchanged, so wrapping twice never adds a second cache
   * layer.
   */
  public static Provider of(Provider delegate)  {
    if (delegate == null) {
      throw new IllegalArgumentException("delegate cannot be null");
    }
    return (delegate instanceof ScopedProvider) ? delegate : new ScopedProvider(delegate);
  }

  @Override
  public Object get() {
    // Double-checked locking. The first read skips the lock once a value is cached; instance must
    // stay volatile for this to work.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          Object value = delegate.get();
          instance = result = checkReentrance(instance, value);
          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }
    return result;
  }

  /**
   * Returns newInstance unless a different value was already cached. In that case it throws
   * instead of replacing it.
   */
  public static Object checkReentrance(Object cachedInstance, Object newInstance) {
    if (cachedInstance != UNINITIALIZED && cachedInstance != newInstance) {
      // The scoped provider was reentrantly invoked. This is likely due to a circular
      // dependency.

      throw new IllegalStateException(
        "Scoped provider was invoked recursively returning "
          + "different results: "
          + cachedInstance
          + " & "
          + newInstance
          + ". This is likely due to a "
          + "circular dependency.");
    }
    return newInstance;
  }
}
