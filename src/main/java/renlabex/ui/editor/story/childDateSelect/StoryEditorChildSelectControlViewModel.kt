/*
 * Turns a stream of editor services into the display streams of a child selector control: a name
 * line, up to five avatars, a view state and a summary text. The editor service is mapped to its
 * children service and shared, and that service's selected list feeds two branches. One branch
 * counts the selections and drives the view state, the text and whether names appear. The other
 * loads a preview for each of the first few selected children and drives the names and avatars.
 * All public streams are wired in init, so nothing needs calling after construction.
 */
package renlabex.ui.editor.story.childDateSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.math.min
import renlabex.R
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.child.StoriesEditorChildrenService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.ui.ViewState
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.editor.common.ChildSelectorControlViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.observeOnMain

class StoryEditorChildSelectControlViewModel(
    editorServiceObservable: Observable<StoriesEditorService>,
    context: Context
) : ChildSelectorControlViewModel {

    companion object {
        /**
         * Caps the avatars built from previews, and sets the point past which the text reports how
         * many are left over.
         */
        const val MAX_AVATARS = 5
    }

    override val displayNameObservable: Observable<Optional<out CharSequence>>
    override val avatarUrlsObservable: Observable<List<Optional<ImageSource>>>
    override val viewStateObservable: Observable<ViewState>
    override val textObservable: Observable<Optional<out CharSequence>>

    init {
        val childrenServiceObservable = editorServiceObservable
            .map<StoriesEditorChildrenService> { it.childrenService }
        // Shared with replay, so the count branch and every per-child preview lookup reuse one
        // upstream subscription and late subscribers get the latest service.
        val sharedChildrenService = childrenServiceObservable.replayingShare()
        val descriptorsObservable = sharedChildrenService
            .switchMap { service -> service.selectedChildrenObservable.applyDiffToList { it } }
        // Children selected count
        val selectedCountObservable = descriptorsObservable
            .map<Int> { it.count() }
            .startWith(Observable.just(0))
            .distinctUntilChanged()
        // The count feeds three outputs; sharing it with replay keeps them on one subscription.
        // The 0 emitted first means the view state and text have a value before any selection
        // arrives.
        val sharedSelectedCount = selectedCountObservable
            .observeOnMain()
            .replayingShare()
        // Children preview
        val childPreviewObservable = descriptorsObservable
            .switchMap<List<EditorChildPreview>> { descriptors ->
                if (descriptors.isEmpty()) {
                    // Zip over an empty list would emit nothing, leaving names and avatars on
                    // stale values, so an empty selection maps to an empty preview list instead.
                    Observable.just(emptyList())
                } else {
                    // With 3 selected, min(3, 5) keeps all 3; with 8 selected, only the first 5
                    // get previews.
                    val descriptorsSubset = descriptors.subList(0, min(descriptors.count(), MAX_AVATARS))
                    val previews = descriptorsSubset
                        .map { descriptor ->
                            sharedChildrenService
                                .switchMap { service ->
                                    service.childPreviewObservable(descriptor)
                                }
                        }
                    // Zip emits only after every preview stream has emitted once, and combines the
                    // streams' emissions in matching order. The cast is needed because the
                    // combiner gets an untyped array.
                    Observable.zip(previews) { arrayOfPreviews ->
                        arrayOfPreviews.toList() as List<EditorChildPreview>
                    }
                }
            }
        val sharedChildPreviews = childPreviewObservable
            .replayingShare()
            .observeOnMain()
        // Selected children names
        displayNameObservable = sharedSelectedCount
            .map { it in 1..2 }
            .distinctUntilChanged()
            .switchMap<Optional<out CharSequence>> { showDisplayName ->
                if (showDisplayName) {
                    // Only show display names of children if there is 1 - 2
                    sharedChildPreviews
                        .map { childList ->
                            childList
                                .joinToString { it.displayName }
                                .toOptional()
                        }
                } else {
                    // Don't show display names if there aren't any selected or too many to display
                    Observable.just(Optional.empty())
                }
            }
            .distinctUntilChanged()
            .observeOnMain()
        // Avatar urls
        avatarUrlsObservable = sharedChildPreviews
            .map { childList ->
                childList
                    .map<EditorChildPreview, Optional<ImageSource>> {
                        // A missing medium profile or image URL gives an empty Optional rather
                        // than dropping the entry, so avatar positions stay aligned with the
                        // previews.
                        it
                            .profileMedium
                            ?.imageUrl
                            ?.let(::ImageUrl)
                            .toOptional()
                    }
                    .toList()
            }
            .observeOnMain()
            .replayingShare()
        // View state
        viewStateObservable = sharedSelectedCount
            .map { if (it <= 0) ViewState.Empty else ViewState.Normal }
            .distinctUntilChanged()
            .observeOnMain()
        // Text
        textObservable = sharedSelectedCount.map { childrenSelectedCount ->
            when {
                // With nothing selected, the text shows the title string in place of names.
                childrenSelectedCount <= 0 ->
                    context.getString(R.string.editor_selected_children_title).toOptional()
                // For example, 8 selected gives 8 - 5 = 3 to the count string, the children beyond
                // the shown avatars; counts from 1 to 5 give no text.
                childrenSelectedCount > MAX_AVATARS ->
                    context.getString(R.string.editor_selected_children_count_title, childrenSelectedCount - MAX_AVATARS)
                        .toOptional()
                else -> Optional.empty()
            }
        }
    }
}
