// Stand-in for the image library's options builder (package z0) that app.config.ComponentConfig
// hands to applyOptions. No code sets an option through it, so it holds none.
package z0;

public class ConfigBuilder {
}
