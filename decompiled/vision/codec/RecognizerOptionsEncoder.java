/*
 * A singleton object encoder describing three fields: options with tag 1, eventType with tag 2 and
 * errorCode with tag 3.
 */
package vision.codec;

public final class RecognizerOptionsEncoder implements encoders.ObjectEncoder {
    public static final RecognizerOptionsEncoder INSTANCE = new RecognizerOptionsEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        common.FieldDescriptorBuilder optionsField = encoders.FieldDescriptors.builder("options");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        common.FieldDescriptorBuilder eventTypeField = descriptors.FieldSteps.tagAndNext(tag1, optionsField, "eventType");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        common.FieldDescriptorBuilder errorCodeField = descriptors.FieldSteps.tagAndNext(tag2, eventTypeField, "errorCode");
        proto.TagBuilder tag3 = new proto.TagBuilder(3, 0);
        tag3.tag = 3;
        descriptors.FieldSteps.tagAndBuild(tag3, errorCodeField);
    }
}
