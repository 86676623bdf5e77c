/*
 * ShowCell case wrapping a ShowMediaViewModel; data-class equality delegates to the model.
 */
package renlabex.ui.show

internal data class Media(val viewModel: ShowMediaViewModel) : ShowCell()
