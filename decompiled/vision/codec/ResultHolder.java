/*
 * Copies the five slots of a value holder into typed fields; a slot of the wrong type throws
 * ClassCastException during construction.
 */
package vision.codec;

public final class ResultHolder {
    public final ScanFormat meta;
    public final ScanPoint header;
    public final ImmutableList items;
    public final ImmutableList extras;
    public final ScanExtras tail;

    public ResultHolder(common.ValueHolder holder) {
        meta = (ScanFormat) holder.first;
        header = (ScanPoint) holder.second;
        items = (ImmutableList) holder.third;
        extras = (ImmutableList) holder.fourth;
        tail = (ScanExtras) holder.fifth;
    }
}
