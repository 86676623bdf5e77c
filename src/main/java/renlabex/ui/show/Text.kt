/*
 * ShowCell variant that carries a plain text view model.
 */
package renlabex.ui.show

data class Text(val viewModel: ShowTextViewModel) : ShowCell()
