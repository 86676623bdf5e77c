/*
 * Hand-built Kotlin property reference to ConcreteStoriesEditorElement.editorElementDescriptor,
 * usable where a one-receiver property reference is expected.
 */
package renlabex.data.service.story.editor.content

import kotlin.jvm.internal.PropertyReference1Impl

private object EditorElementDescriptorProperty : PropertyReference1Impl(
    ConcreteStoriesEditorElement::class.java,
    "editorElementDescriptor",
    "getEditorElementDescriptor()Lstorypark/data/service/story/editor/entity/StoriesEditorElementDescriptor;",
    0
) {

    /**
     * The receiver is cast unchecked, so passing anything other than a
     * ConcreteStoriesEditorElement throws ClassCastException.
     */
    override fun get(receiver: Any?) = (receiver as ConcreteStoriesEditorElement).editorElementDescriptor
}
