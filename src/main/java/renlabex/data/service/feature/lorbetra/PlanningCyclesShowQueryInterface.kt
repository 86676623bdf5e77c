/*
 * Builds a reactive stream of lorbeTra previews for a planning-cycles context. previews picks one
 * of three preview-index queries, then adapts that query's generated row type to the shared
 * LorbeTraPreviewRequestInfo type through reflection. mapToListAdapted first works out which row
 * columns feed each target constructor parameter. It then rebuilds every row from that plan each
 * time the query emits, and previews turns each adapted row into a ConcreteLorbeTraPreview.
 */
package renlabex.data.service.feature.lorbetra

import app.cash.sqldelight.Query
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import renlabex.Database
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.preview.PlanningCyclesPreviewContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType
import lorbeTra.data.CentrePreviewIndex
import lorbeTra.data.ChildPreviewIndex
import lorbeTra.data.ClassroomPreviewIndex

public class PlanningCyclesShowQueryInterface {
  public companion object {
    public fun previews(
      context: PlanningCyclesPreviewContext,
      database: Database,
      queryScheduler: Scheduler
    ): Observable<List<ConcreteLorbeTraPreview>> {
      // A non-default child takes priority and is queried by child id within the classroom's
      // centre. Otherwise a non-default classroom is queried by its id, and when both are default
      // the whole centre is queried.
      val observable: Observable<List<LorbeTraPreviewRequestInfo>> =
          if (context.child.isAllDefault) {
        if (context.classroom.isAllDefault) {
          database.lorbeTraQueries.centrePreviewIndex(context.classroom.centreId).asObservable(queryScheduler)
              .mapToListAdapted<CentrePreviewIndex, LorbeTraPreviewRequestInfo>()
        } else {
          database.lorbeTraQueries.classroomPreviewIndex(context.classroom.id).asObservable(queryScheduler)
              .mapToListAdapted<ClassroomPreviewIndex, LorbeTraPreviewRequestInfo>()
        }
      } else {
        database.lorbeTraQueries.childPreviewIndex(
          context.child.id,
          context.classroom.centreId
        ).asObservable(queryScheduler)
            .mapToListAdapted<ChildPreviewIndex, LorbeTraPreviewRequestInfo>()
      }
      return observable.map { previews ->
            previews.map {
                ConcreteLorbeTraPreview(it.lorbeTra, it.user)
            }
        }
    }

    /**
     * Maps each query row of type [In] to [Out] by matching the primary constructor
     * parameters of both classes in order. An [Out] parameter whose type the [In]
     * parameter at the same position doesn't satisfy is built from the following
     * [In] values through its own primary constructor.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified In : Any, reified Out : Any> Observable<Query<In>>.mapToListAdapted(
      gson: Gson? = null
    ): Observable<List<Out>> {
      val inClass = In::class
      val inPrimaryConstructor = inClass.primaryConstructor ?: throw UnsupportedOperationException(
          "Expected primary constructor on ${inClass.simpleName}"
      )
      // Column names in constructor order, so a position can be mapped to a name and read through
      // the member lookup table.
      val inPrimaryConstructorProperties = inPrimaryConstructor.parameters.mapNotNull { it.name }
      val inMemberLut = inClass.memberProperties.associateBy { it.name }

      val outClass = Out::class
      val outPrimaryConstructor = outClass.primaryConstructor ?: throw UnsupportedOperationException(
          "Expected primary constructor on ${outClass.simpleName}"
      )
      val outPrimaryConstructorProperties = outPrimaryConstructor.parameters

      // A row that is itself a String or a Number goes straight into Out's constructor as its only
      // argument. Any other row type is split into columns.
      val mapper: (In) -> Out =
          if (!inClass.isSubclassOf(String::class) && !inClass.isSubclassOf(Number::class)) {
        // For each out parameter, the range of in parameter indices feeding it
        var last = -1
        // Example: for row (Long, String, Long), target (x: Long, y: Y) and Y(String, Long), x
        // gets range 0..0 because Long fits Long. Column 1 is a String, which does not fit Y, so y
        // gets 1..2 from Y's two-parameter constructor.
        val ranges = outPrimaryConstructor.parameters.map { parameter ->
          val outParamClass = parameter.type.classifier as KClass<Any>
          val index = last + 1
          val inParamClass = inPrimaryConstructor.parameters[index].type.classifier as KClass<Any>
          val range: IntRange = if (inParamClass.isSubclassOf(outParamClass)) {
            IntRange(index, index)
          } else {
            require(!outParamClass.isSubclassOf(Collection::class)) {
              "Cannot use json deserialization without Gson argument"
            }
            val outParamConstructor = outParamClass.primaryConstructor ?: throw UnsupportedOperationException(
                "Expected primary constructor on ${outParamClass.simpleName}"
            )
            // A grouped parameter takes as many consecutive columns as its class's constructor has
            // parameters. A class with a no-argument constructor still consumes one column.
            index until (maxOf(outParamConstructor.parameters.size, 1) + index)
          }
          last = range.last
          range
        }

        // Every column must be used exactly once, so the last range has to end on the row's final
        // column. This check and the ones above run when mapToListAdapted is called, before any
        // stream is returned.
        require(inPrimaryConstructor.parameters.size - 1 == ranges.last().last) {
          "inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
        };

        { value: In ->
          val arguments = ranges.mapIndexed { i, range ->
            val values = range.map { index ->
              val name = inPrimaryConstructorProperties[index]
              val property = inMemberLut[name]
                  ?: throw IllegalArgumentException("Failed to find member $name at index $index in class $inClass")
              property.get(value)
            }
            val parameter = outPrimaryConstructorProperties[i]
            val parameterClass = parameter.type.classifier as KClass<Any>
            try {
              when {
                // A lone null column passes through unchanged, and a lone value whose runtime type
                // fits is used as is. A Number target takes only the first value, without
                // conversion.
                values.size == 1 && values.first() == null -> values.first()
                values.size == 1 && values.first()!!::class.isSubclassOf(parameterClass) -> values.first()
                parameterClass.isSubclassOf(Number::class) -> values.first()
                // A single column feeding a collection parameter is read as a JSON string and
                // decoded to the parameter's full generic type, which needs gson.
                values.size == 1 && parameterClass.isSubclassOf(Collection::class) -> {
                  requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                  gson.fromJson<Any>(values.first() as String, parameter.type.javaType)
                }
                else -> {
                  val parameterConstructor = parameterClass.primaryConstructor ?: throw UnsupportedOperationException(
                      "Expected primary constructor on ${parameterClass.simpleName}"
                  )
                  parameterConstructor.call(*values.toTypedArray())
                }
              }
            } catch (e: Throwable) {
              // A failure while building an optional parameter becomes a null argument rather than
              // the constructor default. A failure for a required parameter is rethrown.
              if (parameter.isOptional) {
                null
              } else {
                throw e
              }
            }
          }
          outPrimaryConstructor.call(*arguments.toTypedArray())
        }
      } else {
        { value: In -> outPrimaryConstructor.call(value) }
      }

      // mapToList runs the query again on each emission, so the mapper is reapplied to the whole
      // result set every time the query reports a change.
      return mapToList().map { values -> values.map(mapper) }
    }
  }
}
