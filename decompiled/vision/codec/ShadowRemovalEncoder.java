/*
 * A singleton object encoder describing one field, shadowRemovalType, with tag 1, built from one
 * name and one TagBuilder.
 */
package vision.codec;

public final class ShadowRemovalEncoder implements encoders.ObjectEncoder {
    public static final ShadowRemovalEncoder INSTANCE = new ShadowRemovalEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        common.FieldDescriptorBuilder shadowRemovalTypeField = encoders.FieldDescriptors.builder("shadowRemovalType");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        descriptors.FieldSteps.tagAndBuild(tag1, shadowRemovalTypeField);
    }
}
