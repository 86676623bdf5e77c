/*
 * Save service for the share-with-educators flow, built by a factory from a nullable database, an
 * API client and a user id.
 */
package renlabex.data.service.storieseducator.save

import renlabex.Database
import renlabex.data.api.util.Api

interface StoriesEducatorSharedWithSaveService :
    StoriesEducatorSaveService {

    interface Factory {
        fun create(
            database: Database?,
            api: Api,
            userId: String,
        ): StoriesEducatorSharedWithSaveService
    }
}
