/*
 * Data holder implementing TextElement: diff identity, styled text, optional background colour.
 */
package renlabex.data.service.story.entity.display

import android.text.Spanned

data class ConcreteTextElement(override val diffId: Any, override val spannedString: Spanned, override val backgroundColor: Int?) : TextElement
