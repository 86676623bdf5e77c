/*
 * A flat-map step that replaces each editor service with its detail service's canSubmitObservable,
 * so later steps follow that Boolean stream instead.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object StoryEditorViewModelImpl7 :
    Function<StoriesEditorService, ObservableSource<out Boolean>> {
    override fun apply(it: StoriesEditorService): ObservableSource<out Boolean> {
        return it.detailService.canSubmitObservable
    }
}
