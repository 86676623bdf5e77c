/*
 * Converts rows returned by SQLDelight queries from a row type T into a target type U by reading
 * T's properties reflectively and passing them to U's primary constructor. A String or Number row
 * goes straight to U's constructor. Otherwise each U parameter is given a run of consecutive T
 * constructor parameters, and that run becomes the value itself, a Gson-decoded collection, or an
 * instance of a nested class built from it. The same plan-then-build steps appear in a reusable
 * converter factory, a one-shot query call, and operators over RxJava streams of queries that emit
 * Optionals or lists. In the factory and the stream operators the plan is checked before any row
 * is converted, so a shape mismatch fails as soon as the converter or stream is set up.
 */
package renlabex.utility.extension.rx

import app.cash.sqldelight.Query
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import io.reactivex.rxjava3.annotations.CheckReturnValue
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

/**
 * Builds a T-to-U converter once: reflection lookups and slot planning run when this is called,
 * and the returned lambda only reads properties and calls constructors for each value. gson is
 * needed only when some U parameter is a Collection; without it, planning throws
 * IllegalArgumentException.
 */
@PublishedApi
internal inline fun <reified T : Any, reified U : Any> mapper(gson: Gson?): (T) -> U {
  val inClass = T::class
  val inClassConstructor = inClass.primaryConstructor
    ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
  // Names of T's constructor parameters, indexed by slot position. inClassProperties resolves each
  // name to the property whose getter supplies the value, so every T constructor parameter must
  // also be a property with the same name, or conversion fails in requireNotNull.
  val inClassParams = inClassConstructor.parameters.mapNotNull { it.name }
  val inClassProperties = inClass.memberProperties.associateBy { it.name }

  val outClass = U::class
  val outClassConstructor = outClass.primaryConstructor
    ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
  val outClassParams: List<KParameter> = outClassConstructor.parameters

  // A scalar row, such as a single String or Long column, skips planning; U must then have a
  // primary constructor taking exactly that one value.
  if (inClass.isSubclassOf(String::class) || inClass.isSubclassOf(Number::class)) {
    return {
      outClassConstructor.call(it)
    }
  } else {
    // Each out constructor parameter takes a consecutive range of the in constructor parameters
    var lastIndex = -1
    // Example: T(id: Long, name: String, street: String, city: String) and U(id: Long, name:
    // String, address: Address) with Address(street, city) give ranges 0..0, 1..1 and 2..3.
    // Address matches neither String nor Collection, and its constructor takes two parameters.
    val ranges = outClassParams.map { parameter ->
      val field: KClass<*> = parameter.type.classifier as KClass<*>
      val start = lastIndex + 1
      // The comparison uses the T parameter at the start of this run; a U parameter of that class
      // or a subclass takes one slot. If earlier runs already used up every T parameter, this
      // index is out of bounds and throws.
      val existingField = inClassConstructor.parameters[start].type.classifier as KClass<*>
      val range = when {
        field.isSubclassOf(existingField) -> start..start
        // A collection parameter reads one slot, which is expected to hold JSON text that Gson
        // decodes for each row.
        field.isSubclassOf(Collection::class) -> {
          if (gson == null) {
            throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
          }

          start..start
        }
        else -> {
          val fieldClassConstructor = field.primaryConstructor
            ?: throw UnsupportedOperationException("Expected primary constructor on ${field.simpleName}")
          // A nested class takes one slot per parameter of its primary constructor, and at least
          // one slot even when that constructor has none.
          start until maxOf(fieldClassConstructor.parameters.size, 1) + start
        }
      }
      // lastIndex carries the end of this run, so the next U parameter starts right after it.
      // Because runs are consecutive, the end of the final run shows how many T slots were used.
      lastIndex = range.last
      return@map range
    }

    // Every T slot must be used exactly once: with four T parameters, the last range must end at
    // 3. ranges.last() throws NoSuchElementException when U's constructor has no parameters.
    require(inClassConstructor.parameters.size - 1 == ranges.last().last) {
      "inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
    }

    // defaulted is created inside the lambda, so each converted value starts with no defaulted
    // parameters. If the set were shared across calls, parameters dropped for one value would also
    // be dropped for later ones.
    return { value ->
      val defaulted = mutableSetOf<Int>()
      // Each run's values are read by property name from the current value, in slot order, and
      // become the arguments for one U parameter.
      val params = ranges.mapIndexed { index, range ->
        val clazzMembers = range.map { i ->
          val param = inClassParams[i]
          return@map requireNotNull(inClassProperties[param]) {
            "Failed to find member $param at index $i in class $inClass"
          }.get(value)
        }

        val constructorParam = outClassParams[index]
        val constructorParamClass = constructorParam.type.classifier as KClass<*>
        return@mapIndexed try {
          // Cases are tried in order. A lone null passes through, and a lone value already of the
          // target class is reused. A Number target receives the first value unchanged. A lone
          // value for a Collection target is cast to String and decoded by Gson. Anything else
          // calls the target's primary constructor with the run's values as positional arguments.
          when {
            clazzMembers.size == 1 && clazzMembers.first() == null -> clazzMembers.first()
            clazzMembers.size == 1 && clazzMembers.first()!!::class.isSubclassOf(constructorParamClass) -> clazzMembers.first()
            constructorParamClass.isSubclassOf(Number::class) -> clazzMembers.first()
            clazzMembers.size == 1 && constructorParamClass.isSubclassOf(Collection::class) -> {
              if (gson == null) {
                throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
              }

              // javaType keeps generic arguments, such as the element type of a List<Long>, so
              // Gson learns the full parameter type and not just the raw collection.
              gson.fromJson(clazzMembers.first() as String, constructorParam.type.javaType)
            }
            else -> {
              val fieldClassConstructor = constructorParamClass.primaryConstructor
                ?: throw UnsupportedOperationException("Expected primary constructor on ${constructorParamClass.simpleName}")
              fieldClassConstructor.call(*clazzMembers.toTypedArray())
            }
          }
        } catch (err: Throwable) {
          // Any failure building an optional out parameter leaves it out of the final constructor
          // call, so its default value applies. A non-optional parameter rethrows.
          if (constructorParam.isOptional) {
            defaulted += index
            null
          } else {
            throw err
          }
        }
      }

      // callBy takes a map from parameter to argument. Leaving out the defaulted indexes lets
      // Kotlin apply those parameters' default values, while every other parameter, including one
      // given null, is passed explicitly.
      outClassConstructor.callBy(outClassParams.zip(params).filterIndexed { i, _ -> i !in defaulted }.toMap())
    }
  }
}

