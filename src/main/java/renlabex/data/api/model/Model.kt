/*
 * Base for API models: Serializable, with toString delegating to Serialization.toJson.
 */
package renlabex.data.api.model

import java.io.Serializable

import renlabex.utility.json.Serialization

abstract class Model : Serializable {
    override fun toString() = Serialization.toJson(this)
}
