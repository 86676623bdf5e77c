/*
 * Builds a selectable list cell for one child from its preview stream and the active member
 * stream. The title is the display name. The avatar is the medium profile image URL, empty when
 * either is null. The cell is selected while the active descriptor equals its own.
 */
package renlabex.ui.home.context.educators

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.toOptional

/**
 * A tap tracks the all-children action when the descriptor isAllDefault, otherwise the child
 * action, and then sets this descriptor active.
 */
class ChildPreviewCellViewModel(
    private val descriptor: ChildDescriptor,
    previewObservable: Observable<ChildPreview>,
    activeMemberObservable: Observable<ChildDescriptor>,
    service: HomeContextInformationService
) : SimpleStandardCellViewModel(
    titleObservable = previewObservable.map<Optional<out CharSequence>> { it.displayName.toOptional() },
    avatarImageObservable = previewObservable.map<Optional<ImageSource>> { preview ->
        preview.profileMedium?.imageUrl?.let(::ImageUrl).toOptional()
    },
    isSelectedObservable = activeMemberObservable.map { it == descriptor },
    tapped = {
        if (descriptor.isAllDefault) track(Action.ClassroomIndexTappedAllChildren)
        else track(Action.ClassroomIndexTappedChild)
        service.classroomMembersService.setActive(descriptor)
    }
)
