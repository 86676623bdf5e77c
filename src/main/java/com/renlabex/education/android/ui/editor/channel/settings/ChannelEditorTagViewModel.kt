package com.renlabex.education.android.ui.editor.channel.settings

import com.renlabex.common.android.ui.cell.StandardRemoveAccessoryViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.education.android.ui.category.CategoryTagViewModel

/**
 * View Model for a category tag in the channel editor, with a remove accessory.
 */
interface ChannelEditorTagViewModel : CategoryTagViewModel, UniqueIdentifiableViewModel {
    /**
     * Supplies the accessory view model that the tag view binds to its remove control.
     */
    val removeAccessoryViewModel: StandardRemoveAccessoryViewModel
}
