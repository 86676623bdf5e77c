package com.renlabex.education.android.data.service.feature.routines.editor.save

import kotlin.reflect.KFunction

/**
 * Builds the output by calling the stored constructor with the whole input value as its only
 * argument.
 */
private class PendingValueCaller(
    private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return outPrimaryConstructor.call(value)
    }
}
