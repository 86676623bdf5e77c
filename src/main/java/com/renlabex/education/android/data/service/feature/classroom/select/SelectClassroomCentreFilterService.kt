/*
 * Defines the contract for picking the centre that filters classroom selection: callers set the
 * selected centre, observe that selection, observe the centre list as a DiffedResult, and ask for
 * a preview of a given centre.
 */
package com.renlabex.education.android.data.service.feature.classroom.select

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.utility.diff.DiffedResult
import io.reactivex.rxjava3.core.Observable

interface SelectClassroomCentreFilterService : Service, CountableService {
    fun setSelected(centre: CentreDescriptor)
    val selectedCentreObservable: Observable<CentreDescriptor>
    val centresObservable: Observable<DiffedResult<CentreDescriptor>>
    /**
     * Gives a separate preview stream for each descriptor, for example one taken from
     * centresObservable.
     */
    fun centrePreviewObservable(descriptor: CentreDescriptor): Observable<CentrePreview>
}
