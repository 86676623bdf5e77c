/*
 * Builds one medium source per configured show item when the service starts, publishes them keyed
 * by descriptor through a behavior relay, and closes them on stop. Descriptor items get sources
 * fed by the active education session, while medium items get the api of the first active session.
 * Readers of the list, count or per-descriptor details wait until a start has published sources.
 */
package com.renlabex.education.android.data.service.media.show

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Scheduler
import okhttp3.internal.closeQuietly

class MediaShowServiceImpl(
    private val showItemsSource: List<MediaShowItem>, // Never mutated.
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), MediaShowService {

    /**
     * Holds empty before onStart and after onStop, so every reader filters it and waits for
     * published sources.
     */
    private val mediaRelay = BehaviorRelay.createDefault<Optional<ServiceValues<MediumDescriptor, MediumSource>>>(
        Optional.empty(),
    )

    override fun onStart() {
        // Emits the api of the first non-null active session, then completes.
        val sessionRequester = sessionService.activeSessionObservable
            .filterNull()
            .take(1)
            .map { it.api }

        val sources = showItemsSource.map { showItem ->
            when (showItem) {
                is MediaShowItem.Descriptor -> ConcreteDescriptorMediumSource(
                    mediumDescriptor = showItem.mediumDescriptor,
                    itemToken = showItem.token,
                    activeEducationSessionObservable = getActiveEducationSessionObservable(sessionService).filterNull(),
                    backgroundScheduler = backgroundScheduler,
                )
                is MediaShowItem.Medium -> ConcreteMediumMediumSource(
                    medium = showItem.medium,
                    sessionRequester = sessionRequester,
                    backgroundScheduler = backgroundScheduler,
                )
            }
        }.let {
            ServiceValues(values = it, keyFunction = { source: MediumSource -> source.mediumDescriptor })
        }.toOptional()

        mediaRelay.accept(sources)
    }

    override fun onStop() {
        // The relay is created with a default value, so its value is never null here.
        val previousSourcesOptional = mediaRelay.value!!

        previousSourcesOptional.unwrap()?.map?.values?.forEach {
            it.closeQuietly()
        }

        // Later readers then wait until the next onStart publishes fresh sources.
        mediaRelay.accept(Optional.empty())
    }

    override val mediaSingle = mediaRelay.filterNull().map { it.descriptors() }.take(1).singleOrError()

    override val itemCountObservable = mediaRelay.filterNull().map { it.count() }.take(1)

    /**
     * An unknown descriptor emits nothing; switchMap moves to the new source when sources are
     * republished, and replayingShare replays the latest detail.
     */
    override fun detailObservable(descriptor: MediumDescriptor) = mediaRelay.filterNull()
        .map { it.map[descriptor].toOptional() }
        .filterNull()
        .switchMap { it.detailObservable }
        .replayingShare()
}
