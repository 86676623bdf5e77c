/*
 * Maps each editor element to a cell that wraps a child view model of the matching kind: Title,
 * Text or Media. Because the when is used as an expression without an else branch, it must cover
 * every StoriesEditorElement subtype, so adding a subtype means adding a branch here. All three
 * children share the editor service's contentService and the view model's visibility or
 * drop-location relays. Pastes and replace requests from any cell are pushed into relays that the
 * editor view model owns.
 */
package com.renlabex.education.android.ui.editor.story

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Lambda

/**
 * The captured streams and relays belong to the enclosing editor view model; the two PublishRelays
 * collect pasted media and replace-media requests, and the two drag observables give each child
 * the current dragged descriptors or elements.
 */
internal class StoryEditorViewModelImplContentCellsObservable1_1(
    private val editorService: StoriesEditorService,
    private val viewModel: StoryEditorViewModelImpl,
    private val elementBeingDraggedObservable: Observable<List<StoriesEditorElementDescriptor>>,
    private val pastedMediaRelay: PublishRelay<List<UriPreparation>>,
    private val actionsEnabledObservable: Observable<Boolean>,
    private val draggedElementsObservable: Observable<List<StoriesEditorElement>>,
    private val replaceMediaRelay: PublishRelay<Pair<StoriesEditorElementDescriptor, Boolean>>
) : Lambda<StoryEditorCell>(1), (StoriesEditorElement) -> StoryEditorCell {
    /**
     * Title and Text get dragged descriptors while Media gets dragged elements. Only Text and
     * Media receive suggestedDropLocationRelay, only Media sees actionsEnabledObservable, and only
     * Title reads a placeholder string resource. replaceMedia packs the descriptor and flag into a
     * Pair before it accepts it.
     */
    override fun invoke(p1: StoriesEditorElement): StoryEditorCell {
        // Each child view model is cleared together with the editor view model
        return when (p1) {
            is StoriesEditorElement.Title -> Title(
                StoryEditorTitleTextInputViewModel(
                    p1.element,
                    editorService.contentService,
                    viewModel.viewIsVisibleRelay,
                    elementBeingDraggedObservable,
                    viewModel.getString(R.string.story_editor_title_placeholder),
                    pasteMedia = pastedMediaRelay::accept
                ).also { it.clearedBy(viewModel) }
            )

            is StoriesEditorElement.Text -> Text(
                StoryEditorTextInputViewModel(
                    p1.element,
                    editorService.contentService,
                    viewModel.viewIsVisibleRelay,
                    elementBeingDraggedObservable,
                    viewModel.suggestedDropLocationRelay,
                    pasteMedia = pastedMediaRelay::accept
                ).also { it.clearedBy(viewModel) }
            )

            is StoriesEditorElement.Media -> Media(
                StoryEditorMediaViewModel(
                    context = viewModel.context,
                    contentService = editorService.contentService,
                    mediaService = editorService.mediaService,
                    element = p1.element,
                    actionsEnabledObservable = actionsEnabledObservable,
                    elementsBeingDraggedObservable = draggedElementsObservable,
                    suggestedDropLocationConsumer = viewModel.suggestedDropLocationRelay,
                    replaceMedia = { descriptor, flag -> replaceMediaRelay.accept(descriptor to flag) }
                ).also { it.clearedBy(viewModel) }
            )
        }
    }
}
