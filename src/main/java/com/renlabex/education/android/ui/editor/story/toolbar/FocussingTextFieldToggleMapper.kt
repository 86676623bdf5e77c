/*
 * Resolves a focus descriptor and, when the focused element is Media, passes a Unit signal to
 * FocussingTextToolSwitchMapper, which is built with the toolbar view model. Every other case
 * produces nothing.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class FocussingTextFieldToggleMapper(private val service: StoriesEditorContentService, private val viewModel: StoryEditorToolbarViewModelImpl) :
  Function<Optional<StoriesEditorElementDescriptor>, ObservableSource<Unit>> {

  override fun apply(focus: Optional<StoriesEditorElementDescriptor>): ObservableSource<Unit> {
    val descriptor: StoriesEditorElementDescriptor? = focus.unwrap()
    return when (descriptor) {
      // No focus completes without emitting. Otherwise only the element's first emission is
      // checked, and Title or Text elements are filtered out, so the final switchMap runs at most
      // once per descriptor.
      null -> Observable.empty()
      else -> service.elementObservable(descriptor)
        .take(1)
        .filter(FocussingMediaElementPredicate)
        .map(FocussingElementUnitMapper)
        .switchMap(FocussingTextToolSwitchMapper(viewModel))
    }
  }
}
