/*
 * Takes a single-value holder and casts its value to ImageData.
 */
package vision.codec;

public final class RecordHolder {

    public final ImageData vision;

    public RecordHolder(model.SingleValueHolder holder) {
        this.vision = (ImageData) holder.value;
    }
}
