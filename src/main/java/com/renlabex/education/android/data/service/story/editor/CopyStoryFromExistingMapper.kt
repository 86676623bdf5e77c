/*
 * Copies one object into another class by reflection, matching everything by position. Output
 * constructor parameter i gets its value from the input properties whose indices are listed in
 * ranges[i]. A single value is passed through when it already fits. Collections arrive as JSON
 * strings and are decoded with Gson. Several values are fed to the parameter type's own primary
 * constructor. ranges and outPrimaryConstructorProperties must therefore line up in order and
 * length.
 */
package com.renlabex.education.android.data.service.story.editor

import com.google.gson.Gson
import com.renlabex.education.android.data.service.story.entity.StoryDetailRequestInfo
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

/**
 * Builds an instance through the output primary constructor; each output parameter is made from
 * the input members whose indices lie in the matching range.
 */
class CopyStoryFromExistingMapper(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<out Any, *>>,
    private val inClass: KClass<out Any>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<Any?>,
) : (Any) -> Any? {
    /**
     * Needed for javaType, which gives Gson the parameter's full generic type so it can decode
     * element types.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun invoke(value: Any): Any {
        // Example: with ranges [0..0, 1..2], parameter 0 takes input member 0 as it is, and
        // parameter 1 is built from members 1 and 2.
        val args = ranges.mapIndexed { rangeIndex, range ->
            val args = range.map { memberIndex ->
                val memberName = inPrimaryConstructorProperties[memberIndex]
                val member = requireNotNull(inMemberLut[memberName]) {
                    val className = inClass
                    "Failed to find member $memberName at index $memberIndex in class $className"
                }
                @Suppress("UNCHECKED_CAST")
                member as KProperty1<Any, Any?>
                member.get(value)
            }
            val parameter = outPrimaryConstructorProperties[rangeIndex]
            @Suppress("UNCHECKED_CAST")
            val parameterClass = parameter.type.classifier as KClass<Any>
            try {
                // A lone null is passed through without any type check, whatever the parameter
                // type is.
                if (args.size == 1 && (args.first() == null || args.first()!!::class.isSubclassOf(parameterClass))) {
                    args.first()
                } else if (parameterClass.isSubclassOf(Number::class)) {
                    args.first()
                } else {
                    if (args.size == 1 && parameterClass.isSubclassOf(Collection::class)) {
                        if (gson == null) throw IllegalArgumentException("Cannot use json deserialization without Gson argument")

                        // The single value must be a String here. Anything else makes the cast
                        // throw, and the catch handles it.
                        val json = args.first() as String
                        gson.fromJson(json, parameter.type.javaType)
                    } else {
                        (
                            parameterClass.primaryConstructor
                                ?: throw UnsupportedOperationException("Expected primary constructor on ${parameterClass.simpleName}")
                            ).call(*args.toTypedArray())
                    }
                }
            } catch (exception: Throwable) {
                if (parameter.isOptional) {
                    // the parameter has a default value, so null is passed as the fallback
                    null
                } else {
                    throw exception
                }
            }
        }
        return outPrimaryConstructor.call(*args.toTypedArray())!!
    }
}
