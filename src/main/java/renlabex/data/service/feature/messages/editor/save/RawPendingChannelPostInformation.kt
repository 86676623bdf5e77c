/*
 * Turns a resolved pending post into the display models a channel view needs: a post detail
 * preview, and an item preview that wraps it together with the save status. The descriptor is
 * taken from the detail preview, so the result can be handed around as a
 * ChannelItemDescriptorConvertible.
 */
package renlabex.data.service.feature.messages.editor.save

import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptorConvertible
import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.feature.messages.entity.ConcreteChannelItemPreview
import renlabex.data.service.feature.messages.entity.ConcreteChannelPostPreview
import renlabex.data.service.story.entity.concreteUserPreview

data class RawPendingChannelPostInformation(
    val detail: ChannelPostPreview,
    val preview: ChannelItemPreview,
    override val channelItemDescriptor: ChannelItemDescriptor
): ChannelItemDescriptorConvertible {

    companion object {
        fun from(resolvedInfo: PendingChannelPostRequestInfoResolved): RawPendingChannelPostInformation {

            // This one instance is both the item preview's inner preview and the source of the
            // descriptor, so all three fields describe the same post.
            val previewDetail = ConcreteChannelPostPreview(
                postRow = resolvedInfo.post,
                user = resolvedInfo.user.concreteUserPreview,
                localMedia = resolvedInfo.localMedia
            )
            // The post row and local media go to both previews, but only the item preview also
            // receives the save status.
            return RawPendingChannelPostInformation(
                detail = previewDetail,
                preview = ConcreteChannelItemPreview(
                    editorRow = resolvedInfo.post,
                    preview = previewDetail,
                    saveStatus = resolvedInfo.saveStatus,
                    localMedia = resolvedInfo.localMedia
                ),
                channelItemDescriptor = previewDetail.channelItemDescriptor
            )
        }

    }


}
