/*
 * Turns an optional StoriesEducatorSharedWithSaveService into the stream of its pending
 * StoryUpdateStatusInformation lists. It returns an ObservableSource for operators that switch to
 * an inner stream, such as flatMap.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatusInformation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingRequestInfoMapper : Function<Optional<StoriesEducatorSharedWithSaveService>, ObservableSource<out List<StoryUpdateStatusInformation>>> {
    override fun apply(serviceOptional: Optional<StoriesEducatorSharedWithSaveService>): ObservableSource<out List<StoryUpdateStatusInformation>> {
        // When the Optional holds no service, a single empty list is emitted and the stream
        // completes, so downstream sees "nothing pending" instead of no emission.
        return serviceOptional.unwrap()?.pendingRequestInfoObservable
            ?: Observable.just(emptyList())
    }
}
