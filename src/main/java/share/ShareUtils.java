/*
 * Shares a view as a picture with a caption. captureView draws the view into a new bitmap, and
 * shareImage offers that bitmap and the text through the system chooser.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * Shares a picture of a view together with a text.
 */
public class ShareUtils {

    public static Bitmap captureView(View view) {
        // Each side is at least 1 pixel because createBitmap rejects a zero width or height, so a
        // view that has not been laid out yet gives a blank 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void shareImage(Activity activity, Bitmap bitmap, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // When the image cannot be added to the media store the path is null, and the chooser gets
        // a plain-text share.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", text);
        if (path != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            intent.setType("image/png");
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
