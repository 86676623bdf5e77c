/*
 * Gives the stream of pending story previews from the save service, or a single empty list when
 * the service is absent.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.story.editor.save.StoriesSaveService
import renlabex.utility.extension.unwrap

internal object PendingStoriesFunction : Function<Optional<StoriesSaveService>, ObservableSource<out List<StoryPreview>>> {

    override fun apply(optional: Optional<StoriesSaveService>): ObservableSource<out List<StoryPreview>> {
        // The fallback emits one empty list and then completes, so consumers still receive a
        // value.
        return optional.unwrap()?.pendingStoriesObservable ?: Observable.just(emptyList())
    }
}
