/*
 * Presents a string-backed value as a typed object by decoding its JSON with Gson against the
 * given Type. The stream maps each string to an Optional of the decoded object, or to empty when
 * the string is absent. The stream is shared, and it replays the latest item to new subscribers.
 * By contrast, value decodes again on every read.
 */
package renlabex.data.persistence

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Type
import java.util.Optional

/** @see MutableObjectValue */
open class ObjectValue<T : Any>(
    private val gson: Gson,
    private val stringValue: Value<String>,
    private val type: Type
) : Value<T> {

    /**
     * If decoding yields null, for example for the string "null", the item becomes empty. If
     * decoding or the upstream stream fails, the error is replaced by one empty item, and then the
     * stream completes.
     */
    override val valueObservable: Observable<Optional<T>> = stringValue.valueObservable

        .map<Optional<T>> { if (it.isPresent) Optional.ofNullable(gson.fromJson<T>(it.get(), type)) else Optional.empty() }

        .onErrorResumeNext { Observable.just(Optional.empty()) }

        .replayingShare()

    /**
     * Unlike the stream, this getter lets a Gson parse exception from malformed JSON reach the
     * caller.
     */
    override val value: T?
        get() = stringValue.value?.let { gson.fromJson<T>(it, type) }
}
