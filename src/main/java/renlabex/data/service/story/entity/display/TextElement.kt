/*
 * Diffable, styled contract for a block of Android Spanned text.
 */
package renlabex.data.service.story.entity.display

import android.text.Spanned

import renlabex.utility.diff.Diffable

interface TextElement : StyledElement, Diffable {
    override val diffId: Any
    val spannedString: Spanned
}
