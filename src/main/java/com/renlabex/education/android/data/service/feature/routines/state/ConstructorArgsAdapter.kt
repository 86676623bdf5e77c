/*
 * Rebuilds an object of one class from an object of another by reflection. Each entry in ranges
 * picks positions in the input property name list. Their values, read through the getter table,
 * become one argument for the output primary constructor by passing through, JSON decoding or
 * calling the argument class's own constructor.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.google.gson.Gson
import com.renlabex.common.android.data.service.user.ChildDescriptor

import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

private class ConstructorArgsAdapter(
    val ranges: List<IntProgression>,
    val inPrimaryConstructorProperties: List<String>,
    val inMemberLut: Map<String, KProperty1<Any, *>>,
    val inClass: KClass<*>,
    val outPrimaryConstructorProperties: List<KParameter>,
    val gson: Gson?,
    val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        val marshalledArgs = ArrayList<Any?>()
        // A ranges index is also the output parameter index, so there must be one range per output
        // parameter, in order; e.g. ranges [0..0, 1..2] feed input property 0 to parameter 0 and
        // properties 1 and 2 to parameter 1.
        ranges.forEachIndexed { index, range ->
            val outPropertyClass = outPrimaryConstructorProperties[index]
            val values = range.map { i ->
                val member = inPrimaryConstructorProperties[i]
                val getter = inMemberLut[member]
                    ?: throw IllegalArgumentException("Failed to find member $member at index $i in class $inClass")
                getter.get(value)
            }
            val className = outPropertyClass.type.classifier as KClass<*>

            marshalledArgs +=
                try {
                    when {
                        // Case order matters: a single null passes through first, so the !! in the
                        // next case only ever sees a non-null value.
                        values.size == 1 && values.first() == null -> values.first()
                        values.size == 1 && values.first()!!::class.isSubclassOf(className) -> values.first()
                        // Number parameters take only the first value, even when the range read
                        // several.
                        className.isSubclassOf(Number::class) -> values.first()
                        // A single value for a collection parameter is taken as a JSON string and
                        // decoded to the parameter's full generic type.
                        values.size == 1 && className.isSubclassOf(Collection::class) -> {
                            requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                            // decodes a json serialized collection
                            gson.fromJson(values.first() as String, outPropertyClass.type.javaType)
                        }
                        else -> className.primaryConstructor?.call(*values.toTypedArray())
                            ?: throw UnsupportedOperationException("Expected primary constructor on ${className.simpleName}")
                    }
                } catch (error: Throwable) {
                    // When the parameter has a default, any error for it puts null into its
                    // position instead of failing the whole build.
                    if (outPropertyClass.isOptional) null else throw error
                }
        }

        return outPrimaryConstructor.call(*marshalledArgs.toTypedArray())
    }
}
