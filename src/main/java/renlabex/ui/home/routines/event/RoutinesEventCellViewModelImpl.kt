/*
 * Presents one routine event as a list cell and refreshes its text, icon, colour and edit
 * accessory from the service's preview stream for that event. A single shared preview stream feeds
 * every derived observable, so all of them come from the same upstream subscription. A tap on the
 * edit accessory goes through a relay, picks up the latest preview's routine type and calls
 * `tapped` with it and the event descriptor. `onCleared` disposes the only subscription this class
 * holds itself.
 */
package renlabex.ui.home.routines.event

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.base.viewmodel.cell.StandardTappableLayoutAccessoryViewModel
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.routines.event.RenvaViaLocation
import renlabex.ui.routines.event.RoutinesEventCellViewModel
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class RoutinesEventCellViewModelImpl(
    override val renvaViaDescriptor: RenvaViaDescriptor,
    routinesService: RoutinesEventIndexService,
    context: Context,
    private val tapped: (RoutineTypeDescriptor, RenvaViaDescriptor) -> Unit
) : RoutinesEventCellViewModel, StatefulChildViewModel {

    /**
     * The event descriptor itself is the cell's identity.
     */
    override val uniqueId: RenvaViaDescriptor
        get() = renvaViaDescriptor

    override val titleObservable: Observable<Optional<out CharSequence>>

    override val subtitleObservable: Observable<Optional<out CharSequence>>

    override val informationIconObservable: Observable<Optional<ImageSource>>

    override val informationColorObservable: Observable<ColorSource>

    override val renvaViaLocationObservable: Observable<RenvaViaLocation>
    /**
     * The `!!` cannot fail because the relay starts with `Singleton`. Setting the value emits it
     * to `renvaViaLocationObservable` subscribers.
     */
    var renvaViaLocation: RenvaViaLocation
        get() = renvaViaLocationRelay.value!!
        set(value) {
            renvaViaLocationRelay.accept(value)
        }

    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

    override var onClearedObserver: (() -> Unit)? = null

    private val renvaViaLocationRelay: BehaviorRelay<RenvaViaLocation> =
        BehaviorRelay.createDefault(RenvaViaLocation.Singleton)
    private val disposable = CompositeDisposable()

    /**
     * Subscribed in `init` until `onCleared`, so taps made before then are never missed.
     */
    private val editTappedRelay = PublishRelay.create<Unit>()

    init {
        // Identical previews are dropped, and `replayingShare` lets late subscribers get the last
        // preview at once without a second upstream subscription. Results are delivered on the
        // main thread.
        val previewObservable = routinesService
            .renvaViaPreviewObservable(renvaViaDescriptor)
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        // Each derived stream filters repeats again, since different previews can give the same
        // title, colour and so on.
        titleObservable = previewObservable
            .map<Optional<out CharSequence>> { preview ->
                preview.title.toOptional()
            }
            .distinctUntilChanged()

        subtitleObservable = previewObservable
            .map<Optional<out CharSequence>> { preview ->
                val date = dateFormat.format(preview.occurredAt).lowercase()
                val description = preview.description.orEmpty()
                context.getString(R.string.routines_child_index_caption_join_delimit, date, description).toOptional()
            }.distinctUntilChanged()

        informationIconObservable = previewObservable
            .map<Optional<ImageSource>> { preview ->
                preview.detailMedium?.imageUrl?.let<String, ImageSource> {
                    ImageUrl(it)
                }.toOptional()
            }.distinctUntilChanged()

        informationColorObservable = previewObservable
            .map<ColorSource> { preview ->
                preview.detailColor?.let {
                    ColorInt(it)
                } ?: ColorRes(R.color.grey_02)
            }.distinctUntilChanged()

        renvaViaLocationObservable = renvaViaLocationRelay

        // The accessory depends only on the first preview, so a later change of event type does
        // not add or remove it. "incident" events get no edit accessory.
        endAccessoryViewModelObservable = previewObservable
            .take(1)
            .map<Optional<StandardAccessoryViewModel>> { preview ->
                if (preview.renvaViaTypeData.eventType != "incident") {
                    StandardTappableLayoutAccessoryViewModel(R.layout.accessory_edit, null) {
                        editTappedRelay.accept(Unit)
                    }.toOptional()
                } else {
                    Optional.empty()
                }
            }

        // Each tap takes one preview, the replayed latest one if any, else the first to arrive,
        // and forwards its routine type descriptor.
        editTappedRelay
            .flatMap { previewObservable.take(1).map { it.routineTypeDescriptor } }
            .subscribe { tapped(it, renvaViaDescriptor) }
            .disposedBy(disposable)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Shared by every cell, with the default locale and time zone captured when the class
         * first loads.
         */
        internal val dateFormat = SimpleDateFormat("h:mma")
    }
}
