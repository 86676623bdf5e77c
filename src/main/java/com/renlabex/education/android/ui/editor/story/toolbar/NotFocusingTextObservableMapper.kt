/*
 * Turns a content service into a Unit signal that fires when focus is lost or moves to a media
 * element.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

object NotFocusingTextObservableMapper :
  Function<StoriesEditorContentService, ObservableSource<Unit>> {

  override fun apply(service: StoriesEditorContentService): ObservableSource<Unit> {
    // A zero-length debounce on the main thread drops any descriptor that a newer one replaces
    // before the scheduled emission runs, and delivers the survivor on the main thread.
    return service.focusedElementObservable
      .debounce(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
      .switchMap(NotFocusingTextSwitchMapper(service))
  }
}
