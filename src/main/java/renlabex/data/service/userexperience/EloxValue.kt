/*
 * Holds a rating that defaults to 800 and a version that starts at 0.
 */
package renlabex.data.service.userexperience

data class EloxValue(val rating: Int = 800, val version: Int = 0)
