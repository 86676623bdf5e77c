/*
 * Builds an OUT instance from an IN instance by reflection, reading IN properties by name and
 * passing converted values to OUT's primary constructor. Each entry of ranges stands for one OUT
 * constructor parameter and lists the IN property indices that feed it. A single value is passed
 * through, converted to the target number type, or parsed from JSON with Gson for collections;
 * other cases go to the parameter type's own primary constructor. Conversion failures become null
 * for optional parameters and are rethrown otherwise.
 */
package renlabex.data.service.note.show.comments

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

class MappedConstructorCall<IN : Any, OUT : Any>(
  private val ranges: List<IntProgression>,
  private val inPrimaryConstructorProperties: List<String>,
  private val inMemberLut: Map<String, KProperty1<IN, *>>,
  private val inClass: KClass<IN>,
  private val outPrimaryConstructorProperties: List<KParameter>,
  private val gson: Gson?,
  private val outPrimaryConstructor: KFunction<OUT>
) : (IN) -> OUT {
  @OptIn(ExperimentalStdlibApi::class)
  override fun invoke(value: IN): OUT {
    // Example: ranges [0..0, 1..2] yields two arguments, the first from IN property 0 and the
    // second built from IN properties 1 and 2 together.
    val values = ranges
      .mapIndexed { index: Int, indexRange: IntProgression ->
        indexRange
          .map { inIndex: Int ->
            val inKey = inPrimaryConstructorProperties[inIndex]
            // A name missing from inMemberLut throws here, outside runCatching, so it fails the
            // whole call even for an optional parameter.
            inMemberLut
              .getOrElse(inKey) { throw IllegalArgumentException("Failed to find member $inKey at index $inIndex in class $inClass") }
              .get(value)
          }
          .let { inValues ->
            val outProperty = outPrimaryConstructorProperties[index]
            @Suppress("UNCHECKED_CAST")
            val parameterClass = outProperty.type.classifier as KClass<Any>
            runCatching {
              when {
                // Null, or a value already of the parameter's class, is passed as is; nullability
                // of the parameter is not checked at this point.
                inValues.size == 1 && (inValues.first() == null || inValues.first()!!::class.isSubclassOf(parameterClass)) ->
                  inValues.first()
                // Example: a Long 5 for an Int parameter becomes Int 5 through convertNumber; a
                // non-Number value is passed on unchanged.
                inValues.size == 1 && parameterClass.isSubclassOf(Number::class) ->
                  (inValues.first() as? Number)?.let { convertNumber(it, parameterClass) } ?: inValues.first()
                // Collections are parsed from a JSON string using the full generic parameter type,
                // so element types such as List<String> are kept.
                inValues.size == 1 && parameterClass.isSubclassOf(Collection::class) -> {
                  requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                  // A non-String value throws ClassCastException here, which the optional check
                  // below can turn into null.
                  val inJsonValue = inValues.first() as String
                  val kType = outProperty.type.javaType
                  gson.fromJson<Any>(inJsonValue, kType)
                }
                else -> with(parameterClass.primaryConstructor) {
                  if (this == null) throw UnsupportedOperationException("Expected primary constructor on ${parameterClass.simpleName}")
                  // Several IN values, or one that matched no case above, are passed positionally
                  // to the parameter class's primary constructor.
                  call(*inValues.toTypedArray())
                }
              }
            }.getOrElse {
              // Any failure inside runCatching becomes null for a parameter that has a default
              // value.
              if (outProperty.isOptional) {
                null as NoteCommentRequestInfo?
              } else throw it
            }
          }
      }
    // Arguments are positional, so ranges needs one entry per OUT constructor parameter, in
    // declaration order.
    val out = outPrimaryConstructor.call(*values.toTypedArray())
    return out
  }

  /**
   * Targets not listed, such as BigDecimal, get the value unchanged.
   */
  private fun convertNumber(value: Number, target: KClass<*>): Number = when (target) {
    Int::class -> value.toInt()
    Long::class -> value.toLong()
    Double::class -> value.toDouble()
    Float::class -> value.toFloat()
    // Short and Byte go through toInt first, so out-of-range values wrap; 300 becomes Byte 44.
    Short::class -> value.toInt().toShort()
    Byte::class -> value.toInt().toByte()
    else -> value
  }
}
