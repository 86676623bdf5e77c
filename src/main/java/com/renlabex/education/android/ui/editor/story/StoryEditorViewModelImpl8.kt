/*
 * Combines two Booleans with a logical AND, so true with false gives false and only true with true
 * gives true.
 */
package com.renlabex.education.android.ui.editor.story

import io.reactivex.rxjava3.functions.BiFunction

internal object StoryEditorViewModelImpl8 : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        return t1 && t2
    }
}
