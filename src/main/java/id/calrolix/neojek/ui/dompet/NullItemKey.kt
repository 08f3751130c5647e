/*
 * Returns null for any item, whatever value it is given.
 */
package id.calrolix.neojek.ui.dompet

object NullItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
