/*
 * Declares a feature-scoped work service whose only own operation starts a login from an email and
 * password.
 */
package com.renlabex.education.android.data.service.feature.login

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService

interface LoginService : FeatureScopedServiceType, WorkService {
    fun login(email: String, password: String)
}
