/*
 * Builds an output object from an input object by reflection. For each entry of ranges, the
 * positions pick names in inPrimaryConstructorProperties, and those properties are read from the
 * input through inMemberLut. Each resulting group is converted into the argument for the output
 * parameter at the same index. The arguments go to outPrimaryConstructor in range order, so ranges
 * must line up with its parameters.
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
class PreviewsMapToListAdapted5(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<*>,
) : Function1<Any, Any?> {

    /**
     * Example: ranges [0..0, 1..2] with names [id, w, h] take a first argument from value.id and
     * build a second from value.w and value.h.
     */
    override fun invoke(value: Any): Any? =
        ranges
            // [start] Mapping elements
            .mapIndexed { index, range ->

                // [start] Mapping to primary constructor call
                range
                    .map { i ->
                        // [start] Mapping property access
                        val memberName = inPrimaryConstructorProperties[i]
                        (inMemberLut[memberName]
                            ?: throw IllegalArgumentException("Failed to find member $memberName at index $i in class $inClass"))
                            .get(value)
                        // [end] Mapping property access
                    }
                    .let {
                        val parameter = outPrimaryConstructorProperties[index]
                        // A classifier that is not a KClass, such as a type parameter, fails this
                        // cast with ClassCastException outside the try.
                        val classifier = parameter.type.classifier as KClass<*>
                        try {
                            when {
                                // Only a one-value group that is null yields null; larger groups
                                // fall through.
                                it.size == 1 && it.first() == null -> null
                                it.size == 1 && it.first()!!::class.isSubclassOf(classifier) -> it.first()
                                // For Number parameters the group's first value is used unchanged
                                // and the rest are dropped.
                                classifier.isSubclassOf(Number::class) -> it.first()
                                // The lone value must be a JSON String and is parsed into the
                                // parameter's generic type; without gson this step fails.
                                it.size == 1 && classifier.isSubclassOf(Collection::class) -> {
                                    requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                                        .fromJson<Any?>(it.first() as String, parameter.type.javaType)
                                }
                                else -> (classifier.primaryConstructor
                                    ?: throw UnsupportedOperationException("Expected primary constructor on ${classifier.simpleName}"))
                                    .call(*it.toTypedArray())
                            }
                        }
                        catch (e: Throwable) {
                            // An optional parameter's failure is turned into a
                            // NullPointerException with a fixed message; a required parameter's
                            // failure propagates unchanged.
                            if (parameter.isOptional)
                                throw NullPointerException("null cannot be cast to non-null type com.renlabex.education.android.data.service.story.entity.StoryPreviewRequestInfo")
                            else
                                throw e
                        }
                    }
                // [end] Mapping to primary constructor call
            }
            // [end] Mapping elements
            // [start] Invoking primary constructor
            .toTypedArray()
            .let(outPrimaryConstructor::call)
            // [end] Invoking primary constructor
}
