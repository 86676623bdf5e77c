/*
 * ShowCell case wrapping a ShowListMediaViewModel; two instances are equal when their models are.
 */
package renlabex.ui.show

internal data class ListMediaView(val viewModel: ShowListMediaViewModel) : ShowCell()
