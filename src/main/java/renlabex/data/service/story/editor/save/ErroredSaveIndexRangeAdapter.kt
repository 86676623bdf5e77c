/*
 * Builds an output object from an input object by reflection: each entry of ranges picks input
 * property names by index, reads their values through inMemberLut, and turns them into one
 * argument of the output primary constructor. A single value that already fits the target class
 * passes through. A Number target takes the first value, and a single value for a Collection
 * target is parsed as JSON by Gson. Anything else goes to the target class's primary constructor,
 * and a failing optional parameter becomes null.
 */
package renlabex.data.service.story.editor.save

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

internal class ErroredSaveIndexRangeAdapter(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
    @OptIn(ExperimentalStdlibApi::class)
    override fun invoke(value: Any): Any? {
        // The i-th range feeds the i-th output parameter. Example: ranges [0..1, 2..2] over names
        // [a, b, c] read a and b for parameter 0 and c for parameter 1.
        val arguments: List<Any?> = ranges.mapIndexed { propertyIndex, range ->
            val realPrimaryConstructorParameters = range.map { parameterIndex ->
                val property = inPrimaryConstructorProperties[parameterIndex]
                // This lookup sits outside the try, so a missing name aborts the whole conversion
                // even when the parameter is optional.
                val member = inMemberLut[property] ?: throw IllegalArgumentException("Failed to find member ${property} at index ${parameterIndex} in class ${inClass}")
                member.get(value)
            }
            val parameter = outPrimaryConstructorProperties[propertyIndex]
            @Suppress("UNCHECKED_CAST")
            val cast = parameter.type.classifier as KClass<Any>
            try {
                when {
                    realPrimaryConstructorParameters.size == 1 && (realPrimaryConstructorParameters.first() == null || realPrimaryConstructorParameters.first()!!::class.isSubclassOf(cast)) -> realPrimaryConstructorParameters.first()
                    // The first value is handed over unconverted and any further values are
                    // ignored.
                    cast.isSubclassOf(Number::class) -> realPrimaryConstructorParameters.first()
                    realPrimaryConstructorParameters.size == 1 && cast.isSubclassOf(Collection::class) -> {
                        requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                        val json = realPrimaryConstructorParameters.first() as String
                        // javaType keeps generic arguments, so Gson builds typed elements for a
                        // parameter such as List<Foo>.
                        gson.fromJson(json, parameter.type.javaType)
                    }
                    else -> {
                        val primaryConstructor = cast.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${cast.simpleName}")
                        primaryConstructor.call(*realPrimaryConstructorParameters.toTypedArray())
                    }
                }
            } catch (t: Throwable) {
                // Any failure on an optional parameter passes null for that argument; required
                // ones rethrow the original.
                when {
                    // isOptional means the parameter has a default value, but null is passed
                    // rather than that default.
                    parameter.isOptional -> null
                    else -> throw t
                }
            }
        }
        return outPrimaryConstructor.call(*arguments.toTypedArray())
    }
}
