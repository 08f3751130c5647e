package id.calrolix.neojek.ui.dompet

/**
 * Always returns null, whatever the item.
 */
object DefaultItemKey : (Any?) -> Void? {
    override fun invoke(p0: Any?): Void? = null
}
