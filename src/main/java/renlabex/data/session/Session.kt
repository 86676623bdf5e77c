package renlabex.data.session

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.Database
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.User
import renlabex.data.api.util.Api
import renlabex.data.authentication.AuthenticationService
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.service.file.FileService
import renlabex.data.service.user.preferences.UserPreferenceService

/**
 * A signed-in user's session. It bundles that user's storage, API access and services, and it
 * stays usable until destroy is called.
 */
interface Session {
    /** Identifier for the user associated with this session. */
    val id:  String
    /** Lightweight persistent store for objects unique to the current session. */
    val store:  SessionStore
    /** Observable of the latest user, if any, which this session belongs to. */
    val userObservable:  Observable<Optional<User>>
    /** Observable of the non-null users children that belong to this session. */
    val allFamilyChildrenObservable:  Observable<List<Child>>
    /** Observable of the children of this session's user that are marked as admin. */
    val familyAdminChildrenObservable:  Observable<List<Child>>

    /**
     * Children currently chosen within the family. It may be a subset of
     * allFamilyChildrenObservable.
     */
    val selectedFamilyChildrenObservable:  Observable<List<Child>>

    val authenticationService:  AuthenticationService
    val api:  Api
    val database:  Database
    val fileService:  FileService
    val preferenceService:  UserPreferenceService

    /**
     * Ends the session for good, stopping its services and clearing its stored data.
     */
    fun destroy()

    /**
     * Replaces the stored user, and the new user is emitted through userObservable.
     */
    fun update(user: User)

    /** Creates a session for a session id. */
    interface Factory {
        fun get(sessionId:  String):  Session
    }
}
