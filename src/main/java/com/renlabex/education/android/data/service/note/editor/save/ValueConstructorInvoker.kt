/*
 * Applies a typed constructor to a single input value and returns the built object.
 */
package com.renlabex.education.android.data.service.note.editor.save

import kotlin.reflect.KFunction

class ValueConstructorInvoker<T>(private val outPrimaryConstructor: KFunction<T>): (Any) -> (Any?) {
    override fun invoke(value: Any): Any? = outPrimaryConstructor.call(value)
}
