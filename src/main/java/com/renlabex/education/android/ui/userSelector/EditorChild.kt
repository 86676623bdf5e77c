/*
 * Wraps a child-selector cell view model as one row in the user-selector list.
 */
package com.renlabex.education.android.ui.userSelector

import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStandardCellViewModel

data class EditorChild(
    val viewModel: ChildSelectorStandardCellViewModel
) : UserSelectorCell()
