/*
 * One background-color swatch in the story editor. It shows a fixed color and counts as selected
 * while the editor's current root element has a background with the same hex value. A tap hands
 * its color to the injected setter.
 */
package renlabex.ui.editor.story.toolbar.color.picker.viewmodel

import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.utility.extension.rx.observeOnMain

internal class StoryEditorColorSwatchViewModel(
    private val color: StoriesBackgroundColor,
    contentService: StoriesEditorContentService,
    private val setBackgroundColor: (StoriesBackgroundColor) -> Unit,
) : ColorSwatchViewModel {
    /**
     * Emits once. A color with a null color value falls back to the content fill color resource.
     */
    override val colorObservable: Observable<ColorSource> =
        Observable.just(
            color.color ?: ColorRes(R.color.content_fill_color),
        )

    /**
     * switchMap follows only the newest root element. distinctUntilChanged drops repeated flags,
     * so subscribers see true or false only when the selection changes.
     */
    override val isSelectedObservable: Observable<Boolean> =
        contentService
            .editorRootElementObservable
            .switchMap { rootElement ->
                rootElement
                    .backgroundColorObservable
                    .map { it.hexValue == color.hexValue }
            }
            .distinctUntilChanged()
            .observeOnMain()

    override fun tapped() {
        setBackgroundColor(color)
    }
}
