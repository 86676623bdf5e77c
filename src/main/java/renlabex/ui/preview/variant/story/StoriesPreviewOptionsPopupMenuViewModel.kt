/*
 * Builds the popup menu items from whichever tap callbacks are non-null. The order is always share
 * draft, change editor, collaboration activity, delete draft. A null callback simply leaves out
 * its entry. For example, if only deleteDraftTapped is given, the menu has one item, and with all
 * four null the list is empty. Titles are read from string resources once, when the object is
 * built.
 */
package renlabex.ui.preview.variant.story

import android.content.Context
import renlabex.R
import renlabex.ui.menu.PopupMenuItemViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuItemViewModel

class StoriesPreviewOptionsPopupMenuViewModel(context: Context,
                                              shareDraftTapped: (() -> Unit)?,
                                              changeEditorTapped: (() -> Unit)?,
                                              collaborationActivityTapped: (() -> Unit)?,
                                              deleteDraftTapped: (() -> Unit)?) : PopupMenuViewModel {
    override val items: List<PopupMenuItemViewModel> =
            buildList {
                shareDraftTapped?.let { add(SimplePopupMenuItemViewModel(context.getString(R.string.story_index_share_draft_button_title), tapped = it)) }
                changeEditorTapped?.let { add(SimplePopupMenuItemViewModel(context.getString(R.string.story_index_change_editor_button_title), tapped = it)) }
                collaborationActivityTapped?.let { add(SimplePopupMenuItemViewModel(context.getString(R.string.story_index_collaboration_activity_button_title), tapped = it)) }
                deleteDraftTapped?.let { add(SimplePopupMenuItemViewModel(context.getString(R.string.story_index_delete_draft_button_title), tapped = it)) }
            }
}
