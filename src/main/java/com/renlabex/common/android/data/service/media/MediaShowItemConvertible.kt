/*
 * Marks types that can produce a MediaShowItem for a media show.
 */
package com.renlabex.common.android.data.service.media

interface MediaShowItemConvertible {
    val mediaShowItem: MediaShowItem
}
