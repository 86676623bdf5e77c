/*
 * Builds a cell that is always disabled and shows a user's display name and avatar, both mapped
 * from one preview stream.
 */
package renlabex.ui.user

import io.reactivex.rxjava3.core.Observable
import renlabex.data.UserDescriptor
import renlabex.data.service.user.UserPreview
import renlabex.ui.ViewState
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.toOptional

/**
 * The id is the descriptor itself, or, with an extra such as "x", the string "x" followed by the
 * descriptor's text; only the avatar stream drops repeated values.
 */
class UserPreviewStandardCellViewModel(
  private val userDescriptor: UserDescriptor,
  private val uniqueIdExtra: Any? = null,
  private val userPreviewObservable: Observable<UserPreview>
) : SimpleStandardCellViewModel(
  uniqueId = uniqueIdExtra?.let { "$it$userDescriptor" } ?: userDescriptor,
  titleObservable = userPreviewObservable.map { userPreview -> userPreview.displayName.toOptional() },
  avatarImageObservable = userPreviewObservable
    .map { userPreview ->
      userPreview.profileMedium?.imageUrl?.let { url -> ImageUrl(url) }.toOptional<ImageSource>()
    }
    .distinctUntilChanged(),
  viewStateObservable = Observable.just(ViewState.Disabled)
)
