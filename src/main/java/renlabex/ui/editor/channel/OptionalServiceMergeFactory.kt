/*
 * Produces, per call, a single Optional editor service. That is the first service the source emits
 * if it comes before the empty fallback, and an empty Optional otherwise.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService

class OptionalServiceMergeFactory(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<Unit, ObservableSource<out Optional<ChannelPostsEditorService>>> {
    /**
     * The fallback goes through observeOn to the main thread, so it is delivered after a service
     * emitted at subscription. take(1L) keeps whichever arrives first and completes.
     */
    override fun apply(@Suppress("UNUSED_PARAMETER") t: Unit): ObservableSource<out Optional<ChannelPostsEditorService>>
            = Observable.merge(
                    editorServiceObservable.map(OptionalServiceEmitter),
                    Observable.just(Optional.empty<ChannelPostsEditorService>()).observeOn(AndroidSchedulers.mainThread())
            ).take(1L)
}
