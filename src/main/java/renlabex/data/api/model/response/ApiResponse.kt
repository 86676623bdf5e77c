/*
 * Base response model whose meta type is chosen per subclass and carries status and message lines.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.Model

abstract class ApiResponse<M : ApiResponse.BaseMeta> : Model() {
    var meta: M? = null

    open class BaseMeta : Model() {
        var status: String? = null
        var message: List<String>? = null
    }
}
