/*
 * Base for serializable models whose default toString renders the object as JSON.
 */
package com.renlabex.common.android.model

import com.renlabex.common.android.utility.JsonUtils

import java.io.Serializable

abstract class Model : Serializable {

    override fun toString(): String {
        return JsonUtils.toJson(this)
    }
}
