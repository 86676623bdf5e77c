/*
 * Builds an object of one class from the properties of another by reflection. Each entry in ranges
 * picks indexes into the input's constructor property names, and the values read for one range
 * become the argument at the same position in the output constructor. Each group of values is
 * passed through, deserialized from JSON, or fed to the parameter type's own primary constructor.
 * All the arguments then go to outPrimaryConstructor in one call.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.google.gson.Gson
import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

internal class RenvaViaDescriptorFactory(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<Any>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any {
    override fun invoke(module: Any): Any {

        val properties: MutableList<Any?> = ArrayList(ranges.size)

        // For example, ranges [0..0, 1..2] with input names [id, lat, lng] gives the first output
        // parameter the value of id. The second parameter is built as its type's constructor(lat,
        // lng).
        ranges.forEachIndexed { rangesListIndex, range ->

            val properties2: MutableList<Any?> = ArrayList()

            range.forEach {
                val memberName = inPrimaryConstructorProperties[it]

                // This throw sits outside the try below, so an unknown name fails the whole
                // conversion, even when the parameter is optional.
                val member = inMemberLut[memberName] ?: throw IllegalArgumentException(
                    "Failed to find member $memberName at index " +
                        "$it in class $inClass"
                )

                properties2.add(member.get(module))
            }

            // Read by the same index as ranges, so ranges needs exactly one entry per output
            // constructor parameter, in order.
            val outParam = outPrimaryConstructorProperties[rangesListIndex]

            // The classifier must be a class, because this cast runs outside the try.
            @Suppress("UNCHECKED_CAST")
            val outParamClass = outParam.type.classifier as KClass<Any>

            /*
            * A single null value, or a single value already matching the parameter type, is used as is.
            * Else if parameter is a subclass of Number :
            *       * the first value is used.
            *
            * Else if parameter is a Collection and there is a single value :
            *       * the value is deserialized from json with Gson.
            *
            * Else creates a new instance of the parameter type with the values.
            *
            */
            try {
                when {
                    // Checked first, so the !! in the next case never sees null.
                    properties2.size == 1 && (properties2.first() == null) ->
                        properties.add(properties2.first())
                    properties2.size == 1 && properties2.first()!!::class.isSubclassOf(outParamClass) -> {

                        properties.add(properties2.first())
                    }
                    // A Number parameter reaches this case only when the group has several values
                    // or a single value of another type. Extra values are dropped, and an empty
                    // group makes first() throw.
                    outParamClass.isSubclassOf(Number::class) -> {

                        properties.add(properties2.first())
                    }
                    properties2.size == 1 && outParamClass.isSubclassOf(Collection::class) -> {

                        if (gson != null) {
                            // The cast needs the single value to be a JSON string; any other value
                            // throws and falls into the catch.
                            val json = properties2.first() as String

                            // javaType keeps the generic arguments, so Gson can build the element
                            // type of, say, a List of strings.
                            properties.add(gson.fromJson(json, outParam.type.javaType))
                        } else {
                            throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                        }
                    }
                    else -> {

                        val constructor =
                            outParamClass.primaryConstructor
                                ?: throw UnsupportedOperationException(
                                    "Expected primary constructor on ${outParamClass.simpleName}"
                                )

                        // The values go in by position, so the group's order must match the
                        // parameter type's constructor.
                        properties.add(constructor.call(*properties2.toTypedArray()))
                    }
                }
            } catch (e: Throwable) {
                // isOptional is true when the parameter declares a default value. Because the
                // catch takes any Throwable, failures from Gson or from the nested constructor
                // also lead here.
                if (outParam.isOptional) {
                    // An optional parameter is filled with null
                    properties.add(null)
                } else {
                    throw e
                }
            }
        }

        // call needs one argument per parameter, so a count mismatch throws here.
        return outPrimaryConstructor.call(*properties.toTypedArray())
    }
}
