package id.calrolix.neojek.ui.dompet

// Callback that ignores the toggled value.
internal object IgnoreImmersiveChange : (Boolean) -> Unit {
    /**
     * Empty body, so invoking it changes no state and returns immediately.
     */
    override fun invoke(value: Boolean) {
    }
}
