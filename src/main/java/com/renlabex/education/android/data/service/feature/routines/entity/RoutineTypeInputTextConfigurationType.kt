/*
 * Lists the two kinds of text input a text configuration can declare.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

enum class RoutineTypeInputTextConfigurationType { Text, Number }
