/*
 * Calls the given constructor with the input value as its only argument.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import kotlin.reflect.KFunction

private class PrimaryConstructorCaller(val outPrimaryConstructor: KFunction<*>) : (Any) -> Any? {
    override fun invoke(value: Any) = outPrimaryConstructor.call(value)
}
