/*
 * Maps an input object onto an output class by reflection. Each range lists indices into
 * inPrimaryConstructorProperties. The named properties are read from the input through inMemberLut
 * and combined into one argument for the output primary constructor. The collected arguments are
 * then passed in order to outPrimaryConstructor.
 */
package renlabex.data.service.story.show.comments

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

class CommentIndexRangeAdapter(
  private val ranges: List<IntProgression>,
  private val inPrimaryConstructorProperties: List<String>,
  private val inMemberLut: Map<String, KProperty1<Any, *>>,
  private val inClass: KClass<*>,
  private val outPrimaryConstructorProperties: List<KParameter>,
  private val gson: Gson?,
  private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
  override fun invoke(value: Any): Any? {
    val output = ArrayList<Any?>()
    // Range i0 feeds parameter i0, so both lists must line up. For example, a range 2..3 at index
    // 1 reads input properties 2 and 3 into the second parameter.
    ranges.forEachIndexed { i0, range ->
      val _args = range.map { i1 ->
        val field = inPrimaryConstructorProperties[i1]
        (inMemberLut[field] ?: throw IllegalArgumentException(
            "Failed to find member $field at index $i1 in class $inClass"
        )).get(value)
      }
      val param = outPrimaryConstructorProperties[i0]
      val paramClass = param.type.classifier as KClass<*>
      output +=
          try {
            // A single null or type-compatible value passes through. A Number parameter takes the
            // first value even when more were read. A single value for a Collection parameter is
            // parsed as a JSON string with Gson. Any other case goes to the parameter class's own
            // primary constructor.
            if (_args.size == 1 && (_args.first() == null || _args.first()!!::class.isSubclassOf(paramClass))) _args.first()
            else if (
                (paramClass.isSubclassOf(Number::class))
            ) _args.first()
            else if (
                _args.size == 1 &&
                (paramClass.isSubclassOf(Collection::class))
            ) (gson ?: throw IllegalArgumentException("Cannot use json deserialization without Gson argument"))
                .fromJson<Any?>(_args.first() as String, param.type.javaType)
            else (paramClass.primaryConstructor
              ?: throw UnsupportedOperationException(
                  "Expected primary constructor on " + paramClass.simpleName
              )).call(*_args.toTypedArray())
          } catch (e: Throwable) {
            // An optional parameter that fails to map falls back to null; for required parameters,
            // the original mapping error propagates unchanged.
            if (param.isOptional) null else throw e
          }
    }
    // Arguments are passed positionally, so output must hold exactly one entry per range in
    // constructor order.
    return outPrimaryConstructor.call(*output.toTypedArray())
  }
}
