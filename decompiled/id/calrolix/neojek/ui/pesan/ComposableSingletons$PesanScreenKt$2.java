/*
 * Composable content with no arguments that gives the text "Tulis pesan…" to g4_2.b. The fields of
 * ComposableSingletons$PesanScreenKt hold it as one shared instance.
 */
package id.calrolix.neojek.ui.pesan;

import androidx.compose.runtime.Composer;

import i1.g4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletons$PesanScreenKt$2 extends Lambda implements Function2
{
    public static final ComposableSingletons$PesanScreenKt$2 INSTANCE = new ComposableSingletons$PesanScreenKt$2();

    @Override public Object invoke(Object p1, Object p2)
    {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed)
    {
        // When nothing changed and the composer is skipping, the group is skipped, so the g4_2.b
        // call below does not run again.
        if(($changed & 0x0000000B) == 2 && $composer.getSkipping())
        {
            $composer.skipToGroupEnd();
            return;
        }
        g4_2.b("Tulis pesan…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
    }

    public ComposableSingletons$PesanScreenKt$2()
    {
        super(2);
    }
}
