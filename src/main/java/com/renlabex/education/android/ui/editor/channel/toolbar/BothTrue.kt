/*
 * Logical AND of two Booleans, combining the IME hint with the no-second-tap flag.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.functions.BiFunction

internal object BothTrue : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean) = t1 && t2
}
