/*
 * Reads and writes TextView's private mShadowRadius field by reflection, looking the field up once
 * when the file loads. If the lookup fails, the getter returns null and the setter does nothing,
 * and setter errors are logged rather than thrown.
 */
@file:JvmName("EditorEditTextKt")

package com.renlabex.education.android.ui.editor.common

import android.widget.TextView
import timber.log.Timber
import java.lang.reflect.Field

private val mShadowRadius: Field? = kotlin.runCatching {
    TextView::class.java.getDeclaredField("mShadowRadius").apply { isAccessible = true }
}
    .onFailure { Timber.e(it, "Failed to make shadow radius an accessible field") }.getOrNull()

fun TextView.getReflectedShadowRadius(): Float? {
    return (mShadowRadius?.get(this) as? Float)
}

fun TextView.setReflectedShadowRadius(value: Float?) {
    kotlin.runCatching { mShadowRadius?.set(this, value) }
        .onFailure { Timber.e(it, "Failed to set shadow radius") }
}
