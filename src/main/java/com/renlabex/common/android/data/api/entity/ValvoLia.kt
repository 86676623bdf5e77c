/*
 * Holds a required id with an optional name and description; ValvoLiaKt copies all three into
 * another type.
 */
package com.renlabex.common.android.data.api.entity

data class ValvoLia(
    val id: String, val name: String?, val description: String?
)
