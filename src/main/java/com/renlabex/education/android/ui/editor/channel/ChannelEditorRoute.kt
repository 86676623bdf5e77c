/*
 * Lists the navigation destinations the channel editor can request. Data-class variants carry the
 * arguments each destination needs. Object variants carry none and are single shared instances.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

sealed class ChannelEditorRoute {
    data class ViewRecipients(val channelDescriptor: ChannelDescriptor) : ChannelEditorRoute()

    /**
     * Pairs a flag with the recipients already chosen, which may be an empty list.
     * ClassroomSelector does the same with a single classroom that may be null.
     */
    data class RecipientSelector(
        val initialSelection: Boolean,
        val existingSelection: List<UserDescriptor>
    ) : ChannelEditorRoute()

    data class ClassroomSelector(
        val initialSelection: Boolean,
        val existingSelection: ClassroomDescriptor?
    ) : ChannelEditorRoute()

    object SelectAttachment : ChannelEditorRoute()
    object SelectMediaFromLibrary : ChannelEditorRoute()
    object OpenCamera : ChannelEditorRoute()
    object DiscardWarningDialog : ChannelEditorRoute()
    object NotificationSettings : ChannelEditorRoute()
    /**
     * Only the url is required, so a document can be routed without a known type or name.
     */
    data class ViewDocument(val url: String, val contentType: String?, val fileName: String?) : ChannelEditorRoute()
    object Dismiss : ChannelEditorRoute()
}
