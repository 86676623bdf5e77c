/*
 * Builds the list cell for one child descriptor. It maps the preview stream to an optional display
 * name and an optional profile image URL, and emits true from the active-member stream only when
 * that member equals this descriptor. The callback it passes records an analytics action and then
 * sets this descriptor active through the stories index service's classroom members service.
 */
package com.renlabex.education.android.ui.home.context

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.story.index.StoriesIndexService
import io.reactivex.rxjava3.core.Observable

internal class ChildPreviewCellViewModel(
    private val descriptor: ChildDescriptor,
    previewObservable: Observable<ChildPreview>,
    activeMemberObservable: Observable<ChildDescriptor>,
    service: StoriesIndexService
) : SimpleStandardCellViewModel(
    null,
    previewObservable.map { it.displayName.toOptional() },
    null,
    previewObservable.map { it.profileMedium?.imageUrl?.let(::ImageUrl).toOptional() },
    null,
    null,
    null,
    activeMemberObservable.map { it == descriptor },
    {
        // Descriptors that are all default stand for the all-children entry, so they are tracked
        // with a separate action from single children.
        if (descriptor.isAllDefault) {
            Action.ClassroomIndexTappedAllChildren.track()
        } else {
            Action.ClassroomIndexTappedChild.track()
        }
        service.classroomMembersService.setActive(descriptor)
    }
)
