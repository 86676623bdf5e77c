/*
 * Turns the routine editor's stream of selected children into display streams for a child selector
 * control: a count, up to five child previews, the joined names, a view state and a caption. One
 * list stream feeds both the count and the zipped preview stream. The name stream and the avatar
 * stream both read from that preview stream, so names and images come from the same previews. Most
 * derived streams are shared with replayingShare, so a new subscriber gets the last value without
 * starting the upstream again.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorService
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorType
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel
import io.reactivex.rxjava3.core.Observable

class RoutineEditorChildSelectControlViewModel(
    editorService: RoutinesEventEditorService,
    context: Context
) : ChildSelectorControlViewModel {

    companion object {
        /**
         * Caps how many child previews are fetched and shown; the caption reports how many
         * children go past this cap.
         */
        const val MAX_AVATARS = 5
    }

    override val displayNameObservable: Observable<Optional<out CharSequence>>

    override val avatarUrlsObservable: Observable<List<Optional<ImageSource>>>
    override val viewStateObservable: Observable<ViewState>
    override val textObservable: Observable<Optional<out CharSequence>>

    init {
        val childrenService = editorService.childrenService

        val selectedChildren =
            childrenService.selectedChildrenObservable.applyDiffToList { it }

        // Starting at 0 lets streams that depend on the count emit before any selection arrives;
        // distinctUntilChanged stops downstream work when the list changes but its size stays the
        // same.
        val childrenCount = selectedChildren
            .map { it.size }
            .startWith(Observable.just(0))
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        // switchMap drops the previous zip when the selection changes, so previews for an old
        // selection are not emitted.
        val childrenAvatarUrls = selectedChildren.switchMap { children ->
            if (children.isEmpty()) {
                // Handled separately because RxJava's zip over an empty list of sources completes
                // without emitting.
                Observable.just(emptyList<EditorChildPreview>())
            } else {
                // With 7 children, only indices 0 to 4 are previewed.
                val limitedChildren = children.subList(0, minOf(children.size, MAX_AVATARS))

                Observable
                    .zip(limitedChildren.map { childrenService.childPreviewObservable(it) }) {
                        @Suppress("UNCHECKED_CAST")
                        (it.toList() as List<EditorChildPreview>)
                    }
            }
        }.replayingShare().observeOnMain()

        // Names are only shown when one or two children are selected
        displayNameObservable = childrenCount
            .map { it in 1 until 3 }
            .distinctUntilChanged()
            .switchMap { shouldDisplayName ->
                if (shouldDisplayName) {
                    // With two children the names are joined as "A, B" by joinToString's default
                    // separator.
                    childrenAvatarUrls
                        .map { it.joinToString { it.displayName }.toOptional() }
                } else {
                    Observable.just(Optional.empty<CharSequence>())
                }
            }
            .distinctUntilChanged()
            .observeOnMain()

        avatarUrlsObservable = childrenAvatarUrls
            .map { children ->
                children.map {
                    // A missing profileMedium or imageUrl gives an empty Optional, so the list
                    // still has one entry per previewed child.
                    it.profileMedium?.imageUrl?.let<String, ImageSource>(::ImageUrl).toOptional()
                }.toList()
            }
            .observeOnMain()
            .replayingShare()

        val childrenViewState = Observable.combineLatest(
            editorService.detailService.typeSingle.toObservable(),
            childrenCount,
            { eventType, count ->
                when (eventType) {
                    // Only the Create type is editable; every other type is Disabled whatever the
                    // count.
                    RoutinesEventEditorType.Create -> when {
                        count <= 0 -> ViewState.Empty
                        else -> ViewState.Normal
                    }
                    else -> ViewState.Disabled
                }
            })
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        viewStateObservable = childrenViewState

        // Worked cases: 0 children gives the plain title, 8 gives the count title with 3, and 1 to
        // 5 give an empty Optional.
        textObservable = childrenCount.map {
            when {
                it <= 0 -> context.getString(R.string.editor_selected_children_title)
                it > MAX_AVATARS -> context.getString(
                    R.string.editor_selected_children_count_title,
                    it - MAX_AVATARS
                )
                else -> null
            }.toOptional()
        }
    }
}
