/*
 * Checks that (4,6) minus (1,2) gives (3,4), whose unit vector has length 1 and dot 0.6 with
 * UNIT_X, and that normalizing the zero vector yields NaN.
 */
package geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Vector2Test {

    @Test
    public void normalizeSubtractAndDot() {
        Vector2 v = Vector2.normalize(Vector2.subtract(new Vector2(4f, 6f), new Vector2(1f, 2f)));
        assertEquals(1f, v.length(), 1e-6f);
        assertEquals(0.6f, v.dot(Vector2.UNIT_X), 1e-6f);
        assertTrue(Float.isNaN(Vector2.normalize(new Vector2()).x));
    }
}
