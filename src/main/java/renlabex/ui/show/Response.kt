/*
 * ShowCell case wrapping a ShowResponseViewModel; equals and hashCode come from the model.
 */
package renlabex.ui.show

internal data class Response(val viewModel: ShowResponseViewModel) : ShowCell()
