/*
 * Groups one post's editor parts: the detail, content, media and settings services. The preload
 * service waits on their property streams and passes them to a seed as mutators. The editor also
 * implements BelnoTroPostDescriptorConvertible.
 */
package renlabex.data.service.feature.messages.editor

import renlabex.data.service.Service
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService

interface ChannelPostsEditorService : Service, BelnoTroPostDescriptorConvertible {
    val detailService: ChannelPostsEditorDetailService
    val contentService: ChannelPostsEditorContentService
    val mediaService: ChannelPostsEditorMediaService
    val settingsService: ChannelPostsEditorSettingsService

    fun saveAndSubmit()

    interface Factory {
        // The preload service calls this once for each current-user emission, passing either a
        // freshly built create descriptor or the edit descriptor.
        fun create(belnoTroPostDescriptor: BelnoTroPostDescriptor): ChannelPostsEditorService
    }
}
