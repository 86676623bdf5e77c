/*
 * Closed set of media fit modes: Contain, Cover, or Unknown wrapping a raw string.
 */
package com.renlabex.common.android.data.api.entity

sealed class MediaBlockObjectFit {
    object Contain : MediaBlockObjectFit()
    object Cover : MediaBlockObjectFit()
    data class Unknown(val value: String) : MediaBlockObjectFit()
}
