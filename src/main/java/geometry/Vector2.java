/*
 * Mutable 2D float vector with an in-place set method and static helpers that return new vectors,
 * used for lengths, dot products and directions.
 */
package geometry;

public class Vector2 {
    public static final Vector2 UNIT_X = new Vector2(1.0f, 0.0f);
    public float x;
    public float y;

    public Vector2() {
        this(0.0f, 0.0f);
    }

    public static Vector2 normalize(Vector2 v) {
        float len = v.length();
        // A zero-length input divides 0 by 0, which gives NaN components.
        return new Vector2(v.x / len, v.y / len);
    }

    public static Vector2 subtract(Vector2 lhs, Vector2 rhs) {
        return new Vector2(lhs.x - rhs.x, lhs.y - rhs.y);
    }

    public float dot(Vector2 other) {
        return (this.x * other.x) + (this.y * other.y);
    }

    public float length() {
        return (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
