/*
 * Turns a model of any type, with the requested width and height, into a DataFetcher for its data.
 */
package loader;

import fetcher.DataFetcher;

public interface ModelLoader {

  DataFetcher getFetcher(Object model, int width, int height);
}
