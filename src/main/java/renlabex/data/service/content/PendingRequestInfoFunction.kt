/*
 * Gives the stream of pending request information from the change-author save service. When no
 * service is present, it falls back to one empty list.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation
import renlabex.utility.extension.unwrap

internal object PendingRequestInfoFunction :
    Function<Optional<StoriesEducatorChangeAuthorSaveService>, ObservableSource<out List<StoryUpdateStatusInformation>>> {

    override fun apply(optional: Optional<StoriesEducatorChangeAuthorSaveService>): ObservableSource<out List<StoryUpdateStatusInformation>> {
        // With an absent service, the stream still emits once, with an empty list, instead of
        // never emitting.
        return optional.unwrap()?.pendingRequestInfoObservable ?: Observable.just(emptyList())
    }
}