/**
 * Runs the query and converts its single row, returning null when there is no row. Reflection and
 * slot planning happen on every call, after the query has run, and only when a row exists.
 */
@PublishedApi
internal inline fun <reified T : Any, reified U : Any> Query<out T>.executeAsOneOrNullAdapted(
  gson: Gson? = null,
): U? {
  val result = executeAsOneOrNull() ?: return null
  val inClass = T::class
  val inClassConstructor = inClass.primaryConstructor
    ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
  val inClassParams = inClassConstructor.parameters.mapNotNull { it.name }
  val inClassProperties = inClass.memberProperties.associateBy { it.name }

  val outClass = U::class
  val outClassConstructor = outClass.primaryConstructor
    ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
  val outClassParams = outClassConstructor.parameters

  // The scalar shortcut mirrors the converter factory: the row value itself is U's only
  // constructor argument.
  if (inClass.isSubclassOf(String::class) || inClass.isSubclassOf(Number::class)) {
    return outClassConstructor.call(result)
  } else {
    // Each out constructor parameter takes a consecutive range of the in constructor parameters
    var lastIndex = -1
    val ranges = outClassParams.map { parameter ->
      val field: KClass<*> = parameter.type.classifier as KClass<*>
      val start = lastIndex + 1
      val existingField = inClassConstructor.parameters[start].type.classifier as KClass<*>
      val range = when {
        field.isSubclassOf(existingField) -> start..start
        field.isSubclassOf(Collection::class) -> {
          if (gson == null) {
            throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
          }

          start..start
        }
        else -> {
          val fieldClassConstructor = field.primaryConstructor
            ?: throw UnsupportedOperationException("Expected primary constructor on ${field.simpleName}")
          start until maxOf(fieldClassConstructor.parameters.size, 1) + start
        }
      }
      lastIndex = range.last
      return@map range
    }

    require(inClassConstructor.parameters.size - 1 == ranges.last().last) {
      "inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
    }

    // Defaulted indexes apply to this single row only, since each call converts one result.
    val defaulted = mutableSetOf<Int>()
    val params = ranges.mapIndexed { index, range ->
      val clazzMembers = range.map { i ->
        val param = inClassParams[i]
        return@map requireNotNull(inClassProperties[param]) {
          "Failed to find member $param at index $i in class $inClass"
        }.get(result)
      }

      val constructorParam = outClassParams[index]
      val constructorParamClass = constructorParam.type.classifier as KClass<*>
      // Same failure rule as the converter factory: an optional parameter whose value cannot be
      // built falls back to its default, and any other failure propagates to the caller.
      return@mapIndexed try {
        when {
          clazzMembers.size == 1 && clazzMembers.first() == null -> clazzMembers.first()
          clazzMembers.size == 1 && clazzMembers.first()!!::class.isSubclassOf(constructorParamClass) -> clazzMembers.first()
          constructorParamClass.isSubclassOf(Number::class) -> clazzMembers.first()
          clazzMembers.size == 1 && constructorParamClass.isSubclassOf(Collection::class) -> {
            if (gson == null) {
              throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
            }

            gson.fromJson(clazzMembers.first() as String, constructorParam.type.javaType)
          }
          else -> {
            val fieldClassConstructor = constructorParamClass.primaryConstructor
              ?: throw UnsupportedOperationException("Expected primary constructor on ${constructorParamClass.simpleName}")
            fieldClassConstructor.call(*clazzMembers.toTypedArray())
          }
        }
      } catch (err: Throwable) {
        if (constructorParam.isOptional) {
          defaulted += index
          null
        } else {
          throw err
        }
      }
    }

    // Defaulted parameters are left out of the map so their declared defaults apply.
    return outClassConstructor.callBy(outClassParams.zip(params).filterIndexed { i, _ -> i !in defaulted }.toMap())
  }
}

