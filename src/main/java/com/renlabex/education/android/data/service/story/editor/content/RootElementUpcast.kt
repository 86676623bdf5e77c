/*
 * Returns the concrete root element unchanged, typed as its StoriesEditorRootElement supertype, so
 * Rx chains expose only that type.
 */
package com.renlabex.education.android.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function

internal object RootElementUpcast : Function<
        ConcreteStoriesEditorRootElement, StoriesEditorRootElement> {
    override fun apply(rootElement: ConcreteStoriesEditorRootElement): StoriesEditorRootElement {
        return rootElement
    }
}
