/*
 * Flat-map function that switches from an editor service to the submit type stream of its detail
 * service. It returns the same stream as SubmitTypeObservableSource.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorSubmitType
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object SubmitTypeObservable :
    Function<StoriesEditorService, ObservableSource<out StoriesEditorSubmitType>> {

    override fun apply(it: StoriesEditorService): ObservableSource<out StoriesEditorSubmitType> =
        it.detailService.submitTypeObservable
}
