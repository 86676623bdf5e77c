package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object BackgroundColorSource :
    Function<StoriesEditorService, ObservableSource<out Optional<ColorSource>>> {
    /**
     * Each new root element adds its own colour stream; because flatMap is used, colours from
     * older roots can still arrive interleaved with newer ones.
     */
    override fun apply(service: StoriesEditorService): ObservableSource<out Optional<ColorSource>> {
        return service.contentService.editorRootElementObservable
            .flatMap(BackgroundColorObservable)
            .map(ColorToOptional)
    }
}
