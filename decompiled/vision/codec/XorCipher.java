/*
 * The key position n is carried across segments, so the key continues where the previous segment
 * stopped instead of restarting. After each segment the cursor seeks past it, and the loop ends
 * when seek returns -1.
 */
package vision.codec;

public abstract class XorCipher {

    // XORs every readable segment of the cursor's buffer with the repeating key.
    public static void xorStream(buffers.BufferCursor cursor, byte[] key) {
        checks.NullChecks.checkParameterNotNull(cursor, "cursor");
        checks.NullChecks.checkParameterNotNull(key, "key");
        int n = 0;
        int length = key.length;
        do {
            byte[] bytes = cursor.data;
            int start = cursor.start;
            int end = cursor.end;
            if (bytes != null) {
                for (int i = start; i < end; i++) {
                    // Example: a key of length 3 yields positions 0, 1, 2, 0, and so on. An empty
                    // key throws ArithmeticException at the first byte.
                    int index = n % length;
                    bytes[i] ^= key[index];
                    n = index + 1;
                }
            }
            // The next seek target is 0 when the offset is -1, otherwise the current offset plus
            // this segment's length.
            long offset = cursor.offset;
            buffers.DataBuffer buffer = cursor.buffer;
            checks.NullChecks.checkNotNull(buffer);
            // An offset already equal to the buffer size throws IllegalStateException instead of
            // seeking.
            if (offset == buffer.size) {
                throw new IllegalStateException("no more bytes".toString());
            }
        } while (cursor.seek(cursor.offset == -1 ? 0 : ((long) (cursor.end - cursor.start)) + cursor.offset) != -1);
    }
}
