/*
 * Response holding only the shared meta block, with no payload fields.
 */
package com.renlabex.common.android.model.response

class EmptyResponse : ApiResponse<ApiResponse.BaseMeta>()
