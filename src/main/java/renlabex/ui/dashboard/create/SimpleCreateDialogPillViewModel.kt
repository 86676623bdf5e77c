/*
 * Pill view model whose tapped() forwards to the supplied callback; the icon is optional.
 */
package renlabex.ui.dashboard.create

class SimpleCreateDialogPillViewModel(
    override val titleResId: Int,
    override val iconResId: Int? = null,
    private val _tapped: () -> Unit
) : CreateDialogPillViewModel {
    override fun tapped() {
        _tapped()
    }
}
