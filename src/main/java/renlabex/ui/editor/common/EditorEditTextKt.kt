/*
 * Gives any TextView read and write access to its private shadow radius field through reflection,
 * looked up once. If the lookup fails, the error is logged, reads return null and writes do
 * nothing.
 */
@file:JvmName("EditorEditTextKt")

package renlabex.ui.editor.common

import android.widget.TextView
import java.lang.reflect.Field
import timber.log.Timber

private val mShadowRadius: Field? = try {
    TextView::class.java.getDeclaredField("mShadowRadius").apply {
        isAccessible = true
    }
} catch (e: Throwable) {
    Timber.e(e, "Failed to make shadow radius an accessible field")
    null
}

var TextView.reflectedShadowRadius: Float?
    @Throws(IllegalAccessException::class)
    get() = mShadowRadius?.get(this) as? Float
    set(value) {
        try {
            mShadowRadius?.set(this, value)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to set shadow radius")
        }
    }
