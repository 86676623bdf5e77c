/*
 * Turns an optional ChannelPostsSaveService into the stream of its pending channel item previews.
 * It returns an ObservableSource, so it fits stream-switching operators such as flatMap or
 * switchMap.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingChannelItemsMapper : Function<Optional<ChannelPostsSaveService>, ObservableSource<out List<ChannelItemPreview>>> {
    override fun apply(optionalPostsSaveService: Optional<ChannelPostsSaveService>): ObservableSource<out List<ChannelItemPreview>> {
        // If unwrap gives null, Observable.just emits one empty list and completes, so downstream
        // still receives a value.
        return optionalPostsSaveService.unwrap()?.pendingChannelItemsObservable
            ?: Observable.just(emptyList())
    }
}
