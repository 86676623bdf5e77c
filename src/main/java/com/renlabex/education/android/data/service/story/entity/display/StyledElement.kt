/*
 * Shared contract for elements that carry an optional background color as an Int.
 */
package com.renlabex.education.android.data.service.story.entity.display

interface StyledElement {
    val backgroundColor: Int?
}
