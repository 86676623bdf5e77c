/*
 * Drives a media show screen from three relays, holding the selected index, chrome state and focus
 * state, together with a service created from the route's items. The service's media list is
 * mapped into per-item content view models and routed through replayingShareForever. The content
 * list, focused descriptor and both type lookups all derive from that one stream. Setters push
 * values into the relays, and derived streams are delivered on the main thread as LiveData. Each
 * move back to Blur focus after the initial value sets the chrome to Visible.
 */
package renlabex.ui.media.show

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.show.MediaShowService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

class MediaShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    mediaShowServiceFactory: MediaShowService.Factory
) :
    MediaShowViewModel,
    FeatureViewModel<MediaShowRoute>(application) {

    private val mediaShowService: MediaShowService

    override val selectedIndex: LiveData<Int>

    override val title: LiveData<out CharSequence>

    internal val viewModelsObservable: Observable<List<MediaShowContentViewModel>>

    override val dataSource: LiveData<List<MediaShowContentViewModel>>

    override val chromeStateObservable: Observable<MediaShowChromeState>

    override val chromeState: LiveData<MediaShowChromeState>

    override val focusedDescriptor: LiveData<Optional<MediumDescriptor>>

    /**
     * Both relays read here are created with a default value, so the value is present once
     * construction finishes.
     */
    override val unsafeSelectedIndex: Int
        get() = selectedIndexRelay.value!!

    override val unsafeChromeState: MediaShowChromeState
        get() = chromeStateRelay.value!!

    private val selectedIndexRelay: BehaviorRelay<Int>

    private val chromeStateRelay = BehaviorRelay.createDefault<MediaShowChromeState>(MediaShowChromeState.Entry)

    private val focusStateRelay = BehaviorRelay.createDefault(MediaShowFocusState.Blur)

    init {
        val route = MediaShowFragmentArgs.fromSavedStateHandle(savedStateHandle).type

        track(Action.ViewedMedia)

        mediaShowService =
            mediaShowServiceFactory.create(route.items).also { registerService(it) }

        // Seeding with the route's start index gives selectedIndex, title and unsafeSelectedIndex
        // a value before any setSelectedIndex call.
        selectedIndexRelay = BehaviorRelay.createDefault(route.startIndex)

        selectedIndex =
            selectedIndexRelay.distinctUntilChanged().observeOnMain().toLiveData()

        // The title uses a one-based position: index 0 with 5 items passes 1 and 5 to the string
        // resource. It emits only after both the item count and the index have produced a value.
        title =
            Observable.combineLatest(
                mediaShowService.itemCountObservable.distinctUntilChanged(),
                selectedIndexRelay.distinctUntilChanged(),
                BiFunction { size: Int, index: Int ->
                    getString(
                        R.string.media_show_title_selection_divider,
                        index.inc(),
                        size
                    )
                }
            )
                .observeOnMain()
                .toLiveData()

        viewModelsObservable =
            mediaShowService.mediaSingle.map<List<MediaShowContentViewModel>> {
                it.map {
                    // Each content view model is registered as a stateful child of this view
                    // model.
                    MediaShowContentViewModelImpl(it, mediaShowService).also { registerStatefulChild(it) }
                }
            }
                .toObservable()
                .replayingShareForever(this)
                .observeOnMain()

        dataSource = viewModelsObservable.toLiveData()

        chromeStateObservable = chromeStateRelay.distinctUntilChanged().observeOnMain()

        chromeState = chromeStateRelay.distinctUntilChanged().observeOnMain().toLiveData()

        // While focus is Blur the descriptor is empty. Otherwise it follows the current index into
        // the content list, and an out-of-range index gives empty, e.g. index 7 with 5 items.
        // switchMap drops the inner stream whenever focus or index changes.
        focusedDescriptor =
            focusStateRelay
                .distinctUntilChanged()
                .observeOnMain()
                .switchMap { focusState ->
                    if (focusState == MediaShowFocusState.Blur) {
                        Observable.just(Optional.empty<MediumDescriptor>())
                    } else {
                        selectedIndexRelay.switchMap { index ->
                            viewModelsObservable.map {
                                it.getOrNull(index)?.mediumDescriptor.toOptional()
                            }
                        }
                    }
                }
                .distinctUntilChanged()
                .toLiveData()

        // skip(1) ignores the default Blur, so the chrome stays at Entry at first. Every later
        // Blur, including a repeated one, sets the chrome to Visible. The subscription is tied to
        // autoDispose(this).
        focusStateRelay
            .skip(1)
            .filter { it == MediaShowFocusState.Blur }
            .subscribe { chromeStateRelay.accept(MediaShowChromeState.Visible) }
            .autoDispose(this)
    }

    /**
     * Follows the type stream of the first content view model whose descriptor equals the
     * argument. If none matches, nothing is emitted for that list.
     */
    override fun typeFor(mediumDescriptor: MediumDescriptor): LiveData<MediaPreviewType> {
        return viewModelsObservable
            .switchMap { descriptorViewModels ->
                (descriptorViewModels.firstOrNull { it.mediumDescriptor == mediumDescriptor }?.typeObservable
                    ?: Observable.empty())
            }
            .toLiveData()
    }

    /**
     * Starts with an empty Optional so observers get a value before the list loads. An
     * out-of-range index adds nothing after that.
     */
    override fun typeFor(index: Int): LiveData<Optional<MediaPreviewType>> {
        return viewModelsObservable
            .switchMap {
                (it.getOrNull(index)
                    ?.typeObservable
                    ?.map { it.toOptional() }
                    ?: Observable.empty())
            }
            .startWithItem(Optional.empty())
            .toLiveData()
    }

    /**
     * Repeated states reach the relay, but chromeState and chromeStateObservable drop them through
     * distinctUntilChanged.
     */
    override fun setChromeState(state: MediaShowChromeState) {
        chromeStateRelay.accept(state)
    }

    override fun setSelectedIndex(index: Int) {
        selectedIndexRelay.accept(index)
    }

    override fun setFocusState(focusState: MediaShowFocusState) {
        focusStateRelay.accept(focusState)
    }
}
