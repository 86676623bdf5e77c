/*
 * Combines two boolean values into one that is true only when both are true.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.BiFunction

internal object BooleanAndCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(first: Boolean, second: Boolean) = first && second
}
