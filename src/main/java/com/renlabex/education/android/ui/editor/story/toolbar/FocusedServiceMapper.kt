/*
 * Reads the service's focused element once and resolves it through ElementObservableMapper. It
 * then drops text and title elements with HasEditableElementPredicate and pairs whatever remains
 * with the same service.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

internal object FocusedServiceMapper :
    Function<StoriesEditorContentService, ObservableSource<out Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>>> {
    override fun apply(
        service: StoriesEditorContentService
    ): ObservableSource<out Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>> =
        service.focusedElementObservable
            .take(1L)
            .flatMap(ElementObservableMapper(service))
            .filter(HasEditableElementPredicate)
            .map(ServiceElementPairMapper(service))
}
