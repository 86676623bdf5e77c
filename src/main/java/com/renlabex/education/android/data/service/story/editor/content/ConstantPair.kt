/*
 * Ignores its Unit input and returns the pair it was built with, turning each signal of a Unit
 * stream into that fixed root-and-elements pair.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ConstantPair(
    private val pair: Pair<ConcreteStoriesEditorRootElement, ServiceValues<
        StoriesEditorElementDescriptor,
        ConcreteStoriesEditorElement>>
) : Function<Unit, Pair<ConcreteStoriesEditorRootElement, ServiceValues<
    StoriesEditorElementDescriptor,
    ConcreteStoriesEditorElement>>> {
    /**
     * The stored instance itself is returned on every call, so each emission carries the same
     * pair.
     */
    override fun apply(it: Unit) = pair
}
