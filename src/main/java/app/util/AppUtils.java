package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public class AppUtils {

    /**
     * The mark in an HTML template asset that the text replaces.
     */
    public static final String TEXT_MARK = "{{definition}}";

    public static void shuffle(List list) {
        Collections.shuffle(list);
    }

    public static String reverse(String text) {
        return new StringBuilder(text).reverse().toString();
    }

    /**
     * Writes the asset, with TEXT_MARK replaced by text, to outName in the external files dir dir.
     * Returns false when that fails.
     */
    public static boolean copyAssetToExternal(Context context, String asset, String outName,
                                              String dir, String text) {
        try (InputStream in = context.getAssets().open(asset);
             ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String page = new String(bytes.toByteArray(), StandardCharsets.UTF_8).replace(TEXT_MARK, text);
            try (OutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(dir), outName))) {
                out.write(page.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
