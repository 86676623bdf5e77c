/*
 * Builds, on each call, a one-shot check of whether the editor can submit. It pairs the first
 * available editor service, or an empty Optional, with the first view state. ServiceStateZipper
 * builds the pair and CanSubmitFlatMapper turns it into the answer.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.ui.state.CommonStateViewModel

class CanSubmitObservableFactory(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>,
    private val viewModel: ChannelEditorViewModelImpl
) : Function<Unit, ObservableSource<out Boolean>> {
    /**
     * observeOn moves the empty fallback to the main thread, so a service the source emits at
     * subscription arrives first and take(1L) keeps it; otherwise the empty Optional wins.
     * combineLatest emits exactly one pair once both single-value inputs have emitted. The cast
     * requires the state view model to be a CommonStateViewModel.
     */
    override fun apply(@Suppress("UNUSED_PARAMETER") t: Unit): ObservableSource<out Boolean>
            = Observable.combineLatest(
                    // Falls back to an empty service when none is available yet
                    Observable.merge(
                            editorServiceObservable.map(OptionalServiceMapper),
                            Observable.just(Optional.empty<ChannelPostsEditorService>())
                                .observeOn(AndroidSchedulers.mainThread())
                    ).take(1L),
                    (viewModel.stateViewModel as CommonStateViewModel<*>).viewStateObservable.take(1L),
                    ServiceStateZipper
            ).flatMap { pair -> CanSubmitFlatMapper.apply(pair) }
}
