/*
 * A private property reference to ConcreteStoriesEditorElement.editorElementDescriptor, whose get
 * casts its receiver and returns that property, throwing ClassCastException for any other receiver
 * type.
 */
package renlabex.data.service.story.editor.content

import kotlin.jvm.internal.PropertyReference1Impl

private object EditorElementDescriptorProperty :
    PropertyReference1Impl(
        ConcreteStoriesEditorElement::class.java,
        "editorElementDescriptor",
        "getEditorElementDescriptor()Lstorypark/data/service/story/editor/entity/StoriesEditorElementDescriptor;",
        0
    ) {
    override fun get(receiver: Any?) =
        (receiver as ConcreteStoriesEditorElement).editorElementDescriptor
}
