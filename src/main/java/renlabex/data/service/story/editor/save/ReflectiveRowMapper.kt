/*
 * Builds an instance of an output class from an input object by reflection. Each entry of ranges
 * holds indexes into the input's constructor property names, and the values of those properties
 * are read from the input. Those values become the output constructor parameter at the same
 * position, and the output primary constructor is then called with all of the parameters in order.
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
import kotlin.reflect.jvm.javaType

class ReflectiveRowMapper(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? {
    @Suppress("TooGenericExceptionCaught")
    override fun invoke(value: Any): Any? {
        // ranges[i] feeds parameter i. For example, ranges [0..0, 1..2] send property 0 to the
        // first parameter and properties 1 and 2 together to the second.
        val parameters = ranges.mapIndexed { i, range ->
            val parameterValues = range.map { index ->
                val member = inPrimaryConstructorProperties[index]
                // A property name that is not in the lookup table throws IllegalArgumentException
                // with the member, the index and the class.
                val property = requireNotNull(inMemberLut[member]) {
                    "Failed to find member $member at index $index in class $inClass"
                }

                property.get(value)
            }

            // Constructor parameter
            val parameter = outPrimaryConstructorProperties[i]
            val type = parameter.type.classifier as KClass<*>

            @Suppress("TooGenericExceptionCaught")
            try {
                when {
                    // A single value that is null, or that is already an instance of the
                    // parameter's class, is passed through unchanged.
                    parameterValues.size == 1 &&
                            (
                                    parameterValues.first() == null ||
                                            parameterValues.first()!!::class.isSubclassOf(type)
                                    ) -> parameterValues.first()

                    // Numeric parameter types take only the first value read, as is.
                    type.isSubclassOf(Number::class) -> parameterValues.first()

                    // A single value for a collection type is read as a JSON string and parsed by
                    // Gson into the full generic parameter type.
                    parameterValues.size == 1 &&
                            type.isSubclassOf(Collection::class) -> {
                        requireNotNull(gson) {
                            "Cannot use json deserialization without Gson argument"
                        }
                        gson.fromJson(parameterValues.first() as String, parameter.type.javaType)
                    }

                    else -> {
                        // Otherwise all the values, in range order, go to the parameter class's
                        // primary constructor to build an embedded object.
                        val constructor = requireNotNull(type.primaryConstructor) {
                            "Expected primary constructor on ${type.simpleName}"
                        }

                        // Construct embedded type
                        constructor.call(*parameterValues.toTypedArray())
                    }
                }
            } catch (e: Throwable) {
                // Any failure becomes null for an optional parameter and is rethrown for a
                // required one.
                if (parameter.isOptional) null else throw e
            }
        }

        return outPrimaryConstructor.call(*parameters.toTypedArray())
    }
}
