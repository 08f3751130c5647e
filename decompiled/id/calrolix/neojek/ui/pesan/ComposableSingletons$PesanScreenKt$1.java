/*
 * Composable content with no arguments that passes the n1_2.a() icon to h1_2.b with the label
 * "Kembali". The fields of ComposableSingletons$PesanScreenKt hold it as one shared instance.
 */
package id.calrolix.neojek.ui.pesan;

import androidx.compose.runtime.Composer;

import i1.h1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import vision.codec.n1_2;

final class ComposableSingletons$PesanScreenKt$1 extends Lambda implements Function2
{
    public static final ComposableSingletons$PesanScreenKt$1 INSTANCE = new ComposableSingletons$PesanScreenKt$1();

    @Override public Object invoke(Object p1, Object p2)
    {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed)
    {
        // This is the Compose skip rule: when the caller reports no changes and the composer is
        // skipping, the previous output is reused.
        if(($changed & 0x0000000B) == 2 && $composer.getSkipping())
        {
            $composer.skipToGroupEnd();
            return;
        }
        h1_2.b(n1_2.a(), "Kembali", null, 0L, $composer, 48, 12);
    }

    public ComposableSingletons$PesanScreenKt$1()
    {
        super(2);
    }
}
