/*
 * Contract for an index item that exposes which title kind to display.
 */
package com.renlabex.education.android.data.service.preview

interface StoriesIndexInteractiveDetail {
    val displayTitle: StoriesIndexTitleType
}
