/*
 * Holds the server's reply: the created Media together with its MediumCreate upload details.
 */
package renlabex.data.api.entity

import renlabex.data.api.model.entity.Media

data class MediumCreateResponse(
	val medium: Media,
	val upload: MediumCreate,
)
