package vision.codec;

public final class SubjectSegmenterEncoder implements encoders.ObjectEncoder {
    public static final SubjectSegmenterEncoder INSTANCE = new SubjectSegmenterEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        // Tags follow chain order: subjectSegmenterOptions 1, errorCode 2. tagAndNext tags the
        // pending field and opens the next one, and tagAndBuild closes the last.
        common.FieldDescriptorBuilder segmenterOptionsField = encoders.FieldDescriptors.builder("subjectSegmenterOptions");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        common.FieldDescriptorBuilder errorCodeField = descriptors.FieldSteps.tagAndNext(tag1, segmenterOptionsField, "errorCode");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        descriptors.FieldSteps.tagAndBuild(tag2, errorCodeField);
    }
}
