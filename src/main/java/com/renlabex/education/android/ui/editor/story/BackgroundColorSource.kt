package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object BackgroundColorSource :
    Function<StoriesEditorService, ObservableSource<out Optional<ColorSource>>> {
    /**
     * Each new root element replaces the previous colour stream; because switchMap is used,
     * colours from older roots are no longer emitted once a newer root arrives.
     */
    override fun apply(service: StoriesEditorService): ObservableSource<out Optional<ColorSource>> {
        return service.contentService.editorRootElementObservable
            .switchMap(BackgroundColorObservable)
            .map(ColorToOptional)
    }
}
