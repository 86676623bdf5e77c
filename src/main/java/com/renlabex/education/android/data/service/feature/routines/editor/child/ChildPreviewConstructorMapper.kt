/*
 * Turns a reflected constructor into a function that builds an Out by calling the constructor with
 * exactly one argument.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import kotlin.reflect.KFunction

internal class ChildPreviewConstructorMapper<Out: Any>(
    private val outPrimaryConstructor: KFunction<Out>
) : (Any) -> Out? {
    override fun invoke(value: Any) = outPrimaryConstructor.call(value)
}
