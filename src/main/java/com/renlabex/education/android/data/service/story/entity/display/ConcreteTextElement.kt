/*
 * Holds a text element's diff identity, styled text and optional background color.
 */
package com.renlabex.education.android.data.service.story.entity.display

import android.text.Spanned

data class ConcreteTextElement(
    override val diffId: Any,
    override val spannedString: Spanned,
    override val backgroundColor: Int?
) : TextElement
