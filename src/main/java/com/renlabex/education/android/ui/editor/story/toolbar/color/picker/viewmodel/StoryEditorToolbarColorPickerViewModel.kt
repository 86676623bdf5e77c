/*
 * Builds the background colour picker for the story editor from the preload service's editor
 * service. Each emitted editor service yields a new list with one StoryEditorColorSwatchViewModel
 * per background colour from its style provider. Every swatch in that list shares the same
 * setBackgroundColor callback and the emitting service's content service. Dismissal is passed
 * straight to the supplied closure.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.color.picker.viewmodel

import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor

import io.reactivex.rxjava3.core.Observable

class StoryEditorToolbarColorPickerViewModel(
        preloadService: StoriesEditorPreloadService,
        private val setBackgroundColor: (color: StoriesBackgroundColor) -> Unit,
        private val dismissTappedClosure: () -> Unit)
    : EditorToolbarColorPickerViewModel {

    /**
     * The explicit type argument to map widens the list to List<ColorSwatchViewModel>, which the
     * interface property requires. Results are delivered through observeOnMain.
     */
    override val colorSwatchViewModelsObservable: Observable<List<ColorSwatchViewModel>> = preloadService.editorServiceObservable.map<List<ColorSwatchViewModel>> {
        // The swatch order matches the order of backgroundColors.
        it.styleProviderService.backgroundColors.map { color ->
            StoryEditorColorSwatchViewModel(
                    color = color,
                    contentService = it.contentService,
                    setBackgroundColor = setBackgroundColor
            )
        }
    }.observeOnMain()

    override fun dismissTapped() {
        dismissTappedClosure.invoke()
    }
}
