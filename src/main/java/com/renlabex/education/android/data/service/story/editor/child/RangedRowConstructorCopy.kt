/*
 * Maps one row object onto an output class's primary constructor by reflection. Ranges are matched
 * to output parameters by position; each range's indices choose names from
 * inPrimaryConstructorProperties, and inMemberLut turns those names into properties read from the
 * row. Per parameter, values pass through as they are, are JSON-decoded, or go through that type's
 * own primary constructor.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.google.gson.Gson
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

/**
 * Builds an output object from an input row: each range selects input members,
 * which are converted into the matching output constructor parameter.
 */
internal class RangedRowConstructorCopy(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<*>,
) : (Any) -> Any? {
    override fun invoke(row: Any): Any? {
        val args = ranges
            .withIndex()
            .map { it ->
                val rawColumnParams = it
                    .value
                    .map { index ->
                        val x = inPrimaryConstructorProperties[index]
                        // A missing name is a setup error and throws with its index and class.
                        inMemberLut[x]
                            ?: throw java.lang.IllegalArgumentException(
                                "Failed to find member $x at index $index in class $inClass",
                            )
                    }
                    .map { it.get(row) }
                val outParam = outPrimaryConstructorProperties[it.index]
                // This cast is outside the try, so its failure is never replaced by null.
                val outParamType = outParam.type.classifier as KClass<Any>

                try {
                    // One column that is null, or already an instance of the parameter type, is
                    // used as is.
                    if (rawColumnParams.size == 1) {
                        val first = rawColumnParams.first()

                        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                        if (first == null) {
                            return@map first
                        }

                        if (first::class.isSubclassOf(outParamType)) {
                            return@map rawColumnParams.first()
                        }
                    }

                    // A numeric parameter gets only the first column, without conversion.
                    if (outParamType.isSubclassOf(Number::class)) {
                        return@map rawColumnParams.first()
                    } else if (rawColumnParams.size == 1 && outParamType.isSubclassOf(Collection::class)) {
                        // One column for a collection parameter is read as JSON text; that needs
                        // Gson, so a missing Gson throws.
                        @Suppress("DEPRECATION")
                        if (gson == null) {
                            throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                        }
                        @Suppress("DEPRECATION")
                        return@map gson.fromJson(rawColumnParams.first() as String, outParam.type.javaType)
                    } else {
                        // Any other case feeds all selected columns, in range order, into the
                        // parameter type's primary constructor.
                        val outParameterPrimaryConstructor = outParamType.primaryConstructor
                            ?: throw UnsupportedOperationException("Expected primary constructor on ${outParamType.simpleName}")
                        return@map outParameterPrimaryConstructor.call(*rawColumnParams.toTypedArray())
                    }
                } catch (t: Throwable) {
                    // Optional parameters absorb any failure as null; required ones rethrow.
                    if (outParam.isOptional) {
                        return@map null
                    }
                    throw t
                }
            }
            .toTypedArray()

        // Arguments are passed by position, so ranges must line up with the output constructor's
        // parameters in count and order.
        return outPrimaryConstructor.call(*args)
    }
}
