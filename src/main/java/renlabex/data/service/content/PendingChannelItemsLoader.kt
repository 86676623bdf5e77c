/*
 * Turns an optional channel posts save service into a stream of its pending channel item previews;
 * returning an ObservableSource lets it serve as the mapper of flatMap or switchMap.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveService
import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.utility.extension.unwrap

internal object PendingChannelItemsLoader : Function<
    Optional<ChannelPostsSaveService>,
    ObservableSource<out List<ChannelItemPreview>>> {

    override fun apply(
        channelPostService: Optional<ChannelPostsSaveService>
    ): ObservableSource<out List<ChannelItemPreview>> {
        val pendingPosts = channelPostService.unwrap()?.pendingChannelItemsObservable
        // With no service, Observable.just emits a single empty list and then completes, so
        // downstream operators still receive a value instead of nothing.
        return pendingPosts ?: Observable.just(emptyList())
    }
}
