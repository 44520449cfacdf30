/*
 * Checks AdsGlideModule in two ways. Through Glide's normal setup, a download lands under the
 * external cache dir's glideCache folder, and an opaque JPEG decodes as ARGB_8888. Called
 * directly, applyOptions with no external cache dir puts glideCache under the app's cache dir.
 */
package com.eltaria.adnetwork.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.request.FutureTarget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class AdsGlideModuleTest {

  // Glide is a singleton that outlives a test's Application: start and leave it unset (requests go
  // through an activity, as Glide keeps one RequestManager for the application context).
  @Before
  @After
  public void resetGlide() throws Exception {
    // tearDown is not public, so it is made accessible and called on no instance, being static.
    Method tearDown = Glide.class.getDeclaredMethod("tearDown");
    tearDown.setAccessible(true);
    tearDown.invoke(null);
  }

  /**
   * FutureTarget.get blocks until Glide delivers. It runs on a separate thread while this thread
   * idles the main looper for up to about 5 seconds, so results posted there can arrive;
   * result.get then returns the value or rethrows the failure.
   */
  private static <T> T await(final FutureTarget<T> target) throws Exception {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Future<T> result = executor.submit(new Callable<T>() {
      @Override
      public T call() throws Exception {
        return target.get();
      }
    });
    for (int i = 0; i < 500 && !result.isDone(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    executor.shutdown();
    return result.get();
  }

  @Test
  public void manifestModuleSetsDiskCacheAndDecodeFormat() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    // JPEG has no alpha, so this image is opaque, the case the decode format check needs.
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
    File image = new File(app.getCacheDir(), "ad.jpg");
    try (FileOutputStream out = new FileOutputStream(image)) {
      jpeg.writeTo(out);
    }
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // downloadOnly yields the file Glide wrote to its disk cache, whose path shows where the cache
    // lives.
    File cached = await(Glide.with(activity).load(image).downloadOnly(8, 8));
    assertTrue(cached.getPath().startsWith(app.getExternalCacheDir() + "/glideCache/"));
    // Glide's own default would decode an opaque JPEG as RGB_565.
    Bitmap bitmap = await(Glide.with(activity).load(jpeg.toByteArray()).asBitmap().into(8, 8));
    assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
  }

  @Test
  public void withoutExternalStorageTheCacheGoesUnderTheAppCacheDir() {
    Application app = RuntimeEnvironment.getApplication();
    GlideBuilder builder = new GlideBuilder(app) {
      @Override
      public GlideBuilder setDiskCache(DiskCache.Factory factory) {
        // build() on the factory is what makes the cache directory, so it runs here instead of
        // when Glide builds itself.
        factory.build();
        return super.setDiskCache(factory);
      }
    };
    // A context whose getExternalCacheDir returns null stands for a device without external
    // storage.
    new AdsGlideModule().applyOptions(new ContextWrapper(app) {
      @Override
      public File getExternalCacheDir() {
        return null;
      }
    }, builder);
    assertTrue(new File(app.getCacheDir(), "glideCache").isDirectory());
  }
}
