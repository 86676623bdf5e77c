/*
 * Resolves one focus descriptor into a Unit signal for the switchMap in
 * NotFocusingTextObservableMapper.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class NotFocusingTextSwitchMapper(private val service: StoriesEditorContentService) :
  Function<Optional<StoriesEditorElementDescriptor>, ObservableSource<Unit>> {

  override fun apply(focus: Optional<StoriesEditorElementDescriptor>): ObservableSource<Unit> {
    val descriptor: StoriesEditorElementDescriptor? = focus.unwrap()
    return when (descriptor) {
      // No focus emits Unit once. Otherwise only the element's first emission is tested: Media
      // emits Unit, while Title or Text emits nothing. Every Unit therefore means that no text
      // element holds focus.
      null -> Observable.just(Unit)
      else -> service.elementObservable(descriptor)
        .take(1)
        .filter(NotFocusingMediaElementPredicate)
        .map(NotFocusingElementUnitMapper)
    }
  }
}
