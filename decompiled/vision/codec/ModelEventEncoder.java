/*
 * A singleton object encoder describing three fields: modelType with tag 1, isSuccessful with tag
 * 2 and modelName with tag 3.
 */
package vision.codec;

public final class ModelEventEncoder implements encoders.ObjectEncoder {
    public static final ModelEventEncoder INSTANCE = new ModelEventEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        common.FieldDescriptorBuilder modelTypeField = encoders.FieldDescriptors.builder("modelType");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        common.FieldDescriptorBuilder isSuccessfulField = descriptors.FieldSteps.tagAndNext(tag1, modelTypeField, "isSuccessful");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        common.FieldDescriptorBuilder modelNameField = descriptors.FieldSteps.tagAndNext(tag2, isSuccessfulField, "modelName");
        proto.TagBuilder tag3 = new proto.TagBuilder(3, 0);
        tag3.tag = 3;
        descriptors.FieldSteps.tagAndBuild(tag3, modelNameField);
    }
}
