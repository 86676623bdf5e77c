/*
 * A user preview that also exposes email, first name and last name.
 */
package com.renlabex.common.android.data.service.user

interface ExtendedUserPreview : UserPreview {

    val email: String

    val firstName: String

    val lastName: String
}
