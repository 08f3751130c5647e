/*
 * Lazy-list item content that shows the placeholder line "Belum ada percakapan." through g4_2.b in
 * the NeoColors muted colour. Unlike the two headings, it passes no weight.
 */
package id.calrolix.neojek.ui.pesan;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import i1.g4_2;

import id.calrolix.neojek.ui.theme.NeoColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletons$PesanScreenKt$6 extends Lambda implements Function3
{
    public static final ComposableSingletons$PesanScreenKt$6 INSTANCE = new ComposableSingletons$PesanScreenKt$6();

    @Override public Object invoke(Object p1, Object p2, Object p3)
    {
        this.invoke((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope $this$item, Composer $composer, int $changed)
    {
        // A null item scope stops here with an exception.
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // This is the same 0x51 == 16 skip test the heading items use, so an unchanged, skipping
        // composition leaves the earlier output as it is.
        if(($changed & 0x00000051) == 16 && $composer.getSkipping())
        {
            $composer.skipToGroupEnd();
            return;
        }
        g4_2.b("Belum ada percakapan.", null, NeoColors.INSTANCE.getMuted_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131066);
    }

    public ComposableSingletons$PesanScreenKt$6()
    {
        super(3);
    }
}
