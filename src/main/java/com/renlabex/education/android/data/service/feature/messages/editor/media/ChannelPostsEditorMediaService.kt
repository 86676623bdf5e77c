/*
 * Public contract for media in the post editor. attach takes prepared URIs together with the
 * element focused at that moment, or null. createMediaUpload turns one URI into an upload
 * descriptor asynchronously. mediumPreviewObservable streams the preview of one attached medium as
 * its upload progresses.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.media

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorMediumDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ChannelPostsEditorMediaService : Service, BelnoTroPostDescriptorConvertible {
    fun mediumPreviewObservable(descriptor: ChannelPostsEditorMediumDescriptor): Observable<UploadingMediumPreview>
    /**
     * The focused element is passed so that implementations can place the media relative to it.
     */
    fun attach(media: List<UriPreparation>, focused: ChannelPostsEditorElementDescriptor?)
    fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor>
}
