/*
 * Adapts the editorElementDescriptor getter of ConcreteStoriesEditorElement into a one-argument
 * property reference: get casts its receiver to that type and returns the descriptor, so any other
 * receiver type throws ClassCastException.
 */
package com.renlabex.education.android.data.service.story.editor.content

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to ConcreteStoriesEditorElement.editorElementDescriptor
private object EditorElementDescriptorProperty :
    PropertyReference1Impl(
        ConcreteStoriesEditorElement::class.java,
        "editorElementDescriptor",
        "getEditorElementDescriptor()Lcom/renlabex/education/android/data/service/story/editor/entity/StoriesEditorElementDescriptor;",
        0
    ) {
    @Suppress("RedundantModalityModifier")
    final override fun get(receiver: Any?): Any? =
        (receiver as ConcreteStoriesEditorElement).editorElementDescriptor
}
