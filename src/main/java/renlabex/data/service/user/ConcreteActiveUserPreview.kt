/*
 * Adapts an API User to ActiveUserPreview by delegating most properties to the user, so each read
 * returns the user's current value. Display name, profile medium and descriptor come from a
 * ConcreteUserPreview built once at construction.
 */
package renlabex.data.service.user

import renlabex.data.api.model.IntercomHmacs
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.User

class ConcreteActiveUserPreview(private val user: User) : ActiveUserPreview {

  override val renlabexId: String? by user::renlabexId
  override val email: String? by user::email
  override val firstName: String? by user::firstName
  override val lastName: String? by user::lastName
  override val intercom: IntercomHmacs? by user::intercom
  override val accountState: String? by user::accountState
  /**
   * A null children list on the user reads as empty.
   */
  override val children: List<Child>
    get() = user.children.orEmpty()

  /**
   * Mapped on first access and cached, so later changes to user.family are not reflected.
   */
  override val family: List<ExtendedUserPreview> by lazy {
    user.family?.map { it.concreteExtendedUserPreview }.orEmpty()
  }

  private val concreteUserPreview: ConcreteUserPreview = user.concreteUserPreview

  override val displayName by concreteUserPreview::displayName
  override val profileMedium by concreteUserPreview::profileMedium

  override fun userDescriptor() = concreteUserPreview.userDescriptor()
}
