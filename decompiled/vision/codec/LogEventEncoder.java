/*
 * A singleton object encoder describing three fields: logEventKey with tag 1, eventCount with tag
 * 2 and inferenceDurationStats with tag 3.
 */
package vision.codec;

public final class LogEventEncoder implements encoders.ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        common.FieldDescriptorBuilder logEventKeyField = encoders.FieldDescriptors.builder("logEventKey");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        common.FieldDescriptorBuilder eventCountField = descriptors.FieldSteps.tagAndNext(tag1, logEventKeyField, "eventCount");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        // The third name is tagged 3 by tagAndBuild, which ends the chain.
        common.FieldDescriptorBuilder durationStatsField = descriptors.FieldSteps.tagAndNext(tag2, eventCountField, "inferenceDurationStats");
        proto.TagBuilder tag3 = new proto.TagBuilder(3, 0);
        tag3.tag = 3;
        descriptors.FieldSteps.tagAndBuild(tag3, durationStatsField);
    }
}
