/*
 * Adds contact details and document previews to a centre's preview data.
 */
package renlabex.data.service.feature.centre

import renlabex.data.service.media.MediumPreview

interface CentreDetail : CentrePreview {
  val about: String
  val address: String
  val phone: String
  val email: String
  val website: String
  val documents: List<MediumPreview>
}
