/*
 * Turns an optional shared-with save service into a stream of pending story update status
 * information, returned as an ObservableSource for use as a flatMap or switchMap mapper.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation
import renlabex.utility.extension.unwrap

internal object PendingStoryUpdatesLoader : Function<
    Optional<StoriesEducatorSharedWithSaveService>,
    ObservableSource<out List<StoryUpdateStatusInformation>>> {

    override fun apply(
        storyUpdateService: Optional<StoriesEducatorSharedWithSaveService>
    ): ObservableSource<out List<StoryUpdateStatusInformation>> {
        // Reads the service's pending request stream only when the Optional holds a service.
        val pendingStoryUpdates = storyUpdateService.unwrap()?.pendingRequestInfoObservable
        // Otherwise the result is a single empty list followed by completion, so consumers treat a
        // missing service as having no pending updates.
        return pendingStoryUpdates ?: Observable.just(emptyList())
    }
}
