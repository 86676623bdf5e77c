/*
 * Maps any Boolean to true, turning a filtered IME hint into a go signal.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.functions.Function

internal object AlwaysTrue : Function<Boolean, Boolean> {
    override fun apply(t: Boolean) = true
}
