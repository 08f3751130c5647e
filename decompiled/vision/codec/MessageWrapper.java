/*
 * One class with two roles, picked by mode. Built from two encoder maps and a fallback, it
 * serializes an EncodeTarget through a StreamEncoder into a byte array. When mode is 0, toString
 * instead treats the same fields as a name string and a linked list of value nodes. Because all
 * three fields are untyped, each cast is valid only for the mode matching it.
 */
package vision.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MessageWrapper {
    public Object objectEncoders;
    public Object valueEncoders;
    public Object fallbackEncoder;
    /**
     * Fixed at construction: the map constructor sets 1 and the no-argument one sets 2, and only
     * mode 0 gets the custom toString.
     */
    public final int mode;

    public MessageWrapper() {
        this.mode = 2;
    }

    /**
     * Wraps the in-memory stream in a StreamEncoder with both maps and the fallback, then looks up
     * the encoder registered for EncodeTarget; the map casts require the map-taking constructor.
     */
    public final byte[] encode(EncodeTarget encodeTarget) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Map map = (Map) objectEncoders;
            StreamEncoder context = new StreamEncoder(byteArrayOutputStream, map, (Map) valueEncoders, (encoders.ObjectEncoder) fallbackEncoder);
            encoders.Encoder encoder = (encoders.ObjectEncoder) map.get(EncodeTarget.class);
            // A missing registration throws EncoderException rather than returning empty bytes.
            if (encoder == null) {
                throw new encoders.EncoderException("No encoder for ".concat(String.valueOf(EncodeTarget.class)));
            }

            encoder.encode(encodeTarget, context);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException unused) {
            return byteArrayOutputStream.toByteArray();
        }
    }

    public MessageWrapper(HashMap hashMap, HashMap hashMap2, FallbackEncoder fallback) {
        this.mode = 1;

        objectEncoders = hashMap;
        valueEncoders = hashMap2;
        fallbackEncoder = fallback;
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 0:
                {
                    // Prints "name{value, value, ...}" from the linked value nodes.
                    StringBuilder builder = new StringBuilder(32);
                    builder.append((String) objectEncoders);
                    builder.append('{');
                    // valueEncoders is the head node, whose own value is skipped; printing starts
                    // at its next node.
                    ValueNode node = (ValueNode) ((ValueNode) valueEncoders).next;
                    String separator = "";
                    while (node != null) {
                        Object value = node.value;
                        builder.append(separator);
                        // An array is wrapped in a one-element array so deepToString prints its
                        // nested contents, and the outer brackets are cut off: int[]{1, 2} becomes
                        // "[[1, 2]]", appended as "[1, 2]".
                        if (value != null && value.getClass().isArray()) {
                            String text = Arrays.deepToString(new Object[]{value});
                            builder.append(text, 1, text.length() - 1);
                        } else {
                            builder.append(value);
                        }
                        node = (ValueNode) node.next;
                        // The separator is empty only before the first value.
                        separator = ", ";
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }
}
