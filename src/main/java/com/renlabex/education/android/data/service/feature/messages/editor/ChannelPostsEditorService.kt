/*
 * Defines the editor for one channel post as a service split into content, detail, media and
 * settings parts, each exposed as a property, plus a saveAndSubmit action; the nested Factory
 * builds one editor from a post descriptor.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService

interface ChannelPostsEditorService : Service, BelnoTroPostDescriptorConvertible {

    val contentService: ChannelPostsEditorContentService

    val detailService: ChannelPostsEditorDetailService

    /**
     * Exposed as the public media type, while the module's factories build and pass around the
     * internal media variant.
     */
    val mediaService: ChannelPostsEditorMediaService

    val settingsService: ChannelPostsEditorSettingsService

    fun saveAndSubmit()

    interface Factory {
        fun create(belnoTroPostDescriptor: BelnoTroPostDescriptor): ChannelPostsEditorService
    }
}
