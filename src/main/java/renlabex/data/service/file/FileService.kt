package renlabex.data.service.file

import android.net.Uri

import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

import renlabex.Database
import renlabex.data.service.Service

import temporaryFile.data.TemporaryFile

interface FileService: Service {

  interface Factory {
    /**
     * Builds a FileService tied to one session id and its database.
     */
    fun get(sessionId: String, database: Database): FileService
  }

  /**
   * Copy to a temporary file descriptor.
   */
  @Throws(FileNotFoundException::class)
  fun copy(uri: Uri, descriptor: TemporaryFileDescriptor)

  /**
   * Write to a temporary file descriptor.
   */
  fun write(inputStream: InputStream, descriptor: TemporaryFileDescriptor)

  /**
   * Write to a temporary file descriptor using a callback.
   */
  fun write(descriptor: TemporaryFileDescriptor, writer: (OutputStream) -> Unit)

  /**
   * Retrieves the size of a file.
   */
  fun fileSize(file: TemporaryFile): Long

  /**
   * Retrieves the file size specified by a path component and a file lifetime scope.
   */
  fun fileSize(pathComponent: String, scope: TemporaryFileLifetimeScope): Long

  /**
   * Creates a descriptor for a new temporary file; the scope sets the lifetime of the file.
   */
  fun createNewTemporaryFile(
    fileName: String,
    extension: String,
    mimeType: String?,
    scope: TemporaryFileLifetimeScope
  ): TemporaryFileDescriptor

  /** Gets an Uri for the file. */
  fun uri(file: TemporaryFile): Uri

  /** Gets an Uri for the file. */
  fun uri(file: TemporaryFileDescriptor): Uri

  /** Gets an Uri for the file. */
  fun uri(pathComponent: String, scope: TemporaryFileLifetimeScope): Uri

  /**
   * Returns the path component that, together with a scope, names the file in fileSize and uri.
   */
  fun pathComponent(file: TemporaryFileDescriptor): String

  /**
   * Returns null when the uri does not map to a temporary file descriptor.
   */
  fun descriptor(uri: Uri): TemporaryFileDescriptor?

  /**
   * Registers an observer for deletions of the file behind the descriptor.
   */
  fun registerFileDeletionObserver(
    temporaryFileDescriptor: TemporaryFileDescriptor,
    observer: FileDeletionObserver
  )

  /**
   * Pass the same descriptor and observer that were registered earlier.
   */
  fun unregisterFileDeletionObserver(
    temporaryFileDescriptor: TemporaryFileDescriptor,
    observer: FileDeletionObserver
  )

  /**
   * Move the content at the uri into a temporary file descriptor.
   */
  @Throws(FileNotFoundException::class)
  fun move(uri: Uri, descriptor: TemporaryFileDescriptor, copyOnFail: Boolean)

  /**
   * Delete the temporary file behind the descriptor.
   */
  fun delete(descriptor: TemporaryFileDescriptor)

  /**
   * Shuts down the service for its session; the service should not be used afterwards.
   */
  fun destroy()
}
