package app.ui.tint;

import static org.junit.Assert.*;

import android.R.attr;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TintStateBuilderTest {

    @Test
    public void pressedAndDisabledLayersFadeAndAllTint() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        TintStateBuilder.of(view).setBitmap(bitmap).setTintColor(Color.RED).apply();
        Drawable drawable = view.getDrawable();

        int[][] states = {{attr.state_pressed, attr.state_enabled}, {}, {attr.state_enabled},
                {attr.state_focused, attr.state_enabled}};
        int[] alphas = {0x42, 0x42, 0xFF, 0xFF};
        for (int i = 0; i < states.length; i++) {
            drawable.setState(states[i]);
            assertEquals(alphas[i], Color.alpha(((BitmapDrawable) drawable.getCurrent()).getBitmap().getPixel(0, 0)));
        }
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), drawable.getCurrent().getColorFilter());
    }
}
