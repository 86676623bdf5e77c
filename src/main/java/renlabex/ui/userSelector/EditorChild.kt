/*
 * Cell case that carries a child selector standard cell view model.
 */
package renlabex.ui.userSelector

import renlabex.ui.userSelector.childSelector.ChildSelectorStandardCellViewModel

internal data class EditorChild(
    val viewModel: ChildSelectorStandardCellViewModel,
) : UserSelectorCell()
