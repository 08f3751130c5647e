/*
 * A singleton object encoder describing one field, useRecognition, with tag 1.
 */
package vision.codec;

public final class RecognitionEncoder implements encoders.ObjectEncoder {
    public static final RecognitionEncoder INSTANCE = new RecognitionEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        common.FieldDescriptorBuilder useRecognitionField = encoders.FieldDescriptors.builder("useRecognition");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        descriptors.FieldSteps.tagAndBuild(tag1, useRecognitionField);
    }
}
