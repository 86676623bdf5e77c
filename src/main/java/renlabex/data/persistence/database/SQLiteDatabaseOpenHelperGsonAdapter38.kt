package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.StoryBlock

/**
 * Captures StoryBlock as a type token for Gson JSON conversion.
 */
class SQLiteDatabaseOpenHelperGsonAdapter38 : TypeToken<StoryBlock>()
