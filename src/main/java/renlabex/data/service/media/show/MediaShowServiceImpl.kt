/*
 * Turns a list of show items into medium sources keyed by descriptor, and serves their
 * descriptors, their count and their details. onStart builds the sources and publishes them
 * through a relay. onStop closes every source and empties the relay, so consumers wait until the
 * service starts again. Media items become fixed sources, while descriptor items get sources fed
 * by the active education session.
 */
package renlabex.data.service.media.show

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

import java.util.Optional

import okhttp3.internal.closeQuietly

import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumDetail
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.session.SessionService
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

internal class MediaShowServiceImpl(
    private val showItemsSource: List<MediaShowItem>,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), MediaShowService {
    private val mediaRelay =
        BehaviorRelay.createDefault<Optional<ServiceValues<MediumDescriptor, MediumSource>>>(Optional.empty())

    /**
     * Waits for the first published value, so subscribing before onStart waits instead of failing;
     * take(1) lets singleOrError emit exactly that list.
     */
    override val mediaSingle: Single<List<MediumDescriptor>> = mediaRelay
        .filterNull()
        .map { it.descriptors() }
        .take(1)
        .singleOrError()

    /**
     * Emits the count once after start and then completes.
     */
    override val itemCountObservable: Observable<Int> = mediaRelay
        .filterNull()
        .map { it.count() }
        .take(1)

    override fun onStart() {
        val sources = showItemsSource.map {
            when (it) {
                is MediaShowItem.Medium -> {
                    ConcreteMediumMediumSource(it.medium)
                }
                is MediaShowItem.Descriptor -> {
                    // The filter drops empty session values, so the source only sees an active
                    // session.
                    val currentActiveSessionObservable = sessionService
                        .activeEducationSessionObservable
                        .filterNull()

                    ConcreteDescriptorMediumSource(
                        it.mediumDescriptor,
                        it.token,
                        currentActiveSessionObservable,
                        backgroundScheduler,
                    )
                }
            }
        }
        // Each source is keyed by its own descriptor, which detailObservable looks up.
        mediaRelay.accept(ServiceValues(sources) { source -> source.mediumDescriptor }.toOptional())
    }

    override fun onStop() {
        // The !! cannot throw, because the relay was created with a default value.
        mediaRelay.value!!
            .unwrap() // This could be empty
            ?.map
            ?.values
            ?.forEach { mediumSource ->
                mediumSource.closeQuietly()
            }
        // Clearing the relay makes later subscribers wait for the next onStart.
        mediaRelay.accept(Optional.empty())
    }

    /**
     * A descriptor with no matching source emits nothing. After a restart, switchMap moves to the
     * new source's detail, and replayingShare shares one upstream subscription and replays the
     * latest detail to new subscribers.
     */
    override fun detailObservable(descriptor: MediumDescriptor): Observable<MediumDetail> {
        return mediaRelay
            .filterNull()
            .map { it.map[descriptor].toOptional() }
            .filterNull()
            .switchMap { it.detailObservable }
            .replayingShare()
    }
}
