/*
 * Turns a content service into a stream of the currently focused element, looked up from the
 * service's stream of focus descriptors.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object FocusedElementServiceMapper :
  Function<StoriesEditorContentService, ObservableSource<Optional<StoriesEditorElement>>> {

  override fun apply(service: StoriesEditorContentService): ObservableSource<Optional<StoriesEditorElement>> {
    // distinctUntilChanged drops a descriptor equal to the previous one, so the lookup is not
    // restarted for an unchanged focus; switchMap cancels the lookup for an older focus when a new
    // one arrives.
    return service.focusedElementObservable.distinctUntilChanged()
        .switchMap(FocusedElementSwitchMapper(service))
  }
}
