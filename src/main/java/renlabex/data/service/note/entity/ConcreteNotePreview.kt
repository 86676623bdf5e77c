/*
 * Builds the display model for a note, either from a server Note row or from a locally saved
 * EvmeMex row with its save status and staged uploads. Both secondary constructors fill the same
 * primary constructor. The status stream is fixed at Saved for server rows. For local rows it is
 * built by the companion's deriveSaveContext, which decides whether a save problem belongs to the
 * media or to the save itself.
 */
package renlabex.data.service.note.entity

import evmeMex.data.EvmeMex
import io.reactivex.rxjava3.core.Observable
import note.data.Note
import renlabex.data.api.entity.CategoryPreview
import renlabex.data.api.entity.ConcreteApiCategoryPreview
import renlabex.data.persistence.database.entity.NoteSaveStatus
import renlabex.data.service.DataError
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.note.editor.entity.evmeMexDescriptor
import renlabex.data.service.note.editor.entity.noteDescriptor
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.preview.NotePreviewSaveContext
import renlabex.data.service.preview.NotePreviewStatus
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.data.service.story.entity.concreteUserPreview
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.isNotPresent
import java.util.Date
import java.util.Optional

/**
 * Neither secondary constructor sets title, likesCount or childrenCount, so notes built through
 * them always have null there.
 */
data class ConcreteNotePreview (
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
     * A null or empty media list falls back to preview_media, then to an empty list. Categories
     * hold at most the one category of the row.
     */
    constructor(noteRow: Note, user: UserPreviewRow) : this(
        noteDescriptor = NoteDescriptor(noteRow.id),
        title = null,
        subtitle = noteRow.display_subtitle,
        message = noteRow.content,
        user = user.concreteUserPreview,
        // prefer the note's media over its preview media
        media = (if (!noteRow.media.isNullOrEmpty()) noteRow.media!! else noteRow.preview_media ?: ArrayList())
            .map { it.concreteMediumPreview },
        commentsCount = noteRow.comments_count,
        categories = noteRow.category?.let { listOf(ConcreteApiCategoryPreview(it)) } ?: emptyList(),
        date = noteRow.created_at,
        statusObservable = Observable.just(NotePreviewStatus.Saved)
    )

    /**
     * Local media are appended unchanged after the row's own media. The status stream emits one
     * status per context that deriveSaveContext produces.
     */
    constructor(noteRow: EvmeMex, user: UserPreviewRow, saveStatus: NoteSaveStatus, localMedia: List<UploadingMediumPreview>): this(
        noteDescriptor = noteRow.evmeMexDescriptor.noteDescriptor,
        title = null,
        subtitle = noteRow.display_subtitle,
        message = noteRow.content,
        user = user.concreteUserPreview,
        // saved media followed by any staged media
        media = (noteRow.media?.map { it.concreteMediumPreview } ?: emptyList()) + localMedia,
        commentsCount = noteRow.comments_count,
        categories = noteRow.category?.let { listOf(ConcreteApiCategoryPreview(it)) } ?: emptyList(),
        date = noteRow.created_at,
        statusObservable = when (saveStatus) {
            // Error and Complete map directly. Every other status, including Cancel and
            // PendingMedia, becomes Saving. For Cancel the context stream is empty, so
            // statusObservable emits nothing.
            NoteSaveStatus.Error -> deriveSaveContext(noteRow, saveStatus, localMedia).map { NotePreviewStatus.Error(it) }
            NoteSaveStatus.Complete -> deriveSaveContext(noteRow, saveStatus, localMedia).map { NotePreviewStatus.Completed(it) }
            else -> deriveSaveContext(noteRow, saveStatus, localMedia).map { NotePreviewStatus.Saving(it) }
        }
    )

    companion object {
        /**
         * For a particular EvmeMex, infer the party or parties involved in the NoteSave.
         */
        fun deriveSaveContext(
            noteRow: EvmeMex,
            saveStatus: NoteSaveStatus,
            localMedia: List<UploadingMediumPreview>
        ): Observable<NotePreviewSaveContext> {
            // Branch order matters: Cancel and PendingMedia are decided before any error check.
            // Error with no staged media, Complete and all remaining statuses yield Save.
            return when {
                // a cancelled save has no context
                saveStatus == NoteSaveStatus.Cancel -> Observable.empty()
                saveStatus == NoteSaveStatus.PendingMedia -> Observable.just(NotePreviewSaveContext.Media)
                // Example: two staged media whose first error emissions are an empty Optional and
                // a present error. The combined value is true, so the result is Media. If both are
                // empty, the recursive call with an empty list returns Save.
                saveStatus == NoteSaveStatus.Error && localMedia.isNotEmpty() -> {
                    // only errors from the staged media are considered here

                    localMedia
                        .map { it.errorObservable.take(1) } // only the first error state of each staged medium matters
                        .let {
                            // combineLatest emits only after every source has emitted once.
                            // Because each source is limited to one item, it emits at most once. A
                            // medium that never emits leaves the context, and so the status,
                            // silent.
                            Observable.combineLatest(it) { possibleErrors ->
                                !(possibleErrors.toList() as List<Optional<DataError>>).all { error -> error.isNotPresent() }
                            }
                        }
                        .distinctUntilChanged()
                        .take(1)
                        .flatMap { mediaError ->
                            when (mediaError) {
                                // at least one staged medium failed
                                true ->
                                    Observable.just(NotePreviewSaveContext.Media)
                                // no media error: derive the context as if nothing were staged
                                else ->
                                    deriveSaveContext(noteRow, saveStatus, emptyList())
                            }
                        }
                }
                else -> Observable.just(NotePreviewSaveContext.Save)
            }
        }
    }
}
