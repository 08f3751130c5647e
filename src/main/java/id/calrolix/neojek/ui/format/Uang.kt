/*
 * Formats an amount as "Rp " text with Indonesian digit grouping and no fraction digits.
 */
package id.calrolix.neojek.ui.format

import java.text.NumberFormat
import java.util.Locale

fun rupiah(amount: Number): String {
    val fmt = NumberFormat.getNumberInstance(Locale.forLanguageTag("id-ID"))
    fmt.maximumFractionDigits = 0
    return "Rp " + fmt.format(amount.toDouble())
}
