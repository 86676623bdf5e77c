/*
 * Declares B as an internal singleton subtype of Tag, with no members.
 */
package renlabex.data.html

internal object B : Tag()
