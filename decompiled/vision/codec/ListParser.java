/*
 * Abstract contract that takes a string and a list and returns a list.
 */
package vision.codec;

import java.util.List;

public abstract class ListParser {

    public abstract List parseAll(String str, List list);
}
