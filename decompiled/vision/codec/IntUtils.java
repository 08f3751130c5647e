/*
 * Returns whether two ints are equal, using plain primitive comparison.
 */
package vision.codec;

public abstract class IntUtils {

    public static final boolean isEqual(int i, int i2) {
        return i == i2;
    }
}
