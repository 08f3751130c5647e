/*
 * Composable content that draws a send icon tinted with the NeoColors blue and labelled "Kirim".
 * It builds the icon's vector image, a 24 by 24 image called "AutoMirrored.Filled.Send", once and
 * keeps it in the static field q1_2.a. Every later composition reuses that image instead of
 * building its path again.
 */
package id.calrolix.neojek.ui.pesan;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import c2.n0_2;
import c2.r_2;

import g2.e_2;
import g2.h0_2;

import i1.h1_2;

import id.calrolix.neojek.ui.theme.NeoColors;

import java.util.ArrayList;

import k8.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import vision.codec.q1_2;

final class ComposableSingletons$PesanScreenKt$3 extends Lambda implements Function2
{
    public static final ComposableSingletons$PesanScreenKt$3 INSTANCE = new ComposableSingletons$PesanScreenKt$3();

    @Override public Object invoke(Object p1, Object p2)
    {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed)
    {
        if(($changed & 0x0000000B) == 2 && $composer.getSkipping())
        {
            $composer.skipToGroupEnd();
            return;
        }
        // Builds the send icon once and caches it
        ImageVector icon = q1_2.a;
        // Only the first composition, when q1_2.a is still null, builds the image. The path points
        // (2.01,21), (23,12), (2.01,3), (2,10) and the offsets (15,2), (-15,2) are handed to c_2.
        // Their list path.R goes to e_2.a with the fill, and builder.b() produces the image that
        // is stored for reuse.
        if(icon == null)
        {
            e_2 builder = new e_2("AutoMirrored.Filled.Send", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
            int fillType = h0_2.a;
            n0_2 fill = new n0_2(r_2.b);
            c_2 path = new c_2(8);
            path.t(2.01F, 21.0F);
            path.r(23.0F, 12.0F);
            path.r(2.01F, 3.0F);
            path.r(2.0F, 10.0F);
            path.s(15.0F, 2.0F);
            path.s(-15.0F, 2.0F);
            path.g();
            e_2.a(builder, (ArrayList) path.R, fill);
            icon = builder.b();
            q1_2.a = icon;
        }
        h1_2.b(icon, "Kirim", null, NeoColors.INSTANCE.getBlue_0d7_KjU(), $composer, 48, 4);
    }

    public ComposableSingletons$PesanScreenKt$3()
    {
        super(2);
    }
}
