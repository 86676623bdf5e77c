/*
 * Sets out the feature-scoped classroom members list: observables for the diffed member
 * descriptors, the active member and the member count, a preview stream for each descriptor, and a
 * request to change the active member.
 */
package renlabex.data.service.feature.home.context.educators

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview
import renlabex.utility.diff.DiffedResult

interface ClassroomMembersService : FeatureScopedServiceType {

    val membersObservable: Observable<DiffedResult<ChildDescriptor>>

    val activeMemberObservable: Observable<Optional<ChildDescriptor>>

    val memberCountObservable: Observable<Int>

    fun memberPreviewObservable(descriptor: ChildDescriptor): Observable<ChildPreview>

    fun setActive(member: ChildDescriptor)
}
