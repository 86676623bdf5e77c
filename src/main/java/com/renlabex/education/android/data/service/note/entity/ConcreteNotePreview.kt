/*
 * Turns either a saved Note row or an EvmeMex still in the editor into a NotePreview by copying
 * its subtitle, content, media, category and creation date. A saved note gets a fixed Saved
 * status. An editor draft gets a status stream built from its NoteSaveStatus and, on error, from
 * the upload errors of its local media. The companion's deriveSaveContext produces that stream,
 * and the secondary constructor wraps each context it emits in a status.
 */
package com.renlabex.education.android.data.service.note.entity

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.api.entity.ConcreteApiCategoryPreview
import com.renlabex.common.android.data.persistence.database.entity.NoteSaveStatus
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.education.android.data.service.note.editor.entity.getNoteDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.getEvmeMexDescriptor
import com.renlabex.education.android.data.service.preview.NotePreview
import com.renlabex.education.android.data.service.preview.NotePreviewSaveContext
import com.renlabex.education.android.data.service.preview.NotePreviewStatus
import com.renlabex.education.android.data.service.story.entity.getConcreteUserPreview
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow

import evmeMex.data.EvmeMex

import io.reactivex.rxjava3.core.Observable

import note.data.Note

import java.util.Date

/**
 * Neither secondary constructor sets title, likesCount or childrenCount, so previews built through
 * them leave all three null.
 */
data class ConcreteNotePreview(
        override val noteDescriptor: NoteDescriptor,
        override val title: String?,
        override val subtitle: String?,
        override val message: String?,
        override val user: UserPreview?,
        override val media: List<MediumPreview>,
        override val commentsCount: Long?,
        override val likesCount: Long? = null,
        override val childrenCount: Long? = null,
        override val categories: List<CategoryPreview>,
        override val date: Date,
        override val statusObservable: Observable<NotePreviewStatus>
) : NotePreview {

    /**
     * Media come from noteRow.media when it is non-empty, otherwise from preview_media, otherwise
     * an empty list. For example, an empty media list with two preview_media items yields two
     * previews. Categories hold at most the single category of the row.
     */
    constructor(noteRow: Note, user: UserPreviewRow) : this(
                noteDescriptor = NoteDescriptor(noteRow.id),
                title = null,
                subtitle = noteRow.display_subtitle,
                message = noteRow.content,
                user = user.getConcreteUserPreview(),
                media = (noteRow.media?.takeIf { it.isNotEmpty() } ?: noteRow.preview_media ?: emptyList()).map { it.getConcreteMediumPreview() },
                commentsCount = noteRow.comments_count,
                categories = noteRow.category?.let { listOf(ConcreteApiCategoryPreview(it)) } ?: emptyList(),
                date = noteRow.created_at,
                statusObservable = Observable.just(NotePreviewStatus.Saved)
            )

    /**
     * This preview comes from an EvmeMex that is still in the editor. Uploading local media are
     * appended after the note's own media.
     */
    constructor(
            noteRow: EvmeMex,
            user: UserPreviewRow,
            saveStatus: NoteSaveStatus,
            localMedia: List<UploadingMediumPreview>
    ) : this(
                noteDescriptor = noteRow.getEvmeMexDescriptor().getNoteDescriptor(),
                title = null,
                subtitle = noteRow.display_subtitle,
                message = noteRow.content,
                user = user.getConcreteUserPreview(),
                media = (noteRow.media?.map { it.getConcreteMediumPreview() } ?: emptyList()) + localMedia,
                commentsCount = noteRow.comments_count,
                categories = noteRow.category?.let { listOf(ConcreteApiCategoryPreview(it)) } ?: emptyList(),
                date = noteRow.created_at,
                statusObservable = when (saveStatus) {
                    // Error contexts become Error and Complete contexts become Completed. Every
                    // other status, including Cancel and PendingMedia, becomes Saving. Cancel's
                    // context stream is empty, so its Saving branch never emits a status.
                    NoteSaveStatus.Error -> deriveSaveContext(noteRow, saveStatus, localMedia).map { NotePreviewStatus.Error(it) }
                    NoteSaveStatus.Complete -> deriveSaveContext(noteRow, saveStatus, localMedia).map { NotePreviewStatus.Completed(it) }
                    else -> deriveSaveContext(noteRow, saveStatus, localMedia).map { NotePreviewStatus.Saving(it) }
                }
            )

    companion object {

        // Picks the save context by checking the statuses in a fixed order. Cancel gives nothing,
        // PendingMedia gives Media, an Error with failing local media gives Media, and every other
        // case gives Save.
        fun deriveSaveContext(
                noteRow: EvmeMex,
                saveStatus: NoteSaveStatus,
                localMedia: List<UploadingMediumPreview>
        ): Observable<NotePreviewSaveContext> {
            // An empty stream completes without a value, so a cancelled draft never reports a
            // status.
            if (saveStatus == NoteSaveStatus.Cancel) {
                return Observable.empty()
            }

            // PendingMedia is answered right away as Media, without looking at localMedia.
            if (saveStatus == NoteSaveStatus.PendingMedia) {
                return Observable.just(NotePreviewSaveContext.Media)
            }

            // combineLatest emits only after every medium's errorObservable has given its first
            // value. take(1) on each source and on the result makes the stream finish after one
            // decision. If any medium's errorObservable never emits, no context is produced.
            if (saveStatus == NoteSaveStatus.Error && localMedia.isNotEmpty()) {
                // true when at least one local medium reports an error
                return Observable.combineLatest(localMedia.map { it.errorObservable.take(1) }, {
                    // Each combined value is cast to Optional. The result is false only when every
                    // one is absent. For example, [absent, present] gives true, and so the Media
                    // context.
                    !it.toList().all { (it as Optional<*>).isNotPresent }
                }).distinctUntilChanged().take(1).flatMap {
                    if (it) {
                        Observable.just(NotePreviewSaveContext.Media)
                    } else {
                        // Calling again with an empty list skips this branch and ends at Save, so
                        // an error with no failed medium is reported as a save failure.
                        deriveSaveContext(noteRow, saveStatus, emptyList())
                    }
                }
            }

            // Reached by Complete, by Error with no local media and by any other status not
            // handled above.
            return Observable.just(NotePreviewSaveContext.Save)
        }
    }
}