/**
 * Executes each emitted query and wraps its single row in an Optional, which is empty when there
 * is no row. The wrapper is needed because RxJava 3 streams cannot emit null.
 */
@CheckReturnValue
fun <T : Any> Observable<Query<T>>.mapToOptional(): Observable<Optional<T>> {
  return map { Optional.ofNullable(it.executeAsOneOrNull()) }
}

/**
 * Planning runs once, when this operator is applied, so a shape mismatch or a missing Gson throws
 * immediately to the caller rather than as a stream error. Conversion for each emission runs
 * inside map, where a thrown exception becomes an onError signal.
 */
@CheckReturnValue
@Suppress("NOTHING_TO_INLINE")
inline fun <
  reified T : Any,
  reified U : Any
  > Observable<Query<T>>.mapToOptionalAdapted(
  gson: Gson? = null,
): Observable<Optional<U>> {
  val inClass = T::class
  val inClassConstructor = inClass.primaryConstructor
    ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
  val inClassParams = inClassConstructor.parameters.mapNotNull { it.name }
  val inClassProperties = inClass.memberProperties.associateBy { it.name }

  val outClass = U::class
  val outClassConstructor = outClass.primaryConstructor
    ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
  val outClassParams = outClassConstructor.parameters

  if (inClass.isSubclassOf(String::class) || inClass.isSubclassOf(Number::class)) {
    // Empty Optionals stay empty because Optional.map skips its function; only a present scalar
    // row reaches U's constructor.
    return this.mapToOptional()
      .map { input ->
        input.map {
          outClassConstructor.call(it)
        }
      }
  } else {
    // Each out constructor parameter takes a consecutive range of the in constructor parameters
    var lastIndex = -1
    val ranges = outClassParams.map { parameter ->
      val field: KClass<*> = parameter.type.classifier as KClass<*>
      val start = lastIndex + 1
      val existingField = inClassConstructor.parameters[start].type.classifier as KClass<*>
      val range = when {
        field.isSubclassOf(existingField) -> start..start
        field.isSubclassOf(Collection::class) -> {
          if (gson == null) {
            throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
          }

          start..start
        }
        else -> {
          val fieldClassConstructor = field.primaryConstructor
            ?: throw UnsupportedOperationException("Expected primary constructor on ${field.simpleName}")
          start until maxOf(fieldClassConstructor.parameters.size, 1) + start
        }
      }
      lastIndex = range.last
      return@map range
    }

    require(inClassConstructor.parameters.size - 1 == ranges.last().last) {
      "inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
    }

    // Only the work for each row happens inside the stream. Ranges, names and property lookups are
    // computed once above and shared by every emission.
    return this.mapToOptional()
      .map { maybeResult ->
        maybeResult.map { result ->
          val defaulted = mutableSetOf<Int>()
          // A fresh defaulted set per result keeps one emission's fallbacks from leaking into the
          // next.
          val params = ranges.mapIndexed { index, range ->
            val clazzMembers = range.map { i ->
              val param = inClassParams[i]
              return@map requireNotNull(inClassProperties[param]) {
                "Failed to find member $param at index $i in class $inClass"
              }.get(result)
            }

            val constructorParam = outClassParams[index]
            val constructorParamClass = constructorParam.type.classifier as KClass<*>
            return@mapIndexed try {
              when {
                clazzMembers.size == 1 && clazzMembers.first() == null -> clazzMembers.first()
                clazzMembers.size == 1 && clazzMembers.first()!!::class.isSubclassOf(constructorParamClass) -> clazzMembers.first()
                constructorParamClass.isSubclassOf(Number::class) -> clazzMembers.first()
                clazzMembers.size == 1 && constructorParamClass.isSubclassOf(Collection::class) -> {
                  if (gson == null) {
                    throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                  }

                  gson.fromJson(clazzMembers.first() as String, constructorParam.type.javaType)
                }
                else -> {
                  val fieldClassConstructor = constructorParamClass.primaryConstructor
                    ?: throw UnsupportedOperationException("Expected primary constructor on ${constructorParamClass.simpleName}")
                  fieldClassConstructor.call(*clazzMembers.toTypedArray())
                }
              }
            } catch (err: Throwable) {
              if (constructorParam.isOptional) {
                defaulted += index
                null
              } else {
                throw err
              }
            }
          }

          // The filtered map lets Kotlin fill in the default value for each optional parameter
          // that failed.
          outClassConstructor.callBy(outClassParams.zip(params).filterIndexed { i, _ -> i !in defaulted }.toMap())
        }
      }
  }
}

