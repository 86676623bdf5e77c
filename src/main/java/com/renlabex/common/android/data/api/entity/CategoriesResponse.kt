/*
 * Wraps the category list found in a categories response body.
 */
package com.renlabex.common.android.data.api.entity

data class CategoriesResponse(val categories: List<Category>)
