/*
 * Turns each emitted tool id, including null, into a Unit signal.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.functions.Function

object ShowIMEMapper : Function<Int?, Unit> {
    override fun apply(t: Int?) = Unit
}
