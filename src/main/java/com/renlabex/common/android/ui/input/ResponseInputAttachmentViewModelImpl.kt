/*
 * Turns one attachment's stream of upload previews into streams the UI can bind to: aspect ratio,
 * a video badge, an image URL and whether the upload is still working. Each stream maps the
 * preview, drops repeated values and delivers on the main thread. The working stream is shared
 * through replayingShare, so enabledObservable reuses the same upstream subscription and just
 * inverts it. The preview and remove actions only invoke the callbacks passed to the constructor.
 */
package com.renlabex.common.android.ui.input

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.R
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.getAspectRatio
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import io.reactivex.rxjava3.core.Observable

class ResponseInputAttachmentViewModelImpl(
    private val mediaUploadDescriptor: MediaUploadDescriptor,
    private val mediumPreviewObservable: Observable<UploadingMediumPreview>,
    private val onRemove: () -> Unit,
    private val onPreview: () -> Unit
) : ResponseInputAttachmentViewModel {

    /**
     * The upload descriptor itself serves as this attachment's identity.
     */
    override val uniqueId = mediaUploadDescriptor

    override val aspectRatioObservable = mediumPreviewObservable
        .map { it.size.getAspectRatio() }
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * Repeats are dropped on the boolean before mapping, so the badge is emitted again only when
     * the preview switches between video and non-video; non-video gives an empty Optional.
     */
    override val previewTypeDrawableResObservable = mediumPreviewObservable
        .map { it.type == MediumType.Video }
        .distinctUntilChanged()
        .map {
            when {
                it -> Drawable(R.drawable.ic_preview_type_video)
                else -> null
            }.toOptional()
        }
        .observeOnMain()

    // Working until the upload has been saved
    override val workingObservable = mediumPreviewObservable
        .switchMap { it.savedObservable }
        .map { saved -> !saved }
        .distinctUntilChanged()
        .replayingShare()
        .observeOnMain()

    /**
     * Inverts working, so saved=true gives working=false and enabled=true.
     */
    override val enabledObservable: Observable<Boolean> = workingObservable.map { !it }

    override val imageUrlObservable = mediumPreviewObservable
        .map {
            // A null imageUrl still emits an empty Optional rather than skipping the emission, so
            // a bound view can clear its image.
            it.imageUrl
                ?.let { urlString -> ImageUrl(urlString) }
                .toOptional()
        }
        .distinctUntilChanged()
        .observeOnMain()

    override fun preview() {
        onPreview.invoke()
    }

    override fun remove() {
        onRemove.invoke()
    }

}
