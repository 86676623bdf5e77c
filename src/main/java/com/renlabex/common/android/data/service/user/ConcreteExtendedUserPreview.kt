/*
 * Adapts a User to ExtendedUserPreview by copying email and names at construction. Display name,
 * medium and descriptor are delegated to a ConcreteUserPreview.
 */
package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.model.entity.UserDescriptor

class ConcreteExtendedUserPreview(user: User) : ExtendedUserPreview {

    private val userPreview = user.concreteUserPreview

    /**
     * Read once here, whereas ConcreteActiveUserPreview reads the same fields from the user on
     * each access.
     */
    override val email: String =  user.email()

    override val firstName: String =  user.firstName()

    override val lastName: String =  user.lastName()

    override val displayName: String by userPreview::displayName

    override val profileMedium: MediumPreview? by userPreview::profileMedium

    override fun userDescriptor(): UserDescriptor = userPreview.userDescriptor()
}
