/*
 * Declares the stream-based contract for the stories index's list of child members. It covers the
 * active member as an Optional, the member count, diffed updates to the descriptor list and a
 * preview stream looked up per descriptor. setActive changes which member is selected.
 */
package com.renlabex.education.android.data.service.story.index

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult

import io.reactivex.rxjava3.core.Observable

interface StoriesClassroomMembersService : FeatureScopedServiceType {
    val activeMemberObservable: Observable<Optional<ChildDescriptor>>
    val memberCountObservable: Observable<Int>
    val membersObservable: Observable<DiffedResult<ChildDescriptor>>
    fun memberPreviewObservable(descriptor: ChildDescriptor): Observable<ChildPreview>
    fun setActive(member: ChildDescriptor)
}
