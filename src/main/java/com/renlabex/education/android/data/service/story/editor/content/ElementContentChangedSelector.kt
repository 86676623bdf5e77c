/*
 * Selects a root element's own content-change stream, so an Rx chain can move from elements to
 * their change signals.
 */
package com.renlabex.education.android.data.service.story.editor.content

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ElementContentChangedSelector
    : Function<ConcreteStoriesEditorRootElement, ObservableSource<Unit>> {

    override fun apply(
        element: ConcreteStoriesEditorRootElement
    ) = element.contentChangedObservable
}
