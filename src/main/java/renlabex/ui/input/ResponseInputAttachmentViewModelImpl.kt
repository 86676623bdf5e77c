/*
 * Adapts one uploading attachment for the response input: every display stream maps one property
 * of the shared preview stream, drops repeats and is delivered on the main thread. Preview and
 * remove just forward to the supplied callbacks. An attachment turns enabled once its latest saved
 * state is true.
 */
package renlabex.ui.input

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.aspectRatio
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class ResponseInputAttachmentViewModelImpl(
    private val mediaUploadDescriptor: MediaUploadDescriptor,
    private val mediumPreviewObservable: Observable<UploadingMediumPreview>,
    private val onRemove: () -> Unit,
    private val onPreview: () -> Unit
) : ResponseInputAttachmentViewModel {

    /**
     * The upload descriptor itself is the id, so view models built from the same descriptor share
     * one id.
     */
    override val uniqueId: MediaUploadDescriptor = mediaUploadDescriptor

    override val aspectRatioObservable: Observable<Float> =
        mediumPreviewObservable
            .map { it.size.aspectRatio }
            .distinctUntilChanged()
            .observeOnMain()

    override fun preview() = onPreview()

    override fun remove() = onRemove()

    /**
     * Repeats are dropped on the video check, before mapping, so a video emits the badge once and
     * any other type emits an empty Optional.
     */
    override val previewTypeDrawableResObservable: Observable<Optional<Drawable>> =
        mediumPreviewObservable
            .map { it.type == MediumType.Video }
            .distinctUntilChanged()
            .map { (if (it) Drawable(R.drawable.ic_preview_type_video) else null).toOptional() }
            .observeOnMain()

    // Working until the medium has been saved
    override val workingObservable: Observable<Boolean> =
        mediumPreviewObservable
            .switchMap { it.savedObservable }
            .map { !it }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

    /**
     * Derived from the shared working stream, so its saved-state subscription is reused.
     */
    override val enabledObservable: Observable<Boolean> =
        workingObservable.map { !it }

    /**
     * A null image URL becomes an empty Optional.
     */
    override val imageUrlObservable: Observable<Optional<ImageUrl>> =
        mediumPreviewObservable
            .map { it.imageUrl?.let(::ImageUrl).toOptional() }
            .distinctUntilChanged()
            .observeOnMain()
}
