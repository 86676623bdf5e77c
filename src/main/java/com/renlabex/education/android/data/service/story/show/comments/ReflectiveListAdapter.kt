package com.renlabex.education.android.data.service.story.show.comments

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

/**
 * Builds an out instance by grouping in-object getter values into constructor arguments. ranges[i]
 * lists the indices into inPrimaryConstructorProperties feeding out parameter i, so ranges and
 * outPrimaryConstructorProperties must have equal length and matching order. Example: ranges
 * [0..0, 1..2] gives argument 0 from getter 0 and argument 1 built from getters 1 and 2.
 */
class ReflectiveListAdapter(
        private val ranges: List<IntProgression>,
        private val inPrimaryConstructorProperties: List<String>,
        private val inMemberLut: Map<String, KProperty1<Any, *>>,
        private val inClass: KClass<Any>,
        private val outPrimaryConstructorProperties: List<KParameter>,
        private val gson: Gson?,
        private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? by {
    outPrimaryConstructor.call(
            *ranges.mapIndexed { constructorIndex, range ->
                // Map the constructor arguments to their getter arguments, getting the value of each getter
                val constructorElements = range.map { getterIndex ->
                    val member = inPrimaryConstructorProperties[getterIndex]
                    (inMemberLut[member]
                            ?: throw java.lang.IllegalArgumentException("" +
                                    "Failed to find member $member at index $getterIndex in class $inClass"))
                            .get(it)
                }

                // Figure out which kind of value is need to be reconstructed
                val constructorElem = outPrimaryConstructorProperties[constructorIndex]
                // The parameter type must be a class, since its primary constructor or subtype
                // checks are used below.
                val outClass = constructorElem.type.classifier as KClass<Any>
                try {
                    // Branch order matters: a single value that is null or already an outClass
                    // instance passes through unchanged before any number, JSON or constructor
                    // handling.
                    when {
                        // Handle reference to the source object for the stream
                        constructorElements.size == 1 && constructorElements.first()?.javaClass?.kotlin?.isSubclassOf(outClass) != false ->
                            constructorElements.first()
                        // Numbers take the first gotten element
                        outClass.isSubclassOf(Number::class) -> constructorElements.first()
                        // Serialized lists
                        constructorElements.size == 1 && outClass.isSubclassOf(Collection::class) -> {
                            (gson ?: throw IllegalArgumentException("Cannot use json deserialization without Gson argument"))
                                    .fromJson<Any>(constructorElements.first() as String, constructorElem.type.javaType)
                        }
                        // For class instances with 1 or more values, we assume the constructor is simply the ordered values
                        else -> outClass.primaryConstructor
                                ?.call(*constructorElements.toTypedArray())
                                ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
                    }
                } catch (error: Throwable) {
                    // Only parameters with a default value are handled here; any failure on a
                    // required parameter is rethrown unchanged.
                    if (constructorElem.isOptional) {
                        // An optional element falls back to null
                        null
                    } else {
                        throw error
                    }
                }
            }.toTypedArray()
    )
}
