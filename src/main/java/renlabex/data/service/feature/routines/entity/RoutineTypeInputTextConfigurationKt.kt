/*
 * Maps each text input type to an Android InputType class constant.
 */
@file:JvmName("RoutineTypeInputTextConfigurationKt")

package renlabex.data.service.feature.routines.entity

import android.annotation.SuppressLint
import android.text.InputType

@get:SuppressLint("InlinedApi")
val RoutineTypeInputTextConfigurationType.inputTypeClass: Int
    get() {
        // There is no else branch, so a new enum case won't compile until it is mapped here.
        return when (this) {
            RoutineTypeInputTextConfigurationType.Text -> InputType.TYPE_CLASS_TEXT
            RoutineTypeInputTextConfigurationType.Number -> InputType.TYPE_CLASS_NUMBER
        }
    }
