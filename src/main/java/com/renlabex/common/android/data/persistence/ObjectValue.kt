/*
 * Presents a nullable string store as a typed object by decoding its JSON with Gson, both on each
 * read and as a shared stream.
 */
package com.renlabex.common.android.data.persistence

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Type

open class ObjectValue<T : Any>(
    private val gson: Gson,
    private val stringValue: Value<String?>,
    private val type: Type
) : Value<T?> {

    override val value: T?
        get() {
            // Decoded afresh on every read; nothing is cached.
            val json = stringValue.value

            return if (json == null) null
            else gson.fromJson(json, type)
        }

    override val valueObservable: Observable<Optional<T?>> =
        stringValue.valueObservable
            .map<Optional<T?>> {
                if (!it.isPresent) Optional.empty()
                else Optional.ofNullable(
                    gson.fromJson<T>(it.get(), type)
                )
            }
            .onErrorResumeNext { Observable.just(Optional.empty()) }
            .replayingShare()
}
