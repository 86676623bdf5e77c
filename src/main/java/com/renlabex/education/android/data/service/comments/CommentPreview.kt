/*
 * Read-only display view of a posted comment: author, text, timestamps and permitted actions are
 * fixed values, while attached media, pending state and errors are streams that can change after
 * the preview is created.
 */
package com.renlabex.education.android.data.service.comments

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import java.util.Date

interface CommentPreview {
    val abilities: CommentAbilities
    val user: UserPreview
    val authorLabel: String
    val message: String
    val mediaObservable: Observable<List<MediumPreview>>
    val isPendingObservable: Observable<Boolean>
    val errorObservable: Observable<Optional<DataError>>
    val createdAt: Date
    val updatedAt: Date
}
