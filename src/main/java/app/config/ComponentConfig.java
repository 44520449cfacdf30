/*
 * Contract with two Glide hooks, one given a GlideBuilder and one given the Glide instance.
 */
package app.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public interface ComponentConfig {
    void applyOptions(Context context, GlideBuilder configBuilder);

    void registerComponents(Context context, Glide componentRegistry);
}
