/*
 * Drives a paged media viewer. The navigation arguments supply the items and the start index, and
 * a service built from those items supplies the media and the item count. Each loaded medium gets
 * a content view model, which is registered as a stateful child. Relays hold the chrome state,
 * focus state and selected index set by the view. Derived streams combine these into the title,
 * the focused medium's descriptor and per-item preview types, all delivered on the main thread.
 */
package com.renlabex.education.android.ui.media.show

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.media.show.MediaShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class MediaShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    mediaShowServiceFactory: MediaShowService.Factory
) : FeatureViewModel<MediaShowRoute>(application), MediaShowViewModel {

    /**
     * Reads the relay's current value synchronously. Both relays are created with a default, so a
     * value exists once construction has finished.
     */
    override val unsafeChromeState: MediaShowChromeState get() = chromeStateRelay.value!!
    override val unsafeSelectedIndex: Int get() = selectedIndexRelay.value!!
    override val title: LiveData<out CharSequence>
    override val selectedIndex: LiveData<Int>
    override val chromeStateObservable: Observable<MediaShowChromeState>
    override val chromeState: LiveData<MediaShowChromeState>
    override val focusedDescriptor: LiveData<Optional<MediumDescriptor>>

    override val dataSource: LiveData<List<MediaShowContentViewModel>>
    /**
     * Each new list of view models switches to the first one whose descriptor is equal. If none
     * matches, nothing is emitted for that list.
     */
    override fun typeFor(mediumDescriptor: MediumDescriptor): LiveData<MediaPreviewType> =
        viewModelsObservable.switchMap { viewModels ->
            viewModels.firstOrNull { it.mediumDescriptor == mediumDescriptor }?.typeObservable
                ?: Observable.empty()
        }
            .toLiveData()

    /**
     * An index outside the list yields no type. The leading empty Optional gives observers a value
     * before the view models load.
     */
    override fun typeFor(index: Int): LiveData<Optional<MediaPreviewType>> =
        viewModelsObservable.switchMap { viewModels ->
            viewModels.getOrNull(index)?.typeObservable?.map { it.toOptional() } ?: Observable.empty()
        }
            .startWithItem(Optional.empty())
            .toLiveData()

    /**
     * Chrome starts as Entry and focus starts as Blur. These initializers run before the init
     * block, which reads both relays.
     */
    private val chromeStateRelay: BehaviorRelay<MediaShowChromeState> = BehaviorRelay.createDefault(MediaShowChromeState.Entry)
    private val focusStateRelay: BehaviorRelay<MediaShowFocusState> = BehaviorRelay.createDefault(MediaShowFocusState.Blur)

    private val mediaShowService: MediaShowService
    private val selectedIndexRelay: BehaviorRelay<Int>

    override fun setChromeState(state: MediaShowChromeState) {
        chromeStateRelay.accept(state)
    }

    override fun setSelectedIndex(index: Int) {
        selectedIndexRelay.accept(index)
    }

    /**
     * Any later Blur also sets the chrome back to Visible, through the subscription at the end of
     * init.
     */
    override fun setFocusState(focusState: MediaShowFocusState) {
        focusStateRelay.accept(focusState)
    }

    /**
     * VM -> V as well as VM -> VM.
     */
    private val viewModelsObservable: Observable<List<MediaShowContentViewModel>>

    /**
     * The final subscription skips the first focus value because the relay replays its default
     * Blur on subscribe. Without the skip, the chrome would jump from Entry to Visible as soon as
     * the screen opens.
     */
    init {
        val args = MediaShowFragmentArgs.fromSavedStateHandle(savedStateHandle)
        val mediaShowType = args.type

        track(Action.ViewedMedia)

        // The service is built from the argument items and registered with this view model.
        mediaShowService = mediaShowServiceFactory.create(mediaShowType.items)
            .also(::registerService)

        // Starts at the index passed in the navigation arguments
        selectedIndexRelay = BehaviorRelay.createDefault(mediaShowType.startIndex)
        selectedIndex = selectedIndexRelay
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Emits only after both the count and the index have emitted. The zero-based index is
        // shown one-based, so index 0 of 5 items is formatted with 1 and 5.
        val title = Observable.combineLatest(
            mediaShowService.itemCountObservable.distinctUntilChanged(),
            selectedIndexRelay.distinctUntilChanged(),
            BiFunction<Int, Int, String> { itemCount, selectedWholeNumberIndex ->
                getString(
                    R.string.media_show_title_selection_divider, selectedWholeNumberIndex + 1,
                    itemCount
                )
            }
        )

        this.title = title
            .observeOnMain()
            .toLiveData()

        // Each view model is registered as a stateful child as the list is built. The list is
        // passed through replayingShareForever, which is tied to this view model, before
        // dataSource, typeFor and focusedDescriptor reuse it.
        viewModelsObservable = mediaShowService.mediaSingle
            .map { media ->
                media.map {
                    MediaShowContentViewModelImpl(it, mediaShowService).also { viewModel ->
                        registerStatefulChild(viewModel)
                    }
                }
            }
            .toObservable()
            .replayingShareForever(viewModel = this)
            .observeOnMain()

        dataSource = viewModelsObservable.toLiveData()

        // Carries the same de-duplicated chrome values as chromeState, but as an Observable rather
        // than LiveData.
        chromeStateObservable = chromeStateRelay
            .distinctUntilChanged()
            .observeOnMain()

        chromeState = chromeStateRelay
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Maps the view-only focus state to the descriptor of the selected medium while focused
        focusedDescriptor = focusStateRelay
            .distinctUntilChanged()
            .observeOnMain()
            .switchMap { focusState ->
                when (focusState) {
                    // Blur cancels the inner subscription to the index and list. Other states
                    // follow both, and give an empty Optional when the index is past the end of
                    // the list.
                    MediaShowFocusState.Blur -> Observable.just(Optional.empty<MediumDescriptor>())
                    else -> selectedIndexRelay.switchMap { index ->
                        viewModelsObservable.map { viewModels ->
                            viewModels.getOrNull(index)?.mediumDescriptor.toOptional()
                        }
                    }
                }
            }
            .distinctUntilChanged()
            .toLiveData()

        /**
         * Whenever the focus state becomes Blur, the chrome is made visible again.
         */
        focusStateRelay
            .skip(1)
            .filter { it === MediaShowFocusState.Blur }
            .subscribe { chromeStateRelay.accept(MediaShowChromeState.Visible) }
            .autoDispose(this)
    }
}
