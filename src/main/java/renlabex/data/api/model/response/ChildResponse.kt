/*
 * Single child response with base meta, where child stays null unless set.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.Child

class ChildResponse : ApiResponse<ApiResponse.BaseMeta>() {
    var child: Child? = null
}
