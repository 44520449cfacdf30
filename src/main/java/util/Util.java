package util;

import android.graphics.Color;

import java.util.Random;

public class Util {

    private static final Random random = new Random();

    /**
     * A random colour with the given alpha (0-255).
     */
    public static int getRandomColorWithAlpha(int alpha) {
        return Color.argb(alpha, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
