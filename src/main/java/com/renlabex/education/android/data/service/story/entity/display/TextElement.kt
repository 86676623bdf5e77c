/*
 * Diffable element holding styled Spanned text along with a background color.
 */
package com.renlabex.education.android.data.service.story.entity.display

import android.text.Spanned

import com.renlabex.common.android.utility.diff.Diffable

interface TextElement : StyledElement, Diffable {
    val spannedString: Spanned
}
