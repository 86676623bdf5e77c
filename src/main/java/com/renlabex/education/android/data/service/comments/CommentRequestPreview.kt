/*
 * Display view of a comment that is still being sent. It shares CommentPreview's author, text,
 * timestamps and media, pending and error streams, but has no abilities and carries its own
 * request descriptor for retry or cancel.
 */
package com.renlabex.education.android.data.service.comments

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import java.util.Date

interface CommentRequestPreview {
    val user: UserPreview
    val authorLabel: String
    val message: String
    val mediaObservable: Observable<List<MediumPreview>>
    val isPendingObservable: Observable<Boolean>
    val errorObservable: Observable<Optional<DataError>>
    val createdAt: Date
    val updatedAt: Date
    val commentRequestDescriptor: CommentRequestDescriptor
}
