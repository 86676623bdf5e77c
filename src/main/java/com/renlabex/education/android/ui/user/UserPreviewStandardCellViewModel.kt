/*
 * Builds a disabled standard cell for one user, with its title and avatar taken from each emitted
 * UserPreview.
 */
package com.renlabex.education.android.ui.user

import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable

class UserPreviewStandardCellViewModel(
    private val userDescriptor: UserDescriptor,
    private val uniqueIdExtra: Any? = null,
    private val userPreviewObservable: Observable<UserPreview>
) : SimpleStandardCellViewModel(
    uniqueIdentifier = uniqueIdExtra?.let { "$uniqueIdExtra$userDescriptor" } ?: userDescriptor,
    titleObservable = userPreviewObservable.map { it.displayName.toOptional() },
    avatarImageObservable = userPreviewObservable
        .map { it.profileMedium?.imageUrl?.let { url -> ImageUrl(url) }.toOptional() }
        .distinctUntilChanged(),
    viewStateObservable = Observable.just(ViewState.Disabled)
)
