/*
 * Wraps one Media entity as a MediumSource. A preview and a detail are built once in init; the
 * descriptor comes from the detail, which delegates it to the preview, and every subscriber to
 * detailObservable receives that same detail instance.
 */
package com.renlabex.education.android.data.service.media.show

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.media.ConcreteMediumPreview
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.service.media.MediumDetail
import com.renlabex.common.android.model.entity.Media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.just
import io.reactivex.rxjava3.core.Scheduler

internal class ConcreteMediumMediumSource(
    medium: Media,
    apiObservable: Observable<Api>,
    backgroundScheduler: Scheduler
) : MediumSource {

    override val mediumDescriptor: MediumDescriptor
    override val detailObservable: Observable<MediumDetail>

    init {
        val mediumPreview = ConcreteMediumPreview(medium)
        val mediumDetail = ConcreteMediumDetail(medium, mediumPreview, apiObservable, backgroundScheduler)

        mediumDescriptor = mediumDetail.mediumDescriptor
        detailObservable = just(mediumDetail)
    }

    /**
     * Nothing is held that needs releasing, so closing does nothing.
     */
    override fun close() {}
}
