/*
 * Builds the not-focusing-text signal from a content service's focus stream, with one
 * NotFocusingTextMapper lookup for each focus value.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import renlabex.data.service.story.editor.content.StoriesEditorContentService

/**
 * Emits when either:
 * - No element has focus or
 * - A media block is focused
 */
internal object NotFocusingTextObservableMapper :
        Function<StoriesEditorContentService, ObservableSource<out Unit>> {
    
    override fun apply(service: StoriesEditorContentService): ObservableSource<out Unit> {
        // A zero debounce on the main thread drops a focus value if another arrives before its
        // scheduled delivery runs, so a quick burst of focus changes yields only the last.
        return service.focusedElementObservable
                .debounce(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(NotFocusingTextMapper(service))
    }
}
