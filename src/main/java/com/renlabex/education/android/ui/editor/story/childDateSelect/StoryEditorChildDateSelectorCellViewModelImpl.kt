/*
 * Holds the two control view models and forwards each tap action to a callback passed in at
 * construction, so the owner decides what a tap does.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel
import com.renlabex.education.android.ui.editor.common.DateSelectControlViewModel
import javax.inject.Inject

/**
 * uniqueId has a fixed default, so every instance built without an explicit id shares the same
 * identifier.
 */
internal class StoryEditorChildDateSelectorCellViewModelImpl @Inject constructor(
    override val uniqueId: String = "child_date_selector",

    override val childSelectorViewModel: ChildSelectorControlViewModel,
    override val dateSelectorViewModel: DateSelectControlViewModel,

    private val _childSelectorTapped: () -> Unit,
    private val _dateSelectorTapped: () -> Unit
):  StoryEditorChildDateSelectorCellViewModel {

    //region StoryEditorChildDateSelectorCellViewModel
    override fun childSelectorTapped() { _childSelectorTapped() }

    override fun dateSelectorTapped() { _dateSelectorTapped() }
    //endregion

}
