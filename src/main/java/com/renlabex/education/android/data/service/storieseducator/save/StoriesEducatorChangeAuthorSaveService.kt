/*
 * Declares the author-change variant of the story save service, which its factory builds from a
 * database, an API client and a user id.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api

interface StoriesEducatorChangeAuthorSaveService : StoriesEducatorSaveService {
    interface Factory {
        fun create(database: Database, api: Api, userId: String): StoriesEducatorChangeAuthorSaveService
    }
}
