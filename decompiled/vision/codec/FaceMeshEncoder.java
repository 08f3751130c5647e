/*
 * A singleton object encoder describing two fields: isFaceMeshEnabled with tag 1 and useCase with
 * tag 2.
 */
package vision.codec;

public final class FaceMeshEncoder implements encoders.ObjectEncoder {
    public static final FaceMeshEncoder INSTANCE = new FaceMeshEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        common.FieldDescriptorBuilder faceMeshField = encoders.FieldDescriptors.builder("isFaceMeshEnabled");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        // tagAndNext gets tag 1 and the first builder and returns the useCase builder, which
        // tagAndBuild completes with tag 2.
        common.FieldDescriptorBuilder useCaseField = descriptors.FieldSteps.tagAndNext(tag1, faceMeshField, "useCase");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        descriptors.FieldSteps.tagAndBuild(tag2, useCaseField);
    }
}
