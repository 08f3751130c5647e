/*
 * A singleton object encoder describing one field, errorCode, with tag 1; with a single field,
 * tagAndBuild is called directly and tagAndNext is not needed.
 */
package vision.codec;

public final class ErrorEncoder implements encoders.ObjectEncoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        common.FieldDescriptorBuilder errorCodeField = encoders.FieldDescriptors.builder("errorCode");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        descriptors.FieldSteps.tagAndBuild(tag1, errorCodeField);
    }
}
