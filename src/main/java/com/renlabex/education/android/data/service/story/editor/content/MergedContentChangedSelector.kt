/*
 * Merges the content-change streams of every element in a ServiceValues collection into one stream
 * that fires when any element changes.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object MergedContentChangedSelector :
    Function<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>,
        ObservableSource<Unit>> {

    /**
     * With no elements, the merged stream is empty and completes at once.
     */
    override fun apply(
        values: ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>
    ) = Observable.merge(values.previews().map { it.contentChangedObservable })
}
