/*
 * Defines a feature service that exposes a list of centres as diffed results and a count of them.
 * It also tracks one selected centre, changed through setSelected, and serves a preview for each
 * centre descriptor.
 */
package renlabex.data.service.feature.classroom.select

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.CountableService
import renlabex.data.service.Service
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentrePreview
import renlabex.utility.diff.DiffedResult

interface SelectClassroomCentreFilterService : Service, CountableService {

    val selectedCentreObservable : Observable<CentreDescriptor>
    val centresObservable : Observable<DiffedResult<CentreDescriptor>>

    fun centrePreviewObservable(descriptor: CentreDescriptor) : Observable<CentrePreview>

    fun setSelected(centre: CentreDescriptor)
}
