/*
 * Backs one swatch in the story editor's background colour picker. The swatch's colour is emitted
 * once, and its selected state follows the editor's current root element and that element's
 * background colour. Tapping hands the swatch's colour to the callback the creator supplies.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.color.picker.viewmodel

import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor

import io.reactivex.rxjava3.core.Observable

class StoryEditorColorSwatchViewModel(
        private val color: StoriesBackgroundColor,
        contentService: StoriesEditorContentService,
        private val setBackgroundColor: (color: StoriesBackgroundColor) -> Unit) :
        ColorSwatchViewModel {

    // Falls back to the default content fill when the swatch has no colour of its own
    override val colorObservable: Observable<ColorSource> = Observable.just(
            color.color ?: ColorRes(R.color.content_fill_color)
    )

    /**
     * switchMap drops the previous root element's colour stream whenever a new root arrives, so
     * only the latest root decides selection. Colours match by hex value alone.
     * distinctUntilChanged keeps repeats from reaching the view: if this swatch is red and the
     * background goes from blue to green, false is emitted only once.
     */
    override val isSelectedObservable: Observable<Boolean> = contentService.editorRootElementObservable
            .switchMap { rootElement ->
                rootElement.backgroundColorObservable
                        .map { it.hexValue == color.hexValue }
            }.distinctUntilChanged().observeOnMain()

    /**
     * Selection is not changed here; isSelectedObservable changes only when
     * backgroundColorObservable reports a new colour.
     */
    override fun tapped() {
        setBackgroundColor.invoke(color)
    }
}
