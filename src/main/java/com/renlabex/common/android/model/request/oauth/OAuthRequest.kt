/*
 * Abstract base holding the client id, secret and name shared by every OAuth request.
 */
package com.renlabex.common.android.model.request.oauth

import com.renlabex.common.android.model.Model

abstract class OAuthRequest protected constructor(
    val clientId: String,
    val clientSecret: String,
    val clientName: String
) : Model()
