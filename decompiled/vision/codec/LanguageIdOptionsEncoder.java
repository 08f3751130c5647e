/*
 * A singleton object encoder describing three confidence-threshold fields:
 * identifyLanguageConfidenceThreshold with tag 1, identifyAllLanguagesConfidenceThreshold with tag
 * 2 and confidenceThreshold with tag 3.
 */
package vision.codec;

public final class LanguageIdOptionsEncoder implements encoders.ObjectEncoder {
    public static final LanguageIdOptionsEncoder INSTANCE = new LanguageIdOptionsEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        // The first builder starts the chain; tagAndNext gives it tag 1 and returns the builder
        // for the next name, and tagAndBuild gives the last one tag 3.
        common.FieldDescriptorBuilder languageThresholdField = encoders.FieldDescriptors.builder("identifyLanguageConfidenceThreshold");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        common.FieldDescriptorBuilder allLanguagesThresholdField = descriptors.FieldSteps.tagAndNext(tag1, languageThresholdField, "identifyAllLanguagesConfidenceThreshold");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        common.FieldDescriptorBuilder confidenceThresholdField = descriptors.FieldSteps.tagAndNext(tag2, allLanguagesThresholdField, "confidenceThreshold");
        proto.TagBuilder tag3 = new proto.TagBuilder(3, 0);
        tag3.tag = 3;
        descriptors.FieldSteps.tagAndBuild(tag3, confidenceThresholdField);
    }
}
