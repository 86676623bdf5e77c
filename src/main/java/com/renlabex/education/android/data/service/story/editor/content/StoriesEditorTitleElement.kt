/*
 * Describes the editor's title element, which has a mutable styled title, focus and blur hooks,
 * and a conversion to an element descriptor.
 */
package com.renlabex.education.android.data.service.story.editor.content

import android.text.Spanned

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible

interface StoriesEditorTitleElement : StoriesEditorElementDescriptorConvertible {
  var spannedTitle : Spanned

  fun requestFocus()
  fun didBlur()
}
