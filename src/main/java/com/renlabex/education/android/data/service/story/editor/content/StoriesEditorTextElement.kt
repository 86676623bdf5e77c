/*
 * Describes a styled text element in the editor, with styled text and hinted style IDs that can
 * each be set and observed, tool-toggle suggestions, and focus and blur hooks.
 */
package com.renlabex.education.android.data.service.story.editor.content

import android.text.Spanned
import androidx.annotation.IdRes

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible

import io.reactivex.rxjava3.core.Observable

interface StoriesEditorTextElement : StoriesEditorElementDescriptorConvertible {
  var spannedText : Spanned
  val spannedTextObservable: Observable<Spanned>
  val suggestedToggleObservable: Observable<Int>
  var hintedSelectedStyles : Set<Int>
  val hintedSelectedStylesObservable: Observable<Set<Int>>

  fun suggestToggle(@IdRes toolId: Int)
  fun requestFocus()
  fun didBlur()
}
