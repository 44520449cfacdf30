package loader;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most size entries keyed by model, width and height; the least recently used goes first.
 */
public class ModelCache {

  private final Map<Object, Object> entries;

  public ModelCache(final int size) {
    entries = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > size;
      }
    };
  }

  public Object get(Object model, int width, int height) {
    return entries.get(Arrays.asList(model, width, height));
  }

  public void put(Object model, int width, int height, Object value) {
    entries.put(Arrays.asList(model, width, height), value);
  }
}
