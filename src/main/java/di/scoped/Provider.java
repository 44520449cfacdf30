/*
 * Supplies an object on each get() call, as each implementation decides.
 */
package di.scoped;

public interface Provider {
  Object get();
}
