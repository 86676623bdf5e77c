package com.renlabex.education.android.data.service.note.editor.category

import kotlin.reflect.KFunction

// Builds the output value by calling the given constructor with the input value.
class PrimaryConstructorCallLambda10(
    private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {

    /**
     * The constructor receives exactly one argument, so it must accept a single parameter of the
     * input's type.
     */
    override fun invoke(it: Any): Any? =
        outPrimaryConstructor.call(it)
}
