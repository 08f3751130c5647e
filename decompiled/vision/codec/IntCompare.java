/*
 * Returns whether two ints are equal, using plain primitive comparison.
 */
package vision.codec;

public abstract class IntCompare {

    public static final boolean isSame(int n, int n2) {
        return n == n2;
    }
}
