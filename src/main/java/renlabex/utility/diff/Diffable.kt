/*
 * Gives items a diffId by which list diffing matches old and new entries.
 */
package renlabex.utility.diff

interface Diffable {

    val diffId: Any?

    companion object
}
