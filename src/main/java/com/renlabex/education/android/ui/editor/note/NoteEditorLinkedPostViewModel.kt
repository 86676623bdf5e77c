/*
 * Builds the cell model for a post linked from the note being edited. One preview stream from the
 * service is shared and split into title, subtitle and author-label streams, which a single inner
 * linked-post model carries. The end accessory is a remove button that reports this item's type
 * back through removeLink.
 */
package com.renlabex.education.android.ui.editor.note

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.ui.cell.LinkedPostButtonCellViewModel
import com.renlabex.common.android.ui.cell.LinkedPostViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.StandardRemoveAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.getTimeAgoSinceNow
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService
import io.reactivex.rxjava3.core.Observable
import java.util.Date

class NoteEditorLinkedPostViewModel(
    val itemType: ContentLinkerItemType,
    service: NotesEditorLinkedPostsService,
    private val context: Context,
    private val removeLink: (itemType: ContentLinkerItemType) -> Unit
) : LinkedPostButtonCellViewModel {

    override val uniqueId: Any
        get() = itemType

    override val linkedPostViewModelObservable: Observable<LinkedPostViewModel>
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

    init {
        // replayingShare gives the three derived streams one upstream subscription and replays the
        // latest preview to each later subscriber.
        val previewObservable = service.linkedPostPreviewObservable(itemType)
                .replayingShare()
                .observeOnMain()

        // distinctUntilChanged, here and in the two streams below, drops previews that leave this
        // field unchanged.
        val titleObservable = previewObservable
                .map { it.displayTitle.toOptional() }
                .distinctUntilChanged()

        val subtitleObservable = previewObservable
                .map { it.displaySubtitle.toOptional() }
                .distinctUntilChanged()

        val authorObservable = previewObservable
                .map { linkedPostAuthorLabel(context, it.user, it.date, itemType).toOptional() }
                .distinctUntilChanged()

        // Only one inner model is emitted, and preview updates reach the cell through its streams.
        // The last two streams are fixed to empty and false, and its tap handler does nothing.
        linkedPostViewModelObservable = Observable.just(
                InnerNoteEditorLinkedPostViewModel(titleObservable,
                                                   subtitleObservable,
                                                   authorObservable,
                                                   Observable.just(Optional.empty()),
                                                   Observable.just(false)) {})

        // The lambda captures itemType, so a tap passes this cell's own item type to removeLink.
        endAccessoryViewModelObservable = Observable.just(StandardRemoveAccessoryViewModel { removeLink(itemType) }.toOptional())
    }
}

private fun linkedPostAuthorLabel(context: Context,
                                  userPreview: UserPreview?,
                                  date: Date,
                                  type: ContentLinkerItemType): String {
    // Without a user preview every type falls back to the empty-author string. Note and Story fill
    // their own format string with the display name and the lowercased time-ago of the date, while
    // Unknown shows only the name.
    return userPreview?.let {
        when (type) {
            is ContentLinkerItemType.Note -> context.getString(R.string.content_linked_post_note_author_label, it.displayName, date.getTimeAgoSinceNow().lowercase())
            is ContentLinkerItemType.Story -> context.getString(R.string.content_linked_post_story_author_label, it.displayName, date.getTimeAgoSinceNow().lowercase())
            is ContentLinkerItemType.Unknown -> it.displayName
        }
    } ?: context.getString(R.string.content_linked_post_empty_author_label)
}
