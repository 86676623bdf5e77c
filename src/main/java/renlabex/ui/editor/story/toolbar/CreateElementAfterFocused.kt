/*
 * Creates a new editor element through the content service, placing it right after the focused
 * element when one is focused and otherwise at the end.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.content.StoriesEditorInsertPosition
import renlabex.utility.extension.unwrap

internal object CreateElementAfterFocused : Consumer<Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>> {
  override fun accept(value: Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>) {
    val (contentService, element) = value
    // A null from unwrap or a null descriptor both take the End branch.
    val descriptor = element.unwrap()?.editorElementDescriptor
    if (descriptor != null){
      contentService.createElement(StoriesEditorInsertPosition.After(descriptor))
    } else {
      contentService.createElement(StoriesEditorInsertPosition.End)
    }
  }
}