/**
 * Works like mapToOptionalAdapted, but converts every row of each emitted query result in row
 * order; an empty result emits an empty list.
 */
@Suppress("NOTHING_TO_INLINE")
@CheckReturnValue
inline fun <reified T : Any, reified U : Any> Observable<Query<T>>.mapToListAdapted(
  gson: Gson? = null,
): Observable<List<U>> {
  val inClass = T::class
  val inClassConstructor = inClass.primaryConstructor
    ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
  val inClassParams = inClassConstructor.parameters.mapNotNull { it.name }
  val inClassProperties = inClass.memberProperties.associateBy { it.name }

  val outClass = U::class
  val outClassConstructor = outClass.primaryConstructor
    ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
  val outClassParams = outClassConstructor.parameters

  if (inClass.isSubclassOf(String::class) || inClass.isSubclassOf(Number::class)) {
    // mapToList from SQLDelight's RxJava 3 adapter runs each emitted query as a list, and each
    // element is passed alone to U's constructor.
    return this.mapToList()
      .map { input -> input.map { value -> outClassConstructor.call(value) } }
  } else {
    // Each out constructor parameter takes a consecutive range of the in constructor parameters
    var lastIndex = -1
    val ranges = outClassParams.map { parameter ->
      val field: KClass<*> = parameter.type.classifier as KClass<*>
      val start = lastIndex + 1
      val existingField = inClassConstructor.parameters[start].type.classifier as KClass<*>
      val range = when {
        field.isSubclassOf(existingField) -> start..start
        field.isSubclassOf(Collection::class) -> {
          if (gson == null) {
            throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
          }

          start..start
        }
        else -> {
          val fieldClassConstructor = field.primaryConstructor
            ?: throw UnsupportedOperationException("Expected primary constructor on ${field.simpleName}")
          start until maxOf(fieldClassConstructor.parameters.size, 1) + start
        }
      }
      lastIndex = range.last
      return@map range
    }

    require(inClassConstructor.parameters.size - 1 == ranges.last().last) {
      "inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
    }

    // A failure converting any one row propagates out of list.map and fails the whole emission; no
    // row is skipped.
    return this.mapToList().map { list ->
      list.map { result ->
        val defaulted = mutableSetOf<Int>()
        val params = ranges.mapIndexed { index, range ->
          val clazzMembers = range.map { i ->
            val param = inClassParams[i]
            return@map requireNotNull(inClassProperties[param]) {
              "Failed to find member $param at index $i in class $inClass"
            }.get(result)
          }

          val constructorParam = outClassParams[index]
          val constructorParamClass = constructorParam.type.classifier as KClass<*>
          return@mapIndexed try {
            when {
              clazzMembers.size == 1 && clazzMembers.first() == null -> clazzMembers.first()
              clazzMembers.size == 1 && clazzMembers.first()!!::class.isSubclassOf(constructorParamClass) -> clazzMembers.first()
              constructorParamClass.isSubclassOf(Number::class) -> clazzMembers.first()
              clazzMembers.size == 1 && constructorParamClass.isSubclassOf(Collection::class) -> {
                if (gson == null) {
                  throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                }

                gson.fromJson(clazzMembers.first() as String, constructorParam.type.javaType)
              }
              else -> {
                val fieldClassConstructor = constructorParamClass.primaryConstructor
                  ?: throw UnsupportedOperationException("Expected primary constructor on ${constructorParamClass.simpleName}")
                fieldClassConstructor.call(*clazzMembers.toTypedArray())
              }
            }
          } catch (err: Throwable) {
            // Defaults are tracked per row, so one row falling back to a default does not affect
            // the next.
            if (constructorParam.isOptional) {
              defaulted += index
              null
            } else {
              throw err
            }
          }
        }

        // Each row gets its own constructor call, built from that row's arguments minus its
        // defaulted parameters.
        outClassConstructor.callBy(outClassParams.zip(params).filterIndexed { i, _ -> i !in defaulted }.toMap())
      }
    }
  }
}
