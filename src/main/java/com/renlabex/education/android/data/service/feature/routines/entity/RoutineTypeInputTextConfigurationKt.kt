/*
 * Maps each text input type to an Android InputType class, for use as an input field's input type.
 * JvmName sets the name of the Java facade class that holds this extension.
 */
@file:JvmName("RoutineTypeInputTextConfigurationKt")

package com.renlabex.education.android.data.service.feature.routines.entity

import android.text.InputType

val RoutineTypeInputTextConfigurationType.inputTypeClass: Int
    get() = when (this) {
        // The `when` is exhaustive over the enum, so adding a new type will not compile until it
        // gets a branch here.
        RoutineTypeInputTextConfigurationType.Text -> InputType.TYPE_CLASS_TEXT
        RoutineTypeInputTextConfigurationType.Number -> InputType.TYPE_CLASS_NUMBER
    }
