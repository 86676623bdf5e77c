/*
 * Wraps a list of categories returned as one response object.
 */
package renlabex.data.api.entity

data class CategoriesResponse(val categories:List<Category>)
