/*
 * Shorthand for service values keyed by element descriptor and holding concrete editor elements.
 */
package renlabex.data.service.story.editor.content

import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal typealias StoriesEditorContentServiceValues = ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>
