/*
 * Derives the home context's view state from the stories index service's working flag and error
 * stream, and holds optional error and empty content view models that are null by default. The
 * result is seeded with Normal, passed through debounceState and shared with replay.
 */
package com.renlabex.education.android.ui.home.context

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.state.StateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.rx.debounceState
import com.renlabex.education.android.data.service.story.index.StoriesIndexService
import io.reactivex.rxjava3.core.Observable

class HomeContextStateViewModelImpl(
        storiesIndexService: StoriesIndexService,
        override val errorViewModel: StateContentViewModel? = null,
        override val emptyViewModel: StateContentViewModel? = null
) :
        StateViewModel {

    /**
     * Starting with Normal gives subscribers a state before both sources have emitted, since
     * combineLatest waits for one value from each.
     */
    override val viewStateObservable: Observable<ViewState> =
            Observable.combineLatest(storiesIndexService.workingObservable,
                    storiesIndexService.errorObservable.map { it.isPresent }.distinctUntilChanged(),
                    { working, hasError ->
                        when {
                            // Working wins over error: working true with an error present still
                            // gives Loading, and only when working is false does a present error
                            // give Error.
                            working -> ViewState.Loading
                            hasError -> ViewState.Error
                            else -> ViewState.Normal
                        }
                    })
                    .startWith(Observable.just(ViewState.Normal))
                    .debounceState()
                    .replayingShare()
}
