/*
 * Constructs an output object from an input object through reflection. Each index range selects
 * input properties by name; their values are converted into a single output constructor argument,
 * and those arguments are passed in range order. Ranges, outParameters and the constructor's
 * parameters correspond by position.
 */
package com.renlabex.education.android.data.service.story.entity

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
class PropertyListConstructor17<S : Any, D>(private val ranges: List<IntProgression>, private val inPropertyNames: List<String>, private val inMembersByName: Map<String, KProperty1<Any, *>>, private val inClass: KClass<S>, private val outParameters: List<KParameter>, private val gson: Gson?, private val outPrimaryConstructor: KFunction<D>) : (S) -> D {

    override fun invoke(value: S): D {
        val results = ArrayList<Any?>()

        // Each range maps to one argument, e.g. names [id, a, b] with ranges [0..0, 1..2] yield id
        // for the first and an object from a and b for the second.
        for ((outIndex, range) in ranges.withIndex()) {

            val rangeProperties = ArrayList<Any?>()

            for (inIndex in range) {
                val inName = inPropertyNames[inIndex]
                // Outside the try block, so a member missing from the map ends the call even if
                // the parameter is optional.
                val inProperty = inMembersByName[inName]
                        ?: throw IllegalArgumentException("Failed to find member $inName at index $inIndex in class $inClass")
                val property = inProperty.get(value)
                rangeProperties.add(property)
            }

            val outParam = outParameters[outIndex]
            @Suppress("UNCHECKED_CAST")
            val outParamType = outParam.type.classifier as KClass<Any>

            // Any exception here, the missing-Gson require too, yields null when the parameter is
            // optional and is rethrown when it is not.
            val rangeOutcome = try {
                // for single input/output property, try to find a way to "copy" if simple constructor callable

                when {
                    // Kept ahead of the next branch, whose non-null assertion would otherwise see
                    // null.
                    rangeProperties.size == 1 && rangeProperties.first() == null -> rangeProperties.first()
                    rangeProperties.size == 1 && rangeProperties.first()!!::class.isSubclassOf(outParamType) -> rangeProperties.first()
                    // A numeric parameter receives only the first value read, however long the
                    // range is.
                    outParamType.isSubclassOf(Number::class) -> rangeProperties.first()
                    rangeProperties.size == 1 && outParamType.isSubclassOf(Collection::class) -> {
                        require(gson != null) { "Cannot use json deserialization without Gson argument" }
                        // The single value is cast to String and deserialized as JSON into the
                        // parameter's complete generic type.
                        gson.fromJson(rangeProperties.first() as String, outParam.type.javaType)
                    }
                    // otherwise, assume a data class that can be initialized from input properties
                    else -> {
                        val outRangeConstructor = outParamType.primaryConstructor
                                ?: throw UnsupportedOperationException("Expected primary constructor on ${outParamType.simpleName}")
                        // Positional call: range values reach the primary constructor in their
                        // index order.
                        val outRangeInstance = outRangeConstructor.call(* rangeProperties.toTypedArray())
                        outRangeInstance
                    }
                }
            } catch (ex: Throwable) {
                // an optional parameter falls back to null here
                @Suppress("CAST_NEVER_SUCCEEDS")
                if (outParam.isOptional) null else throw ex
            }
            results.add(rangeOutcome)
        }
        return outPrimaryConstructor.call(* results.toTypedArray())
    }
}
