/*
 * Minimal preview shape: a display name, an optional profile medium, and conversion to a
 * UserDescriptor.
 */
package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.model.entity.UserDescriptor

interface UserPreview : UserDescriptor.Convertible {
    val displayName: String
    val profileMedium: MediumPreview?
}
