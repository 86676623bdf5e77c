/*
 * Resolves one focus descriptor into at most one focused element, and into an empty Optional when
 * nothing has focus. It serves as the switchMap step of FocusedElementServiceMapper, so each new
 * descriptor replaces the previous lookup.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class FocusedElementSwitchMapper(private val service: StoriesEditorContentService) :
  Function<Optional<StoriesEditorElementDescriptor>, ObservableSource<Optional<StoriesEditorElement>>> {

  override fun apply(descriptor: Optional<StoriesEditorElementDescriptor>): ObservableSource<Optional<StoriesEditorElement>> {
    // An empty focus yields one empty Optional at once. Otherwise take(1) keeps only the element's
    // first emission, so later changes to that element are not re-emitted until focus changes.
    return when (val unwrappedDescriptor = descriptor.unwrap()) {
      null -> Observable.just(Optional.empty())
      else -> service.elementObservable(unwrappedDescriptor)
          .take(1)
          .map(FocusedElementOptionalMapper)
    }
  }
}
