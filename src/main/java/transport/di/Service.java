package transport.di;

/**
 * The service the transport module hands out; the factories give a new one on each call.
 */
public class Service {
}
