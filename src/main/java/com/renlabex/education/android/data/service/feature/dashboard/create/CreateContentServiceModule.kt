/*
 * Dagger module that builds the create-content service from the session service. The unscoped
 * provider makes a new instance per request.
 */
package com.renlabex.education.android.data.service.feature.dashboard.create

import com.renlabex.common.android.data.session.SessionService
import dagger.Module
import dagger.Provides

@Module
class CreateContentServiceModule {

    @Provides
    fun provideCreateContentService(sessionService: SessionService): CreateContentService {
        return CreateContentServiceImpl(sessionService)
    }
}
