/*
 * The set of destinations and actions the channel editor can request through its routing view
 * model. Because the class is sealed, a `when` over a route can cover every case without an else
 * branch. Data classes carry what the destination needs, such as the current classroom or
 * recipient choice, a document to view or the channel whose recipients are shown. Objects take no
 * arguments.
 */
package renlabex.ui.editor.channel

import renlabex.data.UserDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.messages.entity.ChannelDescriptor

sealed class ChannelEditorRoute {
    data class ClassroomSelector(val initialSelection: Boolean, val existingSelection: ClassroomDescriptor?) : ChannelEditorRoute()
    data class RecipientSelector(val initialSelection: Boolean, val existingSelection: List<UserDescriptor>) : ChannelEditorRoute()

    object NotificationSettings : ChannelEditorRoute()

    object SelectAttachment : ChannelEditorRoute()

    object OpenCamera : ChannelEditorRoute()

    /**
     * Only the url is required. The content type and file name may be null.
     */
    data class ViewDocument(val url: String, val contentType: String?, val fileName: String?) : ChannelEditorRoute()

    object SelectMediaFromLibrary : ChannelEditorRoute()

    object Dismiss : ChannelEditorRoute()

    object DiscardWarningDialog : ChannelEditorRoute()

    data class ViewRecipients(val channelDescriptor: ChannelDescriptor) : ChannelEditorRoute()
}
