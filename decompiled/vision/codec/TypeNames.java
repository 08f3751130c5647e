/*
 * Maps input type codes 1 to 9 to names such as Text, Phone or Decimal; any other code, including
 * 0 and negatives, gives Invalid.
 */
package vision.codec;

public abstract class TypeNames {

    public static final boolean isEqual(int i, int i2) {
        return i == i2;
    }

    public static String typeName(int n) {
        return isEqual(n, 1) ? "Text" : isEqual(n, 2) ? "Ascii" : isEqual(n, 3) ? "Number" : isEqual(n, 4) ? "Phone" : isEqual(n, 5) ? "Uri" :
                isEqual(n, 6) ? "Email" : isEqual(n, 7) ? "Password" : isEqual(n, 8) ? "NumberPassword" : isEqual(n, 9) ? "Decimal" : "Invalid";
    }
}
