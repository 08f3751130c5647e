/*
 * A singleton object encoder describing five fields in tag order: errorCode 1, hasResult 2,
 * isColdCall 3, imageInfo 4 and recognizerOptions 5. Each tagAndNext passes the previous builder
 * forward with its tag, and tagAndBuild completes the last one.
 */
package vision.codec;

public final class RecognitionEventEncoder implements encoders.ObjectEncoder {
    public static final RecognitionEventEncoder INSTANCE = new RecognitionEventEncoder();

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
        common.FieldDescriptorBuilder hasResultField = descriptors.FieldSteps.tagAndNext(tag1, errorCodeField, "hasResult");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        common.FieldDescriptorBuilder isColdCallField = descriptors.FieldSteps.tagAndNext(tag2, hasResultField, "isColdCall");
        proto.TagBuilder tag3 = new proto.TagBuilder(3, 0);
        tag3.tag = 3;
        common.FieldDescriptorBuilder imageInfoField = descriptors.FieldSteps.tagAndNext(tag3, isColdCallField, "imageInfo");
        proto.TagBuilder tag4 = new proto.TagBuilder(3, 0);
        tag4.tag = 4;
        // recognizerOptions is the final name, so it gets tag 5 from tagAndBuild; adding a field
        // means adding another tagAndNext step before it.
        common.FieldDescriptorBuilder recognizerOptionsField = descriptors.FieldSteps.tagAndNext(tag4, imageInfoField, "recognizerOptions");
        proto.TagBuilder tag5 = new proto.TagBuilder(3, 0);
        tag5.tag = 5;
        descriptors.FieldSteps.tagAndBuild(tag5, recognizerOptionsField);
    }
}
