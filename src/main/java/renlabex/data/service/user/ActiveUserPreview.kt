/*
 * Extends the extended user preview with account data: an id, account state, children, family
 * members and HMAC values.
 */
package renlabex.data.service.user

import renlabex.data.api.model.IntercomHmacs
import renlabex.data.api.model.entity.Child

interface ActiveUserPreview : ExtendedUserPreview {
  val renlabexId: String?
  val accountState: String?
  val children: List<Child>
  /**
   * Family entries are extended previews, not active ones.
   */
  val family: List<ExtendedUserPreview>
  val intercom: IntercomHmacs?
}
