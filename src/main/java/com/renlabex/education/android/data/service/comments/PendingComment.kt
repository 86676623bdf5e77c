/*
 * Models a comment the user has just composed that is not yet confirmed. It always reports itself
 * as pending and gets a fresh random id and construction-time timestamps. It builds its media list
 * by zipping the preview streams of its upload descriptors. Errors are pushed in through set and
 * replayed to subscribers.
 */
package com.renlabex.education.android.data.service.comments

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.UUID

class PendingComment(
    mediaUploadService: MediaUploadServiceInternal,
    override val message: String?,
    val mediaUploadDescriptors: List<MediaUploadDescriptor>,
    override val user: UserPreview,
    type: CommentRequestType
) : CommentRequestPreview {
    override val createdAt: Date = Date()
    override val updatedAt: Date = Date()

    /**
     * Constant, so the comment reports itself as pending for its whole lifetime.
     */
    override val isPendingObservable = Observable.just(true)

    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * A new random UUID per instance keeps two identical messages apart as distinct requests.
     */
    override val commentRequestDescriptor =
        CommentRequestDescriptor(id = UUID.randomUUID().toString(), type = type)

    override val authorLabel: String = user.displayName

    // zip emits nothing for an empty source list, so start with an empty list
    override val mediaObservable: Observable<List<MediumPreview>> =
        Observable.zip(mediaUploadDescriptors.map { descriptor ->
            mediaUploadService.mediumPreviewObservable(descriptor).map { it as MediumPreview }
        }) { it.toList() }.map { it as List<MediumPreview> }.startWithItem(emptyList())

    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    /**
     * Passing null clears the error back to an empty Optional.
     */
    fun set(error: DataError?) {
        errorRelay.accept(error.toOptional())
    }
}
