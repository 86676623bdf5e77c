/*
 * Exposes the detail service's single detail type as an Observable so it can be flat-mapped from a
 * stream of editor services. The result emits one value and completes, or only errors.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object DetailTypeObservable : Function<StoriesEditorService, ObservableSource<out StoriesEditorDetailType>> {
    override fun apply(service: StoriesEditorService): ObservableSource<out StoriesEditorDetailType> {
        return service.detailService
            .typeSingle
            .toObservable()
    }
}
