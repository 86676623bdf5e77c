/*
 * Adapts a User entity to ActiveUserPreview. Account fields, names and email are read from the
 * user on every access. Display name, profile medium and descriptor are delegated to one
 * ConcreteUserPreview built at construction. Family previews are built lazily on first use.
 */
package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.model.IntercomHmacs
import com.renlabex.common.android.model.entity.Child
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.model.entity.UserDescriptor

class ConcreteActiveUserPreview(private val user: User) : ActiveUserPreview {

    /**
     * Computed once on first access; a null family yields an empty list, but a null entry inside
     * it throws through the !! operator.
     */
    override val family: List<ExtendedUserPreview> by lazy {
        user.family()?.map { it!!.concreteExtendedUserPreview } ?: listOf()
    }

    /**
     * Built once, so the delegated display name, medium and descriptor keep the values resolved at
     * construction.
     */
    private val concreteUserPreview = user.concreteUserPreview

    override val renlabexId: String get() = user.renlabexId()

    override val email: String get() = user.email()

    override val firstName: String get() = user.firstName()

    override val lastName: String get() = user.lastName()

    override val intercom: IntercomHmacs? get() = user.intercom()

    override val accountState: String? get() = user.accountState()

    /**
     * A null children list becomes an empty list, and it is read again on each access.
     */
    override val children: List<Child> get() = user.children() ?: emptyList()

    override val displayName: String by concreteUserPreview::displayName

    override val profileMedium: MediumPreview? by concreteUserPreview::profileMedium

    override fun userDescriptor(): UserDescriptor = concreteUserPreview.userDescriptor()
}
