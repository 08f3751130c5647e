/*
 * An immutable window of length elements beginning at offset in a source list, sharing the
 * source's backing array without copying.
 */
package vision.codec;

public final class SubList extends ImmutableList {
    public final transient int offset;
    public final transient int length;
    public final ImmutableList source;

    public SubList(ImmutableList source, int i, int i2) {
        this.source = source;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int arrayEnd() {
        // Example: a source starting at 2 with offset 3 and length 4 gives start 5 and end 9.
        return source.arrayStart() + offset + length;
    }

    @Override
    public final int arrayStart() {
        return source.arrayStart() + offset;
    }

    @Override
    public final Object get(int i) {
        CodecUtils.checkElementIndex(i, length);
        // The index is checked against length before offset is added.
        return source.get(i + offset);
    }

    @Override
    public final Object[] backingArray() {
        return source.backingArray();
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        CodecUtils.checkPositionIndexes(i, i2, length);
        int i3 = offset;
        // Nested windows collapse onto the source: subList(1, 3) of a window at offset 5 asks the
        // source for 6 to 8.
        return source.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return length;
    }
}
