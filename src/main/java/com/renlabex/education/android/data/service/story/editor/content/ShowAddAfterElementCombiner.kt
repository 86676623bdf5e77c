/*
 * Returns true only when both flags are true, so an empty text on either side yields false.
 */
package com.renlabex.education.android.data.service.story.editor.content

import io.reactivex.rxjava3.functions.BiFunction

internal object ShowAddAfterElementCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(elementContentNotEmpty: Boolean, followingElementContentNotEmpty: Boolean): Boolean {
        return elementContentNotEmpty && followingElementContentNotEmpty
    }
}
