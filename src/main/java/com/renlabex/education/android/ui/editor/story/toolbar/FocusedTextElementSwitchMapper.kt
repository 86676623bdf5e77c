/*
 * Resolves one focus descriptor into the focused text element, if the focused element is one, for
 * the switchMap in FocusedTextElementServiceMapper.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTextElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class FocusedTextElementSwitchMapper(private val service: StoriesEditorContentService) :
    Function<Optional<StoriesEditorElementDescriptor>, ObservableSource<Optional<StoriesEditorTextElement>>> {

    override fun apply(focus: Optional<StoriesEditorElementDescriptor>): ObservableSource<Optional<StoriesEditorTextElement>> {
        val descriptor: StoriesEditorElementDescriptor? = focus.unwrap()
        return when (descriptor) {
            // No focus emits an empty Optional. With focus, the element's first emission passes
            // only if it is the Text case. A Title or Media element is filtered out and this inner
            // stream emits nothing, so downstream keeps the last value it saw instead of getting
            // an empty Optional.
            null -> Observable.just(Optional.empty())
            else -> service.elementObservable(descriptor)
                    .take(1)
                    .filter(TextElementPredicate)
                    .map(TextElementOptionalMapper)
        }
    }
}
