/*
 * Formats an amount as rupiah: grouping follows the id-ID locale, fractions are rounded away, and
 * "Rp " goes before the number.
 */
package id.calrolix.neojek.ui.format;

import java.text.NumberFormat;
import java.util.Locale;

import p.Strings;

public final class UangKt
{
    public static final String rupiah(double amount)
    {
        NumberFormat fmt = NumberFormat.getNumberInstance(Locale.forLanguageTag("id-ID"));
        // With zero fraction digits and the default half-even rounding, fmt.format(1234567.6)
        // gives "1.234.568" and fmt.format(2.5) gives "2".
        fmt.setMaximumFractionDigits(0);
        return Strings.concat("Rp ", fmt.format(amount));
    }
}
