/*
 * Describes the root element of a story in the editor, whose background color can be set and also
 * observed through a stream, and which converts to an element descriptor.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor

import io.reactivex.rxjava3.core.Observable

interface StoriesEditorRootElement : StoriesEditorElementDescriptorConvertible {
  var backgroundColor : StoriesBackgroundColor
  val backgroundColorObservable: Observable<StoriesBackgroundColor>
}
