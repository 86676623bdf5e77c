/*
 * Picks the pending request info stream from an optional save service, so callers can subscribe
 * whether or not the service exists.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatusInformation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingRequestInfoObservableMapper : Function<Optional<StoriesEducatorChangeAuthorSaveService>, ObservableSource<out List<StoryUpdateStatusInformation>>> {
    override fun apply(optional: Optional<StoriesEducatorChangeAuthorSaveService>): ObservableSource<out List<StoryUpdateStatusInformation>> {
        // Without a service this emits one empty list and completes, so combining operators still
        // receive a value for this source.
        return optional.unwrap()?.pendingRequestInfoObservable ?: Observable.just(emptyList())
    }
}
