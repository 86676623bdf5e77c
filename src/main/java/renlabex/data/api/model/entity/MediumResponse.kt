/*
 * Wraps a nullable medium as the body of a response.
 */
package renlabex.data.api.model.entity

data class MediumResponse constructor(
        val medium: Media?
)
