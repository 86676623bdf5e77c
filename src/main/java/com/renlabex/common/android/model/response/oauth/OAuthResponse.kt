/*
 * Abstract base for OAuth response models, adding nothing to Model.
 */
package com.renlabex.common.android.model.response.oauth

import com.renlabex.common.android.model.Model

abstract class OAuthResponse : Model() {

}
