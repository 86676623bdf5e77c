/*
 * Works out, once per Unit trigger, whether the channel post can be submitted. It pairs the first
 * editor service, or an empty placeholder if none is ready, with the first view state. It then
 * asks that service's detail service for a single submit flag. The answer is false when no service
 * arrived in time or the view state is not Normal.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Unit

private class CanSubmitSource(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>,
    private val viewModel: ChannelEditorViewModelImpl
) : Function<Unit, ObservableSource<Boolean>> {

    /**
     * Each input is cut to one item, so combineLatest emits at most one pair and the stream ends
     * after one boolean. The empty fallback goes through the main-thread scheduler, so a service
     * emitted synchronously on subscription reaches take(1) first. For example, a service with
     * state Normal yields that service's first canSubmit value.
     */
    override fun apply(unit: Unit) =
        Observable
            .combineLatest(
                // Falls back to an empty value when no editor service has been emitted yet
                Observable
                    .merge(
                        editorServiceObservable.map(ChannelPostsEditorService::toOptional),
                        Observable
                            .just(Optional.empty<ChannelPostsEditorService>())
                            .observeOn(AndroidSchedulers.mainThread())
                    )
                    .take(1),
                viewModel.stateViewModel
                    .viewStateObservable
                    .take(1),
                BiFunction<Optional<ChannelPostsEditorService>, ViewState, Pair<Optional<ChannelPostsEditorService>, ViewState>> { optional, state ->
                    optional to state
                }
            )
            .flatMap { (serviceWrapped, state) ->
                serviceWrapped
                    .unwrap()
                    ?.let {
                        // Any state other than ViewState.Normal yields false without asking the
                        // service.
                        when (state) {
                            // take(1) makes the answer a snapshot, so later changes to the submit
                            // flag are not re-emitted.
                            ViewState.Normal -> it.detailService.canSubmitObservable.take(1)
                            else -> Observable.just(false)
                        }
                    }
                    ?: Observable.just(false)
            }
}
