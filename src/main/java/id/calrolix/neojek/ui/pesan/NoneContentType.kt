/*
 * Content-type lambda that ignores its item and always returns null.
 */
package id.calrolix.neojek.ui.pesan

internal fun noneContentType(o: Any?): Any? = null
