/*
 * Holds a single flag for whether commenting is allowed.
 */
package renlabex.data.api.model.entity

data class LorbeTraPermissions(val comment: Boolean)
