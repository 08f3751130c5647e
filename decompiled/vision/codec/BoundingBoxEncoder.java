/*
 * A singleton object encoder whose static block describes four fields, width, height, startX and
 * startY, tagged 1 to 4 in that order. Each tagAndNext call takes a tag, the previous field's
 * builder and the next field's name, and returns the next builder. tagAndBuild takes the last tag
 * and builder, so the order of names sets each field's tag.
 */
package vision.codec;

public final class BoundingBoxEncoder implements encoders.ObjectEncoder {
    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.activity.b_2.y(obj);
        encoders.EncoderContext context = (encoders.EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors with their protobuf tags.
    static {
        common.FieldDescriptorBuilder widthField = encoders.FieldDescriptors.builder("width");
        proto.TagBuilder tag1 = new proto.TagBuilder(3, 0);
        tag1.tag = 1;
        common.FieldDescriptorBuilder heightField = descriptors.FieldSteps.tagAndNext(tag1, widthField, "height");
        proto.TagBuilder tag2 = new proto.TagBuilder(3, 0);
        tag2.tag = 2;
        common.FieldDescriptorBuilder startXField = descriptors.FieldSteps.tagAndNext(tag2, heightField, "startX");
        proto.TagBuilder tag3 = new proto.TagBuilder(3, 0);
        tag3.tag = 3;
        common.FieldDescriptorBuilder startYField = descriptors.FieldSteps.tagAndNext(tag3, startXField, "startY");
        proto.TagBuilder tag4 = new proto.TagBuilder(3, 0);
        tag4.tag = 4;
        descriptors.FieldSteps.tagAndBuild(tag4, startYField);
    }
}
