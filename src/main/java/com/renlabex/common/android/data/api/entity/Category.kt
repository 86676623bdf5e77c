/*
 * One category as received, with its color held as text.
 */
package com.renlabex.common.android.data.api.entity

data class Category(val id: String, val color: String, val name: String)
