/*
 * Serializable API model pairing a contact id with its preferred name.
 */
package renlabex.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Contact(
  val id: String,
  val preferredName: String,
)
