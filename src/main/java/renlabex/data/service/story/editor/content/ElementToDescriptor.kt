/*
 * Rx mapper that reduces each concrete editor element to its editorElementDescriptor, the same
 * value that EditorElementDescriptorProperty reads.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

private object ElementToDescriptor : Function<ConcreteStoriesEditorElement, StoriesEditorElementDescriptor> {
    override fun apply(it: ConcreteStoriesEditorElement): StoriesEditorElementDescriptor = it.editorElementDescriptor
}
