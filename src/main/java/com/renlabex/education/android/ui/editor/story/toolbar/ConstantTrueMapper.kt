/*
 * Maps every boolean it receives, true or false, to true.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function

internal object ConstantTrueMapper : Function<Boolean, Boolean> {
    override fun apply(boolean: Boolean) = true
}
