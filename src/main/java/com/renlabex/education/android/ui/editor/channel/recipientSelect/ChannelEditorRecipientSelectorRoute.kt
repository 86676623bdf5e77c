/*
 * The two routes the recipient selector can take, both of them dismissals.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

sealed class ChannelEditorRecipientSelectorRoute {
    object Dismiss : ChannelEditorRecipientSelectorRoute()
    object DismissInitial : ChannelEditorRecipientSelectorRoute()
}
