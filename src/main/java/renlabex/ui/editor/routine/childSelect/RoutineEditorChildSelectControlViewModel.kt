/*
 * Turns the editor's stream of selected children into the streams a child-selector control shows:
 * a headline text, display names, up to MAX_AVATARS avatars and a view state. The selection list
 * is counted and, for its first MAX_AVATARS entries, resolved into previews by zipping each
 * child's preview stream. The count and previews are shared with replay, so later subscribers get
 * the latest value at once. The view state also depends on the editor type, read once from a
 * Single.
 */
package renlabex.ui.editor.routine.childSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorService
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorType
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.ui.ViewState
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.editor.common.ChildSelectorControlViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class RoutineEditorChildSelectControlViewModel(
    editorService: RoutinesEventEditorService,
    context: Context
) : ChildSelectorControlViewModel
{
    companion object
    {
        const val MAX_AVATARS = 5
    }

    private val childrenService = editorService.childrenService

    private val selectedChildren = childrenService.selectedChildrenObservable.applyDiffToList { it }

    // Starting with 0 lets count-based streams emit before any selection arrives;
    // distinctUntilChanged drops repeats when the selection changes but its size does not.
    private val selectedCount = selectedChildren.map { it.size }.startWith(Observable.just(0)).distinctUntilChanged()
    private val sharedSelectedCount = selectedCount.observeOnMain().replayingShare()

    private val childPreviews = selectedChildren.switchMap { children ->
        when {
            children.isEmpty() -> Observable.just(emptyList())
            else               -> {
                // Caps the previews at MAX_AVATARS, so 7 selected children yield previews for the
                // first 5 only.
                val childrenPreviews = children
                        .subList(0, minOf(children.size, MAX_AVATARS))
                        .map { childrenService.childPreviewObservable(it) }
                // zip emits only once every preview stream has emitted and pairs emissions by
                // index; the cast is needed because the combiner receives an untyped array.
                Observable.zip(childrenPreviews) { it.toList() as List<EditorChildPreview> }
            }
        }
    }
    private val sharedChildPreviews = childPreviews.replayingShare().observeOnMain()
    // Names are only shown while one or two children are selected
    private val displayNames = sharedSelectedCount
            .map { it in 1..2 }
            .distinctUntilChanged()
            .switchMap<Optional<out CharSequence>> { showDisplayName ->
                if (showDisplayName) sharedChildPreviews.map { it.joinToString { it.displayName }.toOptional() }
                else                 Observable.just(Optional.empty())
            }
            .distinctUntilChanged()
    override val displayNameObservable = displayNames.observeOnMain()


    // A slot is an empty Optional when a preview has no medium profile image URL, so the list
    // keeps one entry per preview.
    private val avatarUrlSources = sharedChildPreviews.map<List<Optional<ImageSource>>> { it.map { it.profileMedium?.imageUrl?.let(::ImageUrl).toOptional() } }
    override val avatarUrlsObservable = avatarUrlSources.observeOnMain().replayingShare()

    override val viewStateObservable = Observable.combineLatest(editorService.detailService.typeSingle.toObservable(), sharedSelectedCount) { type, count ->
        when (type)
        {
            // Outside Create the control is disabled whatever the count; in Create, zero selected
            // gives Empty.
            RoutinesEventEditorType.Create -> if (count <= 0) ViewState.Empty else ViewState.Normal
            else -> ViewState.Disabled
        }
    }.distinctUntilChanged().observeOnMain().replayingShare()

    override val textObservable = sharedSelectedCount.map<Optional<out CharSequence>> { selectedCount ->
        when
        {
            selectedCount <= 0            ->                                                     context.getString(R.string.editor_selected_children_title).toOptional()
            // With 7 selected and MAX_AVATARS at 5 the count shown is 2, the children without an
            // avatar; 1 to 5 selected gives no text.
            selectedCount > MAX_AVATARS -> context.getString(R.string.editor_selected_children_count_title, selectedCount - MAX_AVATARS).toOptional()
            else                          -> Optional.empty()
        }
    }
}
