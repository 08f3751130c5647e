/*
 * Groups hp, amount and raw into one value with field-based equality.
 */
package id.calrolix.neojek.ui.dompet

data class ScannedPay(
    val hp: String,
    val amount: Long,
    val raw: String,
)
