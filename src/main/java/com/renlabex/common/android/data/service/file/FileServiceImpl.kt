/*
 * Manages temporary files kept under the app's files directory, each tracked by a database row
 * that holds its path component, MIME type and lifetime scope. A descriptor carries only a row id;
 * every read or write resolves it to a row and then to a path, placed under a "transient" folder
 * for NextAppLaunch scope or directly under filesDir for Session scope. Deleting through a
 * descriptor only marks the row, and the subscription set up in start() later removes the file and
 * its row on backgroundScheduler. Observers registered per descriptor hear before and after a file
 * on disk is removed, and destroy() notifies them all before wiping the session folders.
 */
package com.renlabex.common.android.data.service.file

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import androidx.core.net.toFile
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.IOError
import com.renlabex.common.android.utility.extension.rx.disposedBy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.internal.closeQuietly
import okio.buffer
import okio.sink
import okio.source
import temporaryFile.data.TemporaryFile
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.LinkedList

/**
 * Every path this class builds starts with "fileStorageIdentifier/sessionId", so two instances
 * sharing both values share files and name numbering.
 */
internal class FileServiceImpl(
    @ApplicationContext private val context: Context,
    private val database: Database,
    private val sessionId: String,
    private val fileStorageIdentifier: String,
    private val backgroundScheduler: Scheduler
) : FileService {

    /**
     * Holds the marked-for-death subscription, so stop() ends background deletion.
     */
    private val disposable = CompositeDisposable()
    private val fileObserverLock = Any()
    /**
     * Guarded by fileObserverLock. The private delete builds a fresh descriptor from the row id to
     * look observers up, so it finds them only if descriptors compare equal by id.
     */
    private val fileObserverMap =
        mutableMapOf<TemporaryFileDescriptor, MutableList<FileDeletionObserver>>()

    /**
     * Construction runs start() on the calling thread, so the cleanup transaction and folder
     * deletion happen before the instance is returned.
     */
    init {
        start()
    }

    override fun start() {
        try {
            database.transaction { database.temporaryFileQueries.deleteNextAppLaunch() }
            val transientFolderName = "transient"

            // With identifier "a" and session "s", this removes filesDir/transient/a/s and
            // everything in it.
            File(context.filesDir, "$transientFolderName/${getSessionPathPartial()}")
                .deleteRecursively()
        } catch (e: Exception) {
            // A failed cleanup is only logged, so the marked-for-death subscription below is still
            // set up.
            Timber.e("Failed to ${DataError.fromThrowable(e)}")
        }

        // The query is re-run on each change to its table, and an error ends the stream with an
        // empty list instead of an error. distinct drops any row equal to one already seen during
        // this subscription, so a row whose deletion failed is not tried again by it.
        database
            .temporaryFileQueries.markedForDeath()
            .asObservable(backgroundScheduler)
            .mapToList()
            .onErrorReturnItem(emptyList())
            .flatMapIterable { list -> list }
            .distinct()
            .subscribe {
                // Failures are caught per row so that one bad file does not reach the subscriber's
                // error path.
                try {
                    delete(it)
                } catch (e: Exception) {
                    Timber.w("Failed to ${DataError.fromThrowable(e)}")
                }
            }
            .disposedBy(disposable)
    }

    override fun stop() {
        disposable.dispose()
    }

    override fun createNewTemporaryFile(
        fileName: String,
        extension: String,
        mimeType: String?,
        scope: TemporaryFileLifetimeScope
    ): TemporaryFileDescriptor {
        // The insert and the lastInsertRowId read share one transaction, so the returned id is the
        // row just inserted.
        return database.temporaryFileQueries.transactionWithResult {
            database.temporaryFileQueries.insertTemporaryFile(
                temporaryFilePathComponent(fileName, extension, database),
                mimeType,
                scope,
                false
            )

            @Suppress("RemoveExplicitTypeArguments")
            val id = database.temporaryFileQueries.lastInsertRowId()
                .executeAsOne()

            TemporaryFileDescriptor(id)
        }
    }

    override fun write(inputStream: InputStream, descriptor: TemporaryFileDescriptor) {
        // Every stream and channel is put in autoClosables, so the finally block closes the
        // caller's inputStream as well, and any close error is swallowed.
        writeInternal(descriptor) { outputFile ->
            val autoClosables = LinkedList<Closeable>()
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val fos = FileOutputStream(outputFile)
                    autoClosables.add(fos)
                    autoClosables.add(inputStream)
                    FileUtils.copy(inputStream, fos)
                } else if (inputStream is FileInputStream) {
                    val fos = FileOutputStream(outputFile)

                    // Setup and register streams for closing
                    val inChannel = inputStream.channel
                    val outChannel = fos.channel
                    autoClosables.add(inChannel)
                    autoClosables.add(outChannel)
                    autoClosables.add(inputStream)
                    autoClosables.add(fos)

                    // transferTo is called repeatedly, starting at the stream's current
                    // position, until the whole source size is copied.
                    val size = inChannel.size()
                    var position = inChannel.position()
                    while (position < size) {
                        val transferred = inChannel.transferTo(position, size - position, outChannel)
                        // A transfer of zero bytes ends the loop instead of spinning, which can
                        // leave the output shorter than the source.
                        if (transferred <= 0) break
                        position += transferred
                    }
                } else {
                    val sink = outputFile.sink().buffer()
                    val source = inputStream.source().buffer()

                    // Setup and register streams for closing
                    autoClosables.add(sink)
                    autoClosables.add(source)

                    sink.writeAll(source)
                }
            } finally {
                autoClosables.forEach { it.closeQuietly() }
            }
        }
    }

    override fun write(descriptor: TemporaryFileDescriptor, writer: (OutputStream) -> Unit) {
        return writeInternal(descriptor) { file ->
            FileOutputStream(file).use {
                BufferedOutputStream(it).use {
                    writer.invoke(it)
                }
            }
        }
    }

    @Throws(FileNotFoundException::class)
    override fun copy(uri: Uri, descriptor: TemporaryFileDescriptor) {
        // openInputStream throws FileNotFoundException when the URI cannot be opened and may
        // return null, and both cases leave the descriptor's file untouched.
        val inputStream = context.contentResolver.openInputStream(uri)
        if (inputStream == null) {
            throw IOError(IOException("Unable to open input stream on $uri"))
        } else {
            inputStream.use { write(it, descriptor) }
        }
    }

    @Throws(FileNotFoundException::class)
    override fun move(uri: Uri, descriptor: TemporaryFileDescriptor, copyOnFail: Boolean) {
        // toFile() accepts only file-scheme URIs and throws for any other scheme before any work
        // is done.
        val oldFile = uri.toFile()
        var failed = true
        // writeInternal throws GeneralError for an unknown descriptor before the rename is tried,
        // and it creates the target's parent folders so the rename has somewhere to land.
        writeInternal(descriptor) { file ->
            try {
                if (oldFile.renameTo(file)) {
                    failed = false
                }
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Failed to move file")
            }
        }

        // A failed rename falls back to copying from the URI and then deleting the source, only
        // when copyOnFail is set. The copy can throw, and in that case the source is kept.
        if (failed && !copyOnFail) throw IOError(IOException("Unable to move $uri"))
        if (failed) {
            copy(uri, descriptor)
            oldFile.delete()
        }
    }

    override fun delete(descriptor: TemporaryFileDescriptor) {
        // Only the row changes here; the file disappears later, when the start() subscription sees
        // the mark, and not at all once stop() has disposed it.
        database.transaction { database.temporaryFileQueries.markFileForDeath(descriptor.id) }
    }

    override fun fileSize(file: TemporaryFile): Long {
        return fileSize(file.path_component, file.scope)
    }

    override fun fileSize(
        pathComponent: String,
        scope: TemporaryFileLifetimeScope
    ): Long {
        val uri = fileUri(pathComponent, scope)
        val file = uri.toFile()
        // File.length() returns 0 for a missing file, so a file that was never written reports
        // size 0.
        return file.length()
    }

    override fun uri(file: TemporaryFileDescriptor): Uri {
        // executeAsOne throws when the id has no row, unlike writeInternal, which throws
        // GeneralError.
        val fileRecord = database.temporaryFileQueries.row(file.id).executeAsOne()
        return uri(fileRecord)
    }

    override fun uri(file: TemporaryFile): Uri {
        return fileUri(file.path_component, file.scope)
    }

    override fun uri(pathComponent: String, scope: TemporaryFileLifetimeScope): Uri {
        return fileUri(pathComponent, scope)
    }

    /**
     * The URI must point at a file whose parent folder is sessionId and whose grandparent folder
     * is fileStorageIdentifier. For example, filesDir/transient/a/s/photo.jpg with identifier "a"
     * and session "s" passes and looks up "a/s/photo.jpg", and that lookup must match exactly one
     * row.
     */
    override fun descriptor(uri: Uri): TemporaryFileDescriptor {
        val file = uri.toFile()
        val sessionId = file.parentFile?.name

        if (this.sessionId != sessionId) {
            throw IOError(IOException())
        }

        val fileStorageId = file.parentFile?.parentFile?.name
        if (fileStorageId != fileStorageIdentifier) {
            throw IOError(IOException())
        }

        val sessionPathPartialWithFileName = "${getSessionPathPartial()}/${file.name}"
        val fileId = database
            .temporaryFileQueries
            .filesOfPathComponentLike(sessionPathPartialWithFileName)
            .executeAsOne()

        return TemporaryFileDescriptor(fileId)
    }

    override fun pathComponent(file: TemporaryFileDescriptor): String {
        return database.temporaryFileQueries
            .row(file.id)
            .executeAsOne()
            .path_component
    }

    private fun writeInternal(
        descriptor: TemporaryFileDescriptor,
        writeAction: (outputFile: File) -> Unit
    ) {
        val fileRecord = database
            .temporaryFileQueries
            .row(descriptor.id)
            .executeAsOneOrNull()
            ?: throw GeneralError()

        // The path comes from the row's scope, so writes go into the transient folder for
        // NextAppLaunch files.
        val file = uri(fileRecord).toFile()
        file.parentFile?.mkdirs()
        writeAction(file)
    }

    private fun fileUri(pathComponent: String, scope: TemporaryFileLifetimeScope): Uri {
        // The when covers every scope, so adding a scope value requires adding a branch here.
        return when (scope) {
            TemporaryFileLifetimeScope.NextAppLaunch -> {
                val transientFolderName = "transient"
                Uri.fromFile(File(context.filesDir, "$transientFolderName/$pathComponent"))
            }
            TemporaryFileLifetimeScope.Session -> Uri.fromFile(File(context.filesDir, pathComponent))
        }
    }

    private fun temporaryFilePathComponent(
        name: String,
        extension: String,
        database: Database
    ): String {
        // With identifier "a", session "s", name "photo" and extension "jpg": if no rows start
        // with "a/s/photo", the result is "a/s/photo.jpg".
        val newFileName = "${getSessionPathPartial()}/$name"

        val newFileNameLikePattern = newFileName + "%"

        // Rows whose names begin with "a/s/photo" but differ after it, such as "a/s/photos.png",
        // are also counted here.
        @Suppress("RemoveExplicitTypeArguments")
        val count = database
            .temporaryFileQueries
            .filesOfNameLike(newFileNameLikePattern)
            .executeAsOne()

        // If one row matches, the first try is "a/s/photo.2.jpg". The loop below then raises the
        // number until no row has that name.
        var index = count + 1
        var candidate = if (count > 0) {
            "$newFileName.$index.$extension"
        } else {
            "$newFileName.$extension"
        }
        while (database.temporaryFileQueries.filesOfNameLike(candidate).executeAsOne() > 0) {
            index++
            candidate = "$newFileName.$index.$extension"
        }
        return candidate
    }

    private fun delete(file: TemporaryFile) {
        val uri = uri(file)
        val fileToDelete = uri.toFile()
        val exists = fileToDelete.exists()
        val temporaryFileDescriptor = TemporaryFileDescriptor(file.id)

        // Observers are called only when a file existed on disk, while the row below is deleted in
        // either case.
        if (exists) {
            synchronized(fileObserverLock) {
                // The observer list is copied before iterating, so a callback can unregister
                // itself. Because the lock is reentrant, doing so on the same thread does not
                // deadlock.
                fileObserverMap[temporaryFileDescriptor]?.toList()?.forEach({
                    it.onWillDeleteFile(fileToDelete)
                })
            }
        }

        // Regardless of whether the file exists or not, we should delete the database entry
        fileToDelete.delete()

        if (exists) {
            synchronized(fileObserverLock) {
                fileObserverMap[temporaryFileDescriptor]?.toList()?.forEach {
                    it.onDidDeleteFile(fileToDelete)
                }
            }
        }

        // Removing the row changes the marked-for-death query, so it re-emits without this row.
        database.transaction { database.temporaryFileQueries.delete(file.id) }
    }

    override fun destroy() {
        // First call onWillDeleteFile callback for any registered file observers
        synchronized(fileObserverLock) {
            // Listeners receive null because the whole session is going away rather than one file.
            // The database rows are left as they are.
            fileObserverMap.forEach { entry ->
                entry.value.forEach {
                    it.onWillDeleteFile(null)
                }
            }
        }

        val transientFolderName = "transient"
        // Remove session folder
        File(context.filesDir, "$transientFolderName/${getSessionPathPartial()}").deleteRecursively()
        // Session-scope files live directly under filesDir at the session path, so both locations
        // are wiped.
        File(context.filesDir, "${getSessionPathPartial()}").deleteRecursively()

        // Notify and remove registered file observers
        synchronized(fileObserverLock) {
            // The lock is released while folders are deleted, so an observer registered in that
            // window gets onDidDeleteFile without a prior onWillDeleteFile.
            fileObserverMap.forEach { entry ->
                entry.value.forEach { callback ->
                    callback.onDidDeleteFile(null)
                }
            }
            // After this, a descriptor has no observers until they are registered again.
            fileObserverMap.clear()
        }
    }

    override fun registerFileDeletionObserver(
        temporaryFileDescriptor: TemporaryFileDescriptor,
        observer: FileDeletionObserver
    ) {
        synchronized(fileObserverLock) {
            // The list for a descriptor is created on first registration. An observer already in
            // it is not added twice, so it is notified once per event.
            val observers = fileObserverMap[temporaryFileDescriptor] ?: run {
                val newObservers = mutableListOf<FileDeletionObserver>()
                fileObserverMap[temporaryFileDescriptor] = newObservers
                newObservers
            }

            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    override fun unregisterFileDeletionObserver(
        temporaryFileDescriptor: TemporaryFileDescriptor,
        observer: FileDeletionObserver
    ) {
        synchronized(fileObserverLock) {
            val observers = fileObserverMap[temporaryFileDescriptor]
            // The list stays in the map even when it becomes empty.
            observers?.remove(observer)
        }
    }

    /**
     * For example, identifier "a" and session "s" give "a/s", which is the prefix of every path
     * component this class creates.
     */
    private fun getSessionPathPartial() = "$fileStorageIdentifier/$sessionId"
}
