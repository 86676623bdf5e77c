/*
 * Produces an output object from an input object through reflection. Every index range in ranges
 * yields one positional argument for outPrimaryConstructor, aligned with outParameters by index.
 * The range names input properties, which are read through inMembers. The values are passed
 * through, parsed as JSON by gson, or fed to the parameter type's primary constructor. A failed
 * conversion yields null only for an optional parameter.
 */
package renlabex.data.service.story.entity

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

// Builds each output constructor argument from the input properties selected by its index range.
@OptIn(ExperimentalStdlibApi::class)
class PreviewsMapper2(
    private val ranges: List<IntProgression>,
    private val inPropertyNames: List<String>,
    private val inMembers: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    private val outParameters: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<*>,
) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        // call fills in no default values, so the number and order of ranges must follow the
        // constructor's parameters.
        return outPrimaryConstructor.call(
            *ranges.mapIndexed { i, r ->
                r.map { argIndex ->
                    val propName = inPropertyNames[argIndex]
                    (inMembers[propName] ?: throw IllegalArgumentException(
                        "Failed to find member $propName at index $argIndex in class $inClass"
                    )).get(p1)
                }.let { args ->
                    val parameter = outParameters[i]
                    // This line runs outside the try, so a cast failure always propagates.
                    val outClass = parameter.type.classifier as KClass<Any>
                    try {
                        // A single null, or a single value already of the parameter's class, needs
                        // no conversion.
                        if (args.size == 1 && (args.first() == null || args.first()!!::class.isSubclassOf(outClass)))
                            args.first()
                        else if (outClass.isSubclassOf(Number::class)) {
                            // Returns the first value as it is and ignores the others. With an
                            // empty range, first() throws into the catch.
                            args.first()
                        } else if (args.size == 1 && outClass.isSubclassOf(Collection::class)) {
                            if (gson == null) {
                                throw IllegalArgumentException(
                                    "Cannot use json deserialization without Gson argument"
                                )
                            }
                            // javaType passes the generic type to Gson. The cast fails if the
                            // single value is not a String.
                            gson.fromJson(args.first() as String, parameter.type.javaType)
                        } else {
                            val cons = outClass.primaryConstructor
                                ?: throw UnsupportedOperationException(
                                    "Expected primary constructor on ${outClass.simpleName}"
                                )
                            // Example: range 1..2 over names [id, w, h] calls this constructor as
                            // (w, h).
                            cons.call(*args.map { arg -> arg }.toTypedArray())
                        }
                    } catch (t: Throwable) {
                        // Errors in member lookup or indexing arise before the try, so only
                        // conversion errors are handled here.
                        if (parameter.isOptional) {
                            null
                        } else throw t
                    }
                }
            }.toTypedArray()
        )
    }
}
