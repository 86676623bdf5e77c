/*
 * Wraps one Centre in a response body under its centre field.
 */
package renlabex.data.api.entity

data class CentreResponse(val centre: Centre)
