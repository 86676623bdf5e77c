/*
 * ShowCell variant that carries a tappable title view model.
 */
package renlabex.ui.show

import renlabex.ui.editor.common.TappableTitleViewModel

data class TappableText(val viewModel: TappableTitleViewModel) : ShowCell()
