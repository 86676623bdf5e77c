package renlabex.data.service.media

import android.annotation.SuppressLint
import android.media.MediaFormat

import androidx.media3.transformer.Transformer

/**
 * The lint suppression allows using the constant on API levels where it is newer than the minimum.
 */
@SuppressLint("InlinedApi")
internal const val KEY_ROTATION = MediaFormat.KEY_ROTATION

/**
 * Returns the default, -1 unless given, when the key is absent, because getInteger throws for a
 * missing key.
 */
internal fun MediaFormat._getInt(key: String, default: Int = -1): Int =
    if (containsKey(key)) getInteger(key) else default

internal fun MediaFormat._getLong(key: String, default: Long = -1L): Long =
    if (containsKey(key)) getLong(key) else default

val Transformer.wrapInMediator get() = TransformerMediator(this)
