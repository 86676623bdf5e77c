/*
 * Contract for a media element in the posts editor: it streams upload previews, reacts to focus
 * changes and can swap in new upload contents.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview

import io.reactivex.rxjava3.core.Observable

interface ChannelPostsEditorMediaElement : ChannelPostsEditorElementDescriptorConvertible {
    val mediumPreviewObservable: Observable<UploadingMediumPreview>

    fun didBlur()
    fun requestFocus()
    fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean)
}
