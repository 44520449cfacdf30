package app.config;

import android.content.Context;

import loader.LoaderRegistry;
import z0.ConfigBuilder;

/**
 * Implementations receive the context so options and components can depend on resources.
 */
public interface ComponentConfig {
    void applyOptions(Context context, ConfigBuilder configBuilder);

    void registerComponents(Context context, LoaderRegistry componentRegistry);
}
