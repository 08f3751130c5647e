/*
 * A shared callback that does nothing, for slots needing a () -> Unit.
 */
package id.calrolix.neojek.ui.dompet

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
