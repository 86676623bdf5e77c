/*
 * Contract for the story's root element, whose background colour can be read, assigned directly,
 * and observed as a stream of StoriesBackgroundColor values.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor

interface StoriesEditorRootElement : StoriesEditorElementDescriptorConvertible {
	val backgroundColorObservable: Observable<StoriesBackgroundColor>

	var backgroundColor: StoriesBackgroundColor
}
