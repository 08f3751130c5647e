/*
 * Key function that returns null for every item, whatever its type.
 */
package id.calrolix.neojek.ui.dompet

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
