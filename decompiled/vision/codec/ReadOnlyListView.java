/*
 * A list view that takes its size from the source ImmutableList and reads each element from the
 * source by the same index.
 */
package vision.codec;

public final class ReadOnlyListView extends ListBase {
    public final ImmutableList source;

    public ReadOnlyListView(ImmutableList source, int i) {
        super(source.size(), i);
        this.source = source;
    }

    @Override
    public final Object elementAt(int i) {
        return source.get(i);
    }
}
