/*
 * Lazy-list item content that shows the section heading "Riwayat chat" through g4_2.b, in the
 * NeoColors deep-blue colour with the m_2.V weight. It differs from the "Trip aktif" heading only
 * in its text.
 */
package id.calrolix.neojek.ui.pesan;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import d3.m_2;

import i1.g4_2;

import id.calrolix.neojek.ui.theme.NeoColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletons$PesanScreenKt$5 extends Lambda implements Function3
{
    public static final ComposableSingletons$PesanScreenKt$5 INSTANCE = new ComposableSingletons$PesanScreenKt$5();

    @Override public Object invoke(Object p1, Object p2, Object p3)
    {
        this.invoke((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope $this$item, Composer $composer, int $changed)
    {
        // The item scope must not be null; this check throws before any drawing happens.
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // When no input changed and the composer is skipping, the whole item group is skipped
        // rather than called again.
        if(($changed & 0x00000051) == 16 && $composer.getSkipping())
        {
            $composer.skipToGroupEnd();
            return;
        }
        m_2 weights = m_2.R;
        m_2 weight = m_2.V;
        g4_2.b("Riwayat chat", null, NeoColors.INSTANCE.getBlueDeep_0d7_KjU(), 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 196614, 0, 131034);
    }

    public ComposableSingletons$PesanScreenKt$5()
    {
        super(3);
    }
}
