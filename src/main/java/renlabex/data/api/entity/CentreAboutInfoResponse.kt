/*
 * Wraps one CentreAboutInfo in a response body under its centre field.
 */
package renlabex.data.api.entity

data class CentreAboutInfoResponse(val centre: CentreAboutInfo)
