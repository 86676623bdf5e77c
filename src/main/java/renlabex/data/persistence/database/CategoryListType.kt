/*
 * Subclassing keeps the List<Category> element type for Gson despite erasure.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.Category

class CategoryListType : TypeToken<List<Category>>()
