/*
 * Builds an output object from an input object by reflection. ranges gives one group of input
 * property indices for each output constructor parameter, in order. The indices are resolved to
 * names in inPrimaryConstructorProperties and read through inMemberLut. Each group is then turned
 * into one argument: a single fitting or null value goes through unchanged, and a number target
 * takes the first value. A single string is parsed as JSON with Gson when the target is a
 * collection. Any other group is passed to the target type's primary constructor.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.google.gson.Gson
import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.javaType
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor

private class StartEventAdapter<I : Any, O : Any>(
    private val ranges: List<IntRange>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, Any?>>,
    private val inClass: KClass<I>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? {
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any): Any? {
        // The position index of each range selects the matching output parameter, so ranges must
        // line up with the constructor's parameter list.
        return outPrimaryConstructor.call(
            *ranges.mapIndexed { index, indices ->
                val inArgs = indices.map {
                    val inPrimaryConstructorPropertyName =
                        inPrimaryConstructorProperties[it]
                    // The lookup sits outside the try, so an unknown property name fails even when
                    // the parameter is optional.
                    val inPrimaryConstructorPropertyValue =
                        inMemberLut.get(inPrimaryConstructorPropertyName)
                            ?: throw IllegalArgumentException(
                                "Failed to find member $inPrimaryConstructorPropertyName at index $it in class $inClass"
                            )
                    inPrimaryConstructorPropertyValue.get(value)
                }
                val outParam = outPrimaryConstructorProperties[index]
                val outParamClass = outParam.type.classifier as KClass<Any>

                try {
                    // If we're just passing a single value that already fits, skip the
                    // whole processing thing and pass it along
                    if (
                        (inArgs.size == 1) && (
                                inArgs.first() == null ||
                                        inArgs.first()!!::class.isSubclassOf(outParamClass)
                                )
                    ) {
                        inArgs.first()
                    }
                    // If we're just passing a single number, also skip the whole
                    // processing thing and pass it along
                    else if (outParamClass.isSubclassOf(Number::class)) {
                        inArgs.first()
                    } else if (inArgs.size == 1 && outParamClass.isSubclassOf(Collection::class)) {
                        // The Gson dependency is optional, but it is needed here; without it this
                        // throws, and the catch below rethrows unless the parameter is optional.
                        val json = gson ?: throw IllegalArgumentException(
                            "Cannot use json deserialization without Gson argument"
                        )
                        json.fromJson(
                            inArgs.first() as String,
                            outParam.type.javaType
                        )
                    }
                    // If we actually have stuff to do, do it
                    else {
                        // The target type's primary constructor receives the group's values in
                        // index order, so their count and types must fit its parameters.
                        @Suppress("UNCHECKED_CAST")
                        (outParamClass.primaryConstructor
                            ?: throw UnsupportedOperationException(
                                "Expected primary constructor on ${outParamClass.simpleName}"
                            )
                                ).call(*inArgs.toTypedArray())
                    }
                } catch (e: Throwable) {
                    if (outParam.isOptional) {
                        // The cast only gives the null a type; an optional parameter of any type
                        // gets null when its conversion throws.
                        null as GarvaRioDescriptor?
                    } else throw e
                }
            }.toTypedArray()
        )
    }
}
