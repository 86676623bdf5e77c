/*
 * Defines a user preview as a display name plus an optional profile medium, on top of
 * UserDescriptor.Convertible.
 */
package renlabex.data.service.user

import renlabex.data.UserDescriptor
import renlabex.data.service.media.MediumPreview

interface UserPreview : UserDescriptor.Convertible {
    val displayName: String
    val profileMedium: MediumPreview?
}
