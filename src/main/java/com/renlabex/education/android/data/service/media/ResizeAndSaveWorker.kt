package com.renlabex.education.android.data.service.media

import android.media.MediaFormat
import androidx.media3.transformer.Transformer

private const val KEY_ROTATION = "rotation-degrees"

/**
 * Returns defaultValue (-1 unless given) when the key is absent instead of letting getInteger
 * throw.
 */
internal fun MediaFormat._getInt(key: String, defaultValue: Int = -1) =
    if (containsKey(key)) getInteger(key) else defaultValue

private fun MediaFormat._getLong(key: String, defaultValue: Long = -1) =
    if (containsKey(key)) getLong(key) else defaultValue

/**
 * Each access builds a new mediator, so callers must keep the instance to later cancel or finish
 * it.
 */
val Transformer.wrapInMediator: TransformerMediator
    get() = TransformerMediator(this)
