/*
 * Wraps the list of centres that the JSON returns under its centres key.
 */
package renlabex.data.api.entity

data class CentresResponse(val centres: List<Centre>)
