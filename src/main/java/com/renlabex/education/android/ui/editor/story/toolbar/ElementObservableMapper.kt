/*
 * Resolves an optional element descriptor to at most one current element, read from the content
 * service given at construction.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ElementObservableMapper(
    private val service: StoriesEditorContentService,
) : Function<Optional<StoriesEditorElementDescriptor>, ObservableSource<out Optional<StoriesEditorElement>>> {
    override fun apply(
        descriptor: Optional<StoriesEditorElementDescriptor>
    ): ObservableSource<out Optional<StoriesEditorElement>> =
        (descriptor.unwrap() ?: return Observable.just(Optional.empty()))
            .let(service::elementObservable)
            .map(ToOptionalMapper)
            .take(1L)
}
