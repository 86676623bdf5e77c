/*
 * Builds the options popup menu for a story preview once, at construction, from whichever tap
 * callbacks are supplied.
 */
package com.renlabex.education.android.ui.preview.variant.story

import android.content.Context
import com.renlabex.common.android.ui.menu.PopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.education.android.R

class StoriesPreviewOptionsPopupMenuViewModel(
    context: Context,
    shareDraftTapped: (() -> Unit)?,
    changeEditorTapped: (() -> Unit)?,
    collaborationActivityTapped: (() -> Unit)?,
    deleteDraftTapped: (() -> Unit)?
) : PopupMenuViewModel {
    /**
     * Items keep a fixed order: share, change editor, collaboration activity, delete. A null
     * callback leaves its item out. For example, passing only shareDraftTapped and
     * deleteDraftTapped yields two items, and passing none yields an empty list.
     */
    override val items: List<PopupMenuItemViewModel> = buildList {
        if(shareDraftTapped != null) {
            add(SimplePopupMenuItemViewModel(context.getString(R.string.story_index_share_draft_button_title), null, null, shareDraftTapped))
        }
        if (changeEditorTapped != null) {
            add(SimplePopupMenuItemViewModel(context.getString(R.string.story_index_change_editor_button_title), null, null, changeEditorTapped))
        }
        if (collaborationActivityTapped != null) {
            add(SimplePopupMenuItemViewModel(context.getString(R.string.story_index_collaboration_activity_button_title), null, null, collaborationActivityTapped))
        }
        if (deleteDraftTapped != null) {
            add(SimplePopupMenuItemViewModel(context.getString((R.string.story_index_delete_draft_button_title)), null, null, deleteDraftTapped))
        }
    }
}
