/*
 * Contract for a title element whose Spanned title can be read and replaced, with focus and blur
 * callbacks.
 */
package renlabex.data.service.story.editor.content

import android.text.Spanned
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible

interface StoriesEditorTitleElement : StoriesEditorElementDescriptorConvertible {
	var spannedTitle: Spanned

	fun requestFocus()
	fun didBlur()
}
