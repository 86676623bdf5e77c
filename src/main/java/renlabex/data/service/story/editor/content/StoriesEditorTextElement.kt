/*
 * Contract for an editable text element whose Spanned text and set of integer style ids can each
 * be read, written and observed, plus focus callbacks.
 */
package renlabex.data.service.story.editor.content

import android.text.Spanned
import androidx.annotation.IdRes
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible

interface StoriesEditorTextElement : StoriesEditorElementDescriptorConvertible {
	val spannedTextObservable: Observable<Spanned>
	val hintedSelectedStylesObservable: Observable<Set<Int>>
	val suggestedToggleObservable: Observable<Int>

	var spannedText: Spanned
	var hintedSelectedStyles: Set<Int>

	fun requestFocus()
	fun didBlur()

	fun suggestToggle(@IdRes toolId: Int)
}
