/*
 * Turns one routine event's preview stream into the title, subtitle, icon, color and end-accessory
 * streams a list cell binds to, and reports taps on the edit accessory back through the tapped
 * callback. In init, the service's preview stream is deduplicated, shared with replay and moved to
 * the main thread once, so every derived stream reuses that single upstream. Only the edit-tap
 * subscription is kept in the disposable, and onCleared disposes it.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.routines.event.RenvaViaLocation
import com.renlabex.common.android.ui.routines.event.RoutinesEventCellViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService
import com.renlabex.education.android.ui.base.viewmodel.cell.StandardTappableLayoutAccessoryViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale

class RoutinesEventCellViewModelImpl(override val renvaViaDescriptor: RenvaViaDescriptor,
                                     routinesService: RoutinesEventIndexService,
                                     context: Context,
                                     private val tapped: (RoutineTypeDescriptor, RenvaViaDescriptor) -> Unit) :
    RoutinesEventCellViewModel,
    StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Starts as Singleton, so the getter's non-null assertion always has a value; the setter
     * pushes each new location to subscribers of renvaViaLocationObservable.
     */
    private val renvaViaLocationRelay = BehaviorRelay.createDefault<RenvaViaLocation>(RenvaViaLocation.Singleton)
    private val disposable = CompositeDisposable()
    private val editTappedRelay = PublishRelay.create<Unit>()
    /**
     * The event descriptor doubles as the cell's identity, so two cells built for the same event
     * share a uniqueId.
     */
    override val uniqueId: RenvaViaDescriptor?
        get() {
            return this.renvaViaDescriptor
        }

    override fun onCleared() {
        // Only the edit-tap subscription is held here; the display streams end when the view
        // unsubscribes from them.
        this.disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    override val titleObservable: Observable<Optional<CharSequence>>

    override val subtitleObservable: Observable<Optional<CharSequence>>

    override val informationIconObservable: Observable<Optional<ImageSource>>

    override val informationColorObservable: Observable<ColorSource>

    var renvaViaLocation: RenvaViaLocation
        get() {
            return this.renvaViaLocationRelay.value!!
        }
        set(value) = this.renvaViaLocationRelay.accept(value)

    override val renvaViaLocationObservable: Observable<RenvaViaLocation> = this.renvaViaLocationRelay

    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

    init {
        val initialRenvaViaPreviewObservable = routinesService.renvaViaPreviewObservable(renvaViaDescriptor)
            .distinctUntilChanged()
        // replayingShare keeps one upstream subscription while any derived stream is subscribed
        // and replays the latest preview to late subscribers, so the take(1) reads below get the
        // current preview at once.
        val renvaViaPreviewObservable = initialRenvaViaPreviewObservable.replayingShare().observeOnMain()

        this.titleObservable = renvaViaPreviewObservable.map { it.title.toOptional() }.distinctUntilChanged()

        this.subtitleObservable = renvaViaPreviewObservable.map {
            // For an event at 15:05, "h:mma" yields something like "3:05PM", lowercased to
            // "3:05pm"; the AM/PM text follows the device's default locale.
            val time = dateFormat.format(it.occurredAt).toLowerCase(Locale.ROOT)
            // A missing description is passed as an empty string, so the caption is still built
            // around the time.
            context.getString(R.string.routines_child_index_caption_join_delimit, time, it.description.orEmpty()).toOptional()
        }.distinctUntilChanged()

        this.informationIconObservable = renvaViaPreviewObservable.map {
            it.detailMedium?.imageUrl?.let { url -> ImageUrl(url) }.toOptional()
        }.distinctUntilChanged()

        this.informationColorObservable = renvaViaPreviewObservable.map {
            // Without a detailColor from the preview, the grey_02 resource is used.
            it.detailColor?.let { intColor -> ColorInt(intColor) } ?: ColorRes(R.color.grey_02)
        }.distinctUntilChanged()

        // Only the first preview decides the accessory, so a later change of event type does not
        // add or remove the edit button.
        this.endAccessoryViewModelObservable = renvaViaPreviewObservable.take(1)
            .map {
                // Incident events get no accessory; every other type gets an edit button whose tap
                // emits into editTappedRelay.
                if (it.renvaViaTypeData.eventType != "incident") {
                    val editAccessoryViewModel = StandardTappableLayoutAccessoryViewModel(R.layout.accessory_edit, null) {
                        this.editTappedRelay.accept(Unit)
                    }
                    editAccessoryViewModel.toOptional()

                } else {
                    Optional.empty()
                }
            }

        // Each tap reads the latest replayed preview for its routineTypeDescriptor, then passes it
        // with this cell's descriptor to tapped; each tap leads to its own call.
        this.editTappedRelay
            .flatMap { renvaViaPreviewObservable.take(1).map { it.routineTypeDescriptor } }
            .subscribe { this.tapped(it, this.renvaViaDescriptor) }
            .disposedBy(this.disposable)
    }

    companion object {
        /**
         * One formatter is shared by every cell; all formatting runs after observeOnMain, on the
         * main thread.
         */
        private val dateFormat = SimpleDateFormat("h:mma")
    }
}
