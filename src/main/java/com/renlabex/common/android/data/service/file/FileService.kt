/*
 * Declares operations on session temporary files: creating, writing, copying or moving content in,
 * mapping between descriptors, URIs and path components, sizing, deleting with observer callbacks,
 * and teardown; instances come from Factory, given a session id and a database.
 */
package com.renlabex.common.android.data.service.file

import android.net.Uri
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.Service
import temporaryFile.data.TemporaryFile
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

interface FileService : Service {

    @Throws(FileNotFoundException::class)
    fun move(uri: Uri, descriptor: TemporaryFileDescriptor, copyOnFail: Boolean = false)

    @Throws(FileNotFoundException::class)
    fun copy(uri: Uri, descriptor: TemporaryFileDescriptor)

    fun descriptor(uri: Uri?): TemporaryFileDescriptor?

    fun uri(file: TemporaryFileDescriptor?): Uri?
    fun pathComponent(file: TemporaryFileDescriptor?): String?

    fun uri(pathComponent: String?, scope: TemporaryFileLifetimeScope): Uri?
    fun write(descriptor: TemporaryFileDescriptor, writer: (OutputStream) -> Unit)

    fun write(inputStream: InputStream, descriptor: TemporaryFileDescriptor?)
    fun createNewTemporaryFile(
        fileName: String?,
        extension: String?,
        mimeType: String?,
        scope: TemporaryFileLifetimeScope
    ): TemporaryFileDescriptor?

    fun registerFileDeletionObserver(
        temporaryFileDescriptor: TemporaryFileDescriptor?,
        observer: FileDeletionObserver?
    )

    fun unregisterFileDeletionObserver(
        temporaryFileDescriptor: TemporaryFileDescriptor?,
        observer: FileDeletionObserver?
    )
    fun fileSize(pathComponent: String?, scope: TemporaryFileLifetimeScope): Long

    fun destroy()
    fun delete(descriptor: TemporaryFileDescriptor?)

    /**
     * Both one-argument uri overloads take a nullable type, so a bare null argument is ambiguous
     * and needs a cast.
     */
    fun uri(file: TemporaryFile?): Uri?
    fun fileSize(file: TemporaryFile): Long

    /**
     * A fun interface, so a lambda can serve as the factory, and operator get allows the call form
     * factory[sessionId, database].
     */
    fun interface Factory {
        operator fun get(
            sessionId: String,
            database: Database,
        ): FileService
    }
}
