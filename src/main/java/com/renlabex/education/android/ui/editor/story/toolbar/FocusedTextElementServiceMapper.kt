/*
 * Turns a content service into a stream of the focused text element, resolving each focus
 * descriptor through FocusedTextElementSwitchMapper.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTextElement
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object FocusedTextElementServiceMapper :
    Function<StoriesEditorContentService, ObservableSource<Optional<StoriesEditorTextElement>>> {

    override fun apply(service: StoriesEditorContentService): ObservableSource<Optional<StoriesEditorTextElement>> {
        // Unlike FocusedElementServiceMapper, there is no distinctUntilChanged here, so a repeated
        // equal descriptor restarts the lookup.
        return service.focusedElementObservable.switchMap(FocusedTextElementSwitchMapper(service))
    }
}
