/*
 * Adapts a reflected constructor into a one-argument function that calls the constructor with the
 * given value.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import kotlin.reflect.KFunction

class ConstructorInvoker(private val outPrimaryConstructor: KFunction<Any>) : (Any) -> Any {
    override fun invoke(args: Any): Any = outPrimaryConstructor.call(args)
}
