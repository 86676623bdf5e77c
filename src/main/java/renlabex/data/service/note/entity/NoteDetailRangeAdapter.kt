/*
 * Converts a stored note-detail row into the request-info class by reflection, building one
 * output-constructor argument per range of input-constructor indices. The values in each range are
 * read from the row through the property lookup, then passed on, decoded from JSON with the
 * supplied Gson, or given to the parameter type's primary constructor. Ranges and output
 * parameters are paired by index. show creates this adapter with Gson, so collection parameters
 * stored as JSON strings can be decoded.
 */
package renlabex.data.service.note.entity

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType
import renlabex.data.service.note.editor.entity.NoteDetailRequestInfo

class NoteDetailRangeAdapter(
    private val ranges: List<IntRange>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<*, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson? = null,
    private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        val constructorRanges = ranges
        val inConstructorProperties = inPrimaryConstructorProperties
        val inLut = inMemberLut
        val inClass = inClass
        val outConstructorProperties = outPrimaryConstructorProperties

        // The result list lines up with the output constructor's parameters; e.g. ranges [0..0,
        // 1..1, 2..4] produce three arguments from five input properties.
        val mappedParameters = constructorRanges.mapIndexed { rangeIndex, range ->
            val indexedObjects = range.map { index ->
                val memberName = inConstructorProperties[index]
                // A missing member throws before the try, so an optional parameter cannot turn
                // this error into null.
                @Suppress("UNCHECKED_CAST")
                val prop: (Any) -> Any? =
                    inLut[memberName] as? KProperty1<Any, Any?>
                        ?: throw IllegalArgumentException("Failed to find member $memberName at index $index in class $inClass")
                prop(value)
            }

            val publicConstructorParam = outConstructorProperties[rangeIndex]

            val publicConstructorParamType =
                publicConstructorParam.type.classifier as KClass<*>

            // E.g. a List<String> parameter whose input type differs gets a single JSON string
            // value, which reaches the Gson branch after missing the first two.
            try {
                @Suppress("UNCHECKED_CAST")
                return@mapIndexed when {
                    /*
                    Targeted value already fits the parameter (or is null), pass it on
                    eg: val arg = transformableObject.intVal
                        SomePublicModel(arg)
                    */
                    indexedObjects.size == 1 && (indexedObjects.first()?.let {
                        // True only for a single value that is null or whose runtime class is a
                        // subclass of the parameter type.
                        it::class.isSubclassOf(publicConstructorParamType)
                    } ?: (indexedObjects.first() == null)) -> indexedObjects.first()
                    /*
                    Numeric parameter, take the first targeted value
                    */
                    publicConstructorParamType.isSubclassOf(Number::class) -> indexedObjects.first()
                    /*
                    Targeted value needs deserialization
                    */
                    indexedObjects.size == 1 && publicConstructorParamType.isSubclassOf(Collection::class) ->
                        if (gson != null) {
                            // The value is cast to String and parsed as JSON into the parameter's
                            // full Java type, including type arguments.
                            gson.fromJson(
                                indexedObjects.first() as String,
                                publicConstructorParam.type.javaType
                            )
                        } else {
                            throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                        }
                    /*
                    Targeted values need calculated values,
                    map to internal constructor's params and let the receiving constructor do the work
                     */
                    else -> publicConstructorParamType.primaryConstructor?.call(*indexedObjects.toTypedArray())
                        ?: throw UnsupportedOperationException("Expected primary constructor on ${publicConstructorParamType.simpleName}")
                }
            } catch (e: Throwable) {
                // Failures from every branch, such as malformed JSON or a missing constructor,
                // yield null when the parameter is optional; a required parameter rethrows.
                if (publicConstructorParam.isOptional) {
                    return@mapIndexed null as NoteDetailRequestInfo?
                } else throw e
            }
        }

        // The nulls from the catch are passed as explicit arguments, so the constructor does not
        // fall back to its default values.
        return outPrimaryConstructor.call(*mappedParameters.toTypedArray())
    }
}
