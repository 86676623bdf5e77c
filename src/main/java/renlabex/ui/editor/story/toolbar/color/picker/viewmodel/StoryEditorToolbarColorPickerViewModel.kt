/*
 * Builds the picker's swatches from each editor service the preload service emits. Every
 * background color from that editor's style provider becomes one swatch view model. All of those
 * swatches share that editor's content service and the same color setter. Dismiss taps go straight
 * to the injected closure.
 */
package renlabex.ui.editor.story.toolbar.color.picker.viewmodel

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.editor.StoriesEditorPreloadService
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor
import renlabex.utility.extension.rx.observeOnMain

class StoryEditorToolbarColorPickerViewModel(
    preloadService: StoriesEditorPreloadService,
    private val setBackgroundColor: (StoriesBackgroundColor) -> Unit,
    private val dismissTappedClosure: () -> Unit,
) : EditorToolbarColorPickerViewModel {
    override val colorSwatchViewModelsObservable: Observable<List<ColorSwatchViewModel>> =
        preloadService
            .editorServiceObservable
            .map<List<ColorSwatchViewModel>> { editorService ->
                val styleProviderService = editorService.styleProviderService

                styleProviderService
                    .getBackgroundColors()
                    .map { StoryEditorColorSwatchViewModel(it, editorService.contentService, setBackgroundColor) }
            }
            .observeOnMain()

    override fun dismissTapped() {
        dismissTappedClosure()
    }
}
