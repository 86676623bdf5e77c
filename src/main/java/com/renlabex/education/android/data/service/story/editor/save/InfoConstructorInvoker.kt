/*
 * Builds an instance of an output class from an input object by reflection, filling each output
 * constructor parameter from a group of the input's properties. For each parameter, the matching
 * range selects property names by index; each name is looked up in the member table and read from
 * the input. The values are then passed through unchanged, decoded from JSON with Gson, or fed to
 * the parameter type's own primary constructor. Optional parameters whose conversion throws
 * receive null.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

private class InfoConstructorInvoker(
  private val ranges: List<IntProgression>,
  private val inPrimaryConstructorProperties: List<String?>,
  private val inMemberLut: Map<String, KProperty1<Any, *>>,
  private val inClass: KClass<out Any>,
  private val outPrimaryConstructorProperties: List<KParameter>,
  private val gson: Gson?,
  private val outPrimaryConstructor: KFunction<Any?>
) : (Any) -> Any? {

  override fun invoke(value: Any): Any? {

    // Ranges and output parameters pair up by index: range i names the input properties whose
    // values feed parameter i, so a range 2..3 reads the properties at indexes 2 and 3.
    val arguments: List<Any?> = ranges.mapIndexed { index, range ->

      val args: List<Any?> = range.map { propIndex ->
        val propName = inPrimaryConstructorProperties[propIndex]

        val member: KProperty1<Any, Any?>? = inMemberLut.get(propName)
        // This lookup runs before the try below, so a missing or null property name throws
        // IllegalArgumentException even when the parameter is optional.
        requireNotNull(member) { "Failed to find member ${propName} at index $propIndex in class $inClass" }

        member.get(value)
      }

      val param: KParameter = outPrimaryConstructorProperties[index]
      val paramClass = param.type.classifier as KClass<Any>

      try {

        // A single value that is null or already an instance of the parameter's class is used as
        // is.
        if ((args.size == 1 && (args.first() == null || args.first()!!::class.isSubclassOf(paramClass)))) {
          args.first()

        } else if (paramClass.isSubclassOf(Number::class)) {
          // Numbers are passed on without conversion
          args.first()

        } else if (args.size == 1
          && paramClass.isSubclassOf(Collection::class)
          ) {
          // Delayed deserialization from json back to the target type

          requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }

          // The single value must be a String holding JSON; param.type.javaType carries the
          // generic element type, so Gson builds a collection of the right element type.
          gson.fromJson(args.first() as String, param.type.javaType)

        } else {
          // All gathered values become positional arguments to the parameter class's primary
          // constructor, so their order must match that constructor.
          val construct = paramClass.primaryConstructor

            ?: throw UnsupportedOperationException("Expected primary constructor on ${paramClass.simpleName}")

          (construct.call(*args.toTypedArray()))
        }
      } catch (e: Throwable) {
        // Null is passed explicitly, so the optional parameter's default value is not applied.
        if (param.isOptional) null else throw e
      }
    }
    // Arguments are positional, so the ranges must be ordered like the output constructor's
    // parameters.
    return outPrimaryConstructor.call(*arguments.toTypedArray())
  }
}
