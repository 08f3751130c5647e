/*
 * A singleton object encoder describing three fields in tag order: errorCode 1, imageInfo 2 and
 * isColdCall 3.
 */
package vision.codec;

public final class ImageInfoEncoder implements encoders.ObjectEncoder {
    public static final ImageInfoEncoder INSTANCE = new ImageInfoEncoder();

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
        // Each step hands the previous builder forward with its tag, so inserting a field shifts
        // the tags of all fields after it.
        common.FieldDescriptorBuilder imageInfoField = descriptors.FieldSteps.tagAndNext(tag1, errorCodeField, "imageInfo");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        common.FieldDescriptorBuilder isColdCallField = descriptors.FieldSteps.tagAndNext(tag2, imageInfoField, "isColdCall");
        proto.TagBuilder tag3 = new proto.TagBuilder(3, 0);
        tag3.tag = 3;
        descriptors.FieldSteps.tagAndBuild(tag3, isColdCallField);
    }
}
