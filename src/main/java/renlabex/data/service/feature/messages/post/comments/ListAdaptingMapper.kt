package renlabex.data.service.feature.messages.post.comments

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
 * A generic mapper class that converts an 'IN' type instance to an 'OUT' type instance. Groups of the 'IN' type's
 * primary constructor properties serve as arguments for a dynamically called primary constructor of the 'OUT' type.
 */
class ListAdaptingMapper(
    // Which primary constructor member(s) of 'IN' type maps to which parameter of the primary constructor of 'OUT' type
    // This can be 1-1 type mapping, or many, if the 'OUT' type represents a combination/union of values from 'IN' type.
    private val ranges: List<IntProgression>,
    // Names of the primary constructor properties of the 'IN' type
    private val inPrimaryConstructorProperties: List<String>,
    // Members of the 'IN' type by name
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    // How primary constructor for the 'OUT' type looks like
    private val outPrimaryConstructorProperties: List<KParameter>,
    // Only needed to deserialize collection parameters from JSON
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {

    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("NestedBlockDepth", "MagicNumber", "MaxLineLength", "UNCHECKED_CAST")
    override fun invoke(value: Any): Any? {
        // Each range yields one argument, so the number of ranges must equal the 'OUT'
        // constructor's parameter count, and range i feeds parameter i.
        return outPrimaryConstructor.call(*ranges
            .mapIndexed { rangeIndex, range ->
                val extractedValues = range.map { memberIndex ->
                    val memberName = inPrimaryConstructorProperties[memberIndex]
                    // A member name missing from the lookup fails the whole mapping rather than
                    // passing a null argument.
                    val member = inMemberLut[memberName]
                        ?: throw IllegalArgumentException("Failed to find member $memberName at index $memberIndex in class $inClass")
                    // Reads from the given instance, so `value` must be an instance of the 'IN'
                    // class that the lookup was built from.
                    member.get(value)
                }
                val outParam = outPrimaryConstructorProperties[rangeIndex]
                // Assumes the parameter type is a class, not a type parameter; the unchecked cast
                // allows the subclass checks below.
                val outParamClass = outParam.type.classifier as KClass<Any>

                // If we have a single 'raw' type value, or the array of values can be passed as arg to the constructor
                try {
                    when {
                        // A single value that is null or already fits the parameter type is passed
                        // through unchanged. For example, a String member feeding a String
                        // parameter.
                        extractedValues.size == 1 && extractedValues.first().let { it == null || it::class.isSubclassOf(outParamClass) } -> {
                            extractedValues.first()
                        }
                        // Cast it and return it
                        outParamClass.isSubclassOf(Number::class) -> extractedValues.first()
                        // A collection parameter is expected to arrive as one JSON string and is
                        // rebuilt with the full generic parameter type, so element types are kept.
                        extractedValues.size == 1 && outParamClass.isSubclassOf(Collection::class) -> {
                            // Gson is optional in the constructor but becomes mandatory as soon as
                            // a collection parameter is hit.
                            requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                            gson.fromJson<Any>(extractedValues.first() as String, outParam.type.javaType)
                        }
                        else -> {
                            // If the range indicates that multiple values from the one of the 'IN' type
                            // maps to the same value in the 'OUT' type, create the target 'OUT' type using
                            // the primary constructor and its arguments.
                            outParamClass
                                .primaryConstructor
                                ?.call(*extractedValues.toTypedArray())
                                ?: throw UnsupportedOperationException("Expected primary constructor on ${outParamClass.simpleName}")
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure while building an optional parameter goes to this branch; a
                    // required parameter rethrows the original error.
                    if (outParam.isOptional) {
                        null
                    } else {
                        throw e
                    }
                }
            }
            .toTypedArray())
    }
}
