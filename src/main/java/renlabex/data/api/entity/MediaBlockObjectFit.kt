/*
 * Closed set of object fit modes: the singletons Contain and Cover, or Unknown wrapping a raw
 * String.
 */
package renlabex.data.api.entity

sealed class MediaBlockObjectFit {
    object Contain: MediaBlockObjectFit()
    object Cover: MediaBlockObjectFit()
    data class Unknown(val value: String): MediaBlockObjectFit()
}
