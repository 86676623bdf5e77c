/*
 * Wraps a constructor as a function that passes its input as the sole argument.
 */
package com.renlabex.education.android.data.service.note.editor.save

import kotlin.reflect.KFunction

class ConstructorInvoker(private val outPrimaryConstructor: KFunction<*>) :
    (Any) -> (Any?) {
    override fun invoke(value: Any): Any? {
        return outPrimaryConstructor.call(value)
    }
}
