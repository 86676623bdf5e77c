/*
 * Builds a T from any input object by reflection: for each entry of ranges, the input property
 * names at those indices are looked up in inMemberLut and read from the value, and the collected
 * values form one argument for the output constructor parameter at the same position. A lone
 * fitting or null value passes through, Number parameters take the first value, a lone value for a
 * Collection parameter is parsed as JSON with Gson, and anything else goes to the parameter type's
 * primary constructor.
 */
package renlabex.data.service.story.entity

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

class StoryDetailRangeAdapter<out T : Any>(private val ranges: List<IntProgression>,
                             private val inPrimaryConstructorProperties: List<String>,
                             private val inMemberLut: Map<String, KProperty1<Any, *>>,
                             private val inClass: KClass<out Any>,
                             private val outPrimaryConstructorProperties: List<KParameter>,
                             private val gson: Gson?,
                             private val outPrimaryConstructor: KFunction<T>) : (Any) -> T? {
    override fun invoke(value: Any): T? = ranges.mapIndexed { index, range ->
        range.map { propertyIndex ->
            val key = inPrimaryConstructorProperties[propertyIndex]

            val member =
                inMemberLut[key]
                    ?: throw IllegalArgumentException("Failed to find member $key at index $propertyIndex in class $inClass")

            member.get(value)
        }.let { arguments ->
            val parameter = outPrimaryConstructorProperties[index]

            val paramClass = parameter.type.classifier as KClass<*>

            try {
                val singleValue = if (arguments.size == 1) arguments.first() else null
                when {
                    // Example: with ranges [0..0, 1..2], the first parameter takes property 0
                    // alone and passes here if it fits or is null, while the second gets two
                    // values and goes on to the branches below.
                    arguments.size == 1 && (singleValue == null || singleValue::class.isSubclassOf(paramClass)) -> {
                        singleValue
                    }
                    // Only the first collected value is used, passed on without conversion.
                    paramClass.isSubclassOf(Number::class) -> {
                        arguments.first()
                    }
                    arguments.size == 1 && paramClass.isSubclassOf(Collection::class) -> {
                        // deserialize from JSON
                        if (gson == null) {
                            throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                        }

                        gson.fromJson<Any>(arguments.first() as String, parameter.type.javaType)
                    }
                    else -> {
                        // call nested constructor
                        val primaryConstructor = paramClass.primaryConstructor
                            ?: throw UnsupportedOperationException("Expected primary constructor on ${paramClass.simpleName}")
                        primaryConstructor.call(*arguments.toTypedArray())
                    }
                }
            } catch (e: Throwable) {
                // Any failure for an optional parameter falls back to null; other failures are
                // rethrown.
                if (parameter.isOptional) {
                    // Because outPrimaryConstructor is invoked with call, this null is passed
                    // explicitly instead of the parameter's default.
                    null
                } else {
                    throw e
                }
            }
        }
    }.toTypedArray().let(outPrimaryConstructor::call)
}
