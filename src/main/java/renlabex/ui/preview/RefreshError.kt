/*
 * A preview list cell that carries a state content view model.
 */
package renlabex.ui.preview

import renlabex.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : PreviewIndexCell()
