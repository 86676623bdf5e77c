/*
 * Models a comment that is still being created locally, not yet on the server. It exposes its
 * media previews and an error stream, and its owner pushes failures in through set.
 */
package renlabex.data.service.comments

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import java.util.UUID
import renlabex.data.service.DataError
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.toOptional

class PendingComment(
    mediaUploadService: MediaUploadServiceInternal,
    override val message: String,
    val mediaUploadDescriptors: List<MediaUploadDescriptor>,
    override val user: UserPreview,
    type: CommentRequestType
) : CommentRequestPreview
{
    override val createdAt = Date()
    override val updatedAt = Date()

    private val pendingObservable = Observable.just(true)

    /**
     * Always reports the comment as pending.
     */
    override val isPendingObservable get() = pendingObservable

    // Each instance gets a new random id, so two pending comments with identical content still get
    // distinct descriptors.
    override val commentRequestDescriptor = CommentRequestDescriptor(UUID.randomUUID().toString(), type)

    override val authorLabel = user.displayName

    // Zip emits only after every upload preview has emitted, keeping descriptor order. The leading
    // empty list gives subscribers a value at once. With no descriptors, the zip completes
    // immediately and only that empty list is seen.
    @Suppress("UNCHECKED_CAST")
    override val mediaObservable: Observable<List<MediumPreview>> = Observable
        .zip(mediaUploadDescriptors.map { mediaUploadService.mediumPreviewObservable(it).map<MediumPreview> { it } }) { listOf(*it) }
        .map { it as List<MediumPreview> }
        .startWithItem(emptyList())

    // Starts empty and replays the latest error to each new subscriber.
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())

    override val errorObservable = errorRelay as Observable<Optional<DataError>>

    fun set(error: DataError?)
    {
        errorRelay.accept(error.toOptional())
    }
}
