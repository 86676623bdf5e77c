/*
 * Derives what the child-select control shows from the selected child of the latest note editor
 * service: an avatar, a name, placeholder text and an enabled state. One replayed, shared child
 * stream feeds all four outputs. Each output drops repeated values and emits on the main thread.
 */
package com.renlabex.education.android.ui.editor.note.childSelect

import android.content.Context

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorType
import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel

import io.reactivex.rxjava3.core.Observable

class NoteEditorChildSelectControlViewModel(
    editorServiceObservable: Observable<NotesEditorService>,
    context: Context
) : ChildSelectorControlViewModel {

    /**
     * replayingShare subscribes upstream once for all the outputs below and replays the last child
     * selection to later subscribers, so a late subscriber does not wait for a new selection.
     */
    private val sharedChildObservable = editorServiceObservable
        .switchMap { it.childService.selectedChildObservable }
        .replayingShare()

    /**
     * A selected child yields a one-item list, and that item is empty when the child has no medium
     * profile image URL. No selected child yields an empty list instead.
     */
    override val avatarUrlsObservable: Observable<List<Optional<ImageSource>>> = sharedChildObservable
        .map { childOptional ->
            childOptional.map { child ->
                listOf<Optional<ImageSource>>(child.profileMedium?.imageUrl?.let(::ImageUrl).toOptional())
            }.orElse(emptyList())
        }
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * This output is empty while no child is selected.
     */
    override val displayNameObservable: Observable<Optional<out CharSequence>> = sharedChildObservable
        .map { childOptional ->
            childOptional.map { it.displayName.toOptional() }
                .orElse(Optional.empty())
        }
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * This works as the inverse of the name. The placeholder text is present only while no child
     * is selected, and it becomes empty once a child is picked.
     */
    override val textObservable: Observable<Optional<out CharSequence>> = sharedChildObservable
        .map { childOptional ->
            if (childOptional.isNotPresent)
                context.getString(R.string.note_editor_unselected_child_title)
                    .toOptional()
            else
                Optional.empty()
        }
        .distinctUntilChanged()
        .observeOnMain()

    // Only a new note lets the child be chosen; otherwise the control is disabled.
    override val viewStateObservable: Observable<ViewState> = Observable.combineLatest(
        editorServiceObservable
            .switchMap { editorService -> editorService.detailService.typeSingle.toObservable() },
        sharedChildObservable
    ) { editorType, selectedChild ->
        when (editorType) {
            // Example: a new note with no child gives Empty, and picking a child changes it to
            // Normal. Any other editor type gives Disabled whatever the child. combineLatest emits
            // only after both the type and a first child value have arrived.
            NotesEditorType.New -> if (selectedChild.isNotPresent) ViewState.Empty else ViewState.Normal
            else -> ViewState.Disabled
        }
    }.distinctUntilChanged().observeOnMain().replayingShare()
}
