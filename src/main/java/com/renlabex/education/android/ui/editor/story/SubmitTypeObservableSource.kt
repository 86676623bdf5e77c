/*
 * Flat-map function from an editor service to its detail service's submit type observable. Its
 * body matches SubmitTypeObservable, so both objects yield the same stream for a given service.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorSubmitType
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object SubmitTypeObservableSource : Function<StoriesEditorService, ObservableSource<out StoriesEditorSubmitType>> {

    override fun apply(it: StoriesEditorService): ObservableSource<out StoriesEditorSubmitType> = it.detailService.submitTypeObservable
}
