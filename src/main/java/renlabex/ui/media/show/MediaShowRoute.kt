/*
 * Sealed base type for media show routes; Kotlin requires subclasses in the same module and
 * package.
 */
package renlabex.ui.media.show

sealed class MediaShowRoute
