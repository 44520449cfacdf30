/*
 * Two static factories, each building a fresh Service on every call.
 */
package transport.di;

public abstract class ServiceModule {

    public static Service provideService() {
        return new Service();
    }

    public static Service provideAlternateService() {
        return new Service();
    }
}
