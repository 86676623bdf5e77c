/*
 * Combines the active centre stream with the classroom select and member services into one index
 * service, which is both feature scoped and a WorkService.
 */
package com.renlabex.education.android.data.service.story.index

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface StoriesIndexService : FeatureScopedServiceType, WorkService {
    val activeCentreObservable: Observable<Optional<CentreDescriptor>>
    val classroomSelectService: StoriesClassroomSelectService
    val classroomMembersService: StoriesClassroomMembersService
}
