package com.renlabex.education.android.ui.editor.story.childDateSelect

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel
import com.renlabex.education.android.ui.editor.common.DateSelectControlViewModel

/**
 * Story Editor cell for child & date selector
 */
interface StoryEditorChildDateSelectorCellViewModel: UniqueIdentifiableViewModel {

    //region Public Variables
    /** View model to use for the child selector */
    val childSelectorViewModel: ChildSelectorControlViewModel

    /** View model to use for the date selector */
    val dateSelectorViewModel: DateSelectControlViewModel
    //endregion

    //region Actions
    fun childSelectorTapped()

    /**
     * Called by the cell on taps of either the date field or its end icon.
     */
    fun dateSelectorTapped()
    //endregion

}
