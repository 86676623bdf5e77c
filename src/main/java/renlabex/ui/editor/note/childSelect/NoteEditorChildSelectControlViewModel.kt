/*
 * Derives the child selector's avatar, name, prompt text and view state from the note editor's
 * selected child. Every stream is built on one shared selection stream, and each drops repeated
 * values and delivers on the main thread. The view state also combines the selection with the
 * editor type taken from the detail service.
 */
package renlabex.ui.editor.note.childSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.R
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.detail.NotesEditorType
import renlabex.data.service.user.ChildPreview
import renlabex.ui.ViewState
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.editor.common.ChildSelectorControlViewModel
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class NoteEditorChildSelectControlViewModel(
    editorServiceObservable: Observable<NotesEditorService>,
    context: Context,
) : ChildSelectorControlViewModel {

    /**
     * replayingShare keeps one upstream subscription for all derived streams and replays the
     * latest selection to late subscribers. switchMap drops the old service's selection stream
     * when a new editor service arrives.
     */
    private val selectedChild: Observable<Optional<ChildPreview>> = editorServiceObservable
        .switchMap { editorService -> editorService.childService.selectedChildObservable }
        .replayingShare()

    /**
     * No child gives an empty list. A child gives a one-element list, and that entry is empty when
     * profileMedium or its imageUrl is null.
     */
    override val avatarUrlsObservable: Observable<List<Optional<ImageSource>>> = selectedChild
        .map { optionalChild ->
            optionalChild
                .map { child ->
                    listOf<Optional<ImageSource>>(
                        child.profileMedium?.imageUrl?.let { ImageUrl(it) }.toOptional()
                    )
                }
                .orElse(emptyList())
        }
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * Present only when a child is selected, and then built from that child's display name.
     */
    override val displayNameObservable: Observable<Optional<out CharSequence>> = selectedChild
        .map<Optional<out CharSequence>> { optionalChild ->
            optionalChild
                .map { child -> child.displayName.toOptional<CharSequence>() }
                .orElse(Optional.empty<CharSequence>())
        }
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * The inverse of the name stream: the unselected title is present only while no child is
     * selected, so at most one of the two has text.
     */
    override val textObservable: Observable<Optional<out CharSequence>> = selectedChild
        .map<Optional<out CharSequence>> { optionalChild ->
            if (optionalChild.isNotPresent()) {
                context.getString(R.string.note_editor_unselected_child_title).toOptional<CharSequence>()
            } else {
                Optional.empty<CharSequence>()
            }
        }
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * typeSingle gives one type per editor service, so combineLatest emits only after both a type
     * and a selection have arrived.
     */
    override val viewStateObservable: Observable<ViewState> = Observable
        .combineLatest(
            editorServiceObservable
                .switchMap { editorService -> editorService.detailService.typeSingle.toObservable() },
            selectedChild,
            BiFunction<NotesEditorType, Optional<ChildPreview>, ViewState> { type, optionalChild ->
                when (type) {
                    // For a new note, no child gives Empty and a selected child gives Normal. Any
                    // other type gives Disabled, whatever the selection.
                    NotesEditorType.New -> if (optionalChild.isNotPresent()) ViewState.Empty else ViewState.Normal
                    else -> ViewState.Disabled
                }
            }
        )
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

}
