/*
 * Describes a removable tag row: tag content, a unique identity and the model for its remove
 * button.
 */
package renlabex.ui.editor.channel.settings

import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.StandardRemoveAccessoryViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface ChannelEditorTagViewModel : CategoryTagViewModel, UniqueIdentifiableViewModel {
    val removeAccessoryViewModel: StandardRemoveAccessoryViewModel
}
