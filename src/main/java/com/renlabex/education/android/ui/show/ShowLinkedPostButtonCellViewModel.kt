/*
 * Provides a linked post button cell that wraps a ShowLinkedPostViewModel built from the preview
 * stream and shows no end accessory. It also provides a Context helper that formats the author
 * line of a linked post. The cell is identified by its descriptor, so two cells for the same
 * linked post share one id.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import com.renlabex.common.android.ui.cell.LinkedPostButtonCellViewModel
import com.renlabex.common.android.ui.cell.LinkedPostViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostDescriptor
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import io.reactivex.rxjava3.core.Observable
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.extension.timeAgoSinceNow
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreviewType
import java.util.Date

internal class ShowLinkedPostButtonCellViewModel(
        private val linkedPostDescriptor: LinkedPostDescriptor,
        linkedPostObservable: Observable<LinkedPostPreview>,
        context: Context,
        tapped: () -> Unit
) : LinkedPostButtonCellViewModel {

    override val uniqueId: LinkedPostDescriptor
        get() = linkedPostDescriptor

    /**
     * The inner view model is created once, at construction, and emitted as the only value, so
     * every subscriber gets the same instance.
     */
    override val linkedPostViewModelObservable: Observable<LinkedPostViewModel> =
            Observable.just(ShowLinkedPostViewModel(linkedPostObservable, context, tapped))

    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
            Observable.just(Optional.empty())
}

/**
 * Chooses the label by whether there is an author and by post type. With no user, it returns a
 * fixed empty-author string. For a note or story, it returns a resource formatted with the display
 * name and the lowercased relative time. For Unknown, it returns the bare display name.
 */
internal fun Context.linkedPostAuthorLabel(
    user: UserPreview?,
    date: Date,
    type: LinkedPostPreviewType
): String = when {
    user != null -> {
        when (type) {
            is LinkedPostPreviewType.Note -> {
                getString(
                    R.string.content_linked_post_note_author_label,
                    user.displayName,
                    date.timeAgoSinceNow.lowercase()
                )
            }
            is LinkedPostPreviewType.Story -> {
                getString(
                    R.string.content_linked_post_story_author_label,
                    user.displayName,
                    date.timeAgoSinceNow.lowercase()
                )
            }
            is LinkedPostPreviewType.Unknown -> {
                user.displayName
            }
        }
    }
    else -> {
        getString(R.string.content_linked_post_empty_author_label)
    }
}
