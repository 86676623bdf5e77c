/*
 * Manages temporary files whose records live in a database table and whose contents live under the
 * app's files directory, in a folder built from the storage identifier and the session id.
 * Creating a file inserts a row with a unique path, and the write, copy and move calls look that
 * row up to find the file on disk. Deleting is deferred: delete only marks the row, and the
 * subscription set up in start picks up marked rows, removes each file, tells registered observers
 * before and after, and then drops the row. The constructor calls start, so marked rows are
 * processed until stop disposes that subscription.
 */
package renlabex.data.service.file

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import androidx.core.net.toFile
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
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
import okhttp3.internal.closeQuietly
import okio.buffer
import okio.sink
import okio.source
import renlabex.Database
import renlabex.data.service.DataError
import renlabex.data.service.GeneralError
import renlabex.data.service.IOError
import renlabex.utility.extension.rx.disposedBy
import temporaryFile.data.TemporaryFile
import timber.log.Timber

/**
 * sessionId and fileStorageIdentifier together form the folder that every new path component
 * starts with, and backgroundScheduler runs the observation of marked rows.
 */
class FileServiceImpl(
    @ApplicationContext private val context: Context,
    private val database: Database,
    private val sessionId: String,
    private val fileStorageIdentifier: String,
    private val backgroundScheduler: Scheduler
) : FileService {

    private val disposable = CompositeDisposable()
    /**
     * Guards fileObserverMap, because observer callbacks fire from the deletion subscription while
     * registration happens on the caller's thread.
     */
    private val fileObserverLock = Any()
    /**
     * Observers are kept per descriptor, and register checks contains, so a list never holds the
     * same observer twice.
     */
    private val fileObserverMap: MutableMap<TemporaryFileDescriptor, MutableList<FileDeletionObserver>> =
        mutableMapOf()

    init {
        start()
    }

    /**
     * For example, identifier "a" and session "b" give "a/b", which prefixes every path component
     * created here.
     */
    private val sessionPathPartial: String
        get() = "$fileStorageIdentifier/$sessionId"

    override fun start() {
        try {
            // The query deleteNextAppLaunch runs in a transaction, and then this session's folder
            // under transient is wiped.
            database.transaction {
                database.temporaryFileQueries.deleteNextAppLaunch()
            }

            File(context.filesDir, "transient/$sessionPathPartial").deleteRecursively()
        } catch (e: Exception) {
            Timber.e("Failed to ${DataError.fromThrowable(e)}")
        }

        // The query emits again on every table change. Each list is flattened to single rows, and
        // distinct drops rows already seen, so a row that stays marked across emissions is deleted
        // once. A query error is replaced by an empty list, which ends the stream.
        database
            .temporaryFileQueries
            .markedForDeath()
            .asObservable(backgroundScheduler)
            .mapToList()
            .onErrorReturnItem(emptyList())
            .flatMapIterable { it }
            .distinct()
            .subscribe {
                // Each row's failure is caught separately, so one bad file does not stop later
                // rows.
                try {
                    delete(it)
                } catch (e: Exception) {
                    Timber.w("Failed to ${DataError.fromThrowable(e)}")
                }
            }.disposedBy(disposable)
    }

    /**
     * After this, rows marked by delete stay in the table and on disk.
     */
    override fun stop() {
        disposable.dispose()
    }

    override fun createNewTemporaryFile(
        fileName: String,
        extension: String,
        mimeType: String?,
        scope: TemporaryFileLifetimeScope
    ): TemporaryFileDescriptor = database.temporaryFileQueries.transactionWithResult {
        // The insert and the lastInsertRowId read share one transaction, so the returned id
        // belongs to this insert.
        database
            .temporaryFileQueries
            .insertTemporaryFile(
                path_component = temporaryFilePathComponent(
                    fileName,
                    extension,
                    database
                ),
                mime_type = mimeType,
                scope = scope,
                marked_for_death = false
            )

        TemporaryFileDescriptor(database.temporaryFileQueries.lastInsertRowId().executeAsOne())
    }

    @SuppressLint("NewApi")
    override fun write(inputStream: InputStream, descriptor: TemporaryFileDescriptor) {
        // One of three copy paths is chosen by API level and stream type. Every stream opened here
        // is closed quietly at the end, and so is the caller's inputStream, except in the okio
        // branch, where its buffered source is closed instead.
        writeInternal(descriptor) { writeTo ->
            val closeQuietly = LinkedList<Closeable>()
            try {
                // From Android Q onward, the platform FileUtils.copy does the work.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val outputStream = FileOutputStream(writeTo)
                    closeQuietly.add(outputStream)
                    closeQuietly.add(inputStream)

                    FileUtils.copy(inputStream, outputStream)
                } else if (inputStream is FileInputStream) {
                    val outputStream = FileOutputStream(writeTo)
                    val inputChannel = inputStream.channel
                    val outputChannel = outputStream.channel

                    closeQuietly.addAll(
                        listOf(
                            inputChannel,
                            outputChannel,
                            inputStream,
                            outputStream
                        )
                    )

                    // transferTo may copy fewer bytes than asked, so it is repeated until the
                    // whole size is copied. The read starts at the stream's current position.
                    val size = inputChannel.size()
                    var position = inputChannel.position()
                    while (position < size) {
                        val transferred = inputChannel.transferTo(position, size - position, outputChannel)
                        if (transferred <= 0) break
                        position += transferred
                    }
                } else {
                    // Any other stream is copied through buffered okio source and sink.
                    val outputSink = writeTo.sink().buffer()
                    val inputSource = inputStream.source().buffer()

                    closeQuietly.addAll(
                        listOf(
                            outputSink,
                            inputSource
                        )
                    )

                    outputSink.writeAll(inputSource)
                }
            } finally {
                // Close errors are swallowed, but an exception from the copy itself still
                // propagates after the streams are closed.
                closeQuietly.forEach { it.closeQuietly() }
            }
        }
    }

    override fun write(
        descriptor: TemporaryFileDescriptor,
        writer: (stream: OutputStream) -> Unit
    ) {
        writeInternal(descriptor) {
            // Both streams are closed by use even when writer throws, and closing the buffered
            // stream flushes it, so the writer need not flush.
            FileOutputStream(it).use {
                BufferedOutputStream(it).use {
                    writer(it)
                }
            }
        }
    }

    /**
     * openInputStream can return null, which becomes an IOError. write closes the stream and use
     * closes it again.
     */
    @Throws(FileNotFoundException::class)
    override fun copy(uri: Uri, descriptor: TemporaryFileDescriptor) {
        (context.contentResolver.openInputStream(uri) ?: throw IOError(
            IOException(
                "Unable to open input stream on $uri"
            )
        )).use {
            write(
                inputStream = it,
                descriptor = descriptor
            )
        }
    }

    @Throws(FileNotFoundException::class)
    override fun move(uri: Uri, descriptor: TemporaryFileDescriptor, copyOnFail: Boolean) {
        // androidx toFile only accepts file-scheme URIs and throws for others, before anything is
        // written.
        val moveFrom = uri.toFile()
        var success = false

        writeInternal(descriptor) { moveTo ->
            try {
                // renameTo returns false when the move fails, for example across filesystems, and
                // the code then falls back to copy and delete. The fallback runs only when
                // copyOnFail is set.
                if (moveFrom.renameTo(moveTo)) {
                    success = true
                }
            } catch (e: Throwable) {
                // A thrown exception is only logged and leaves success false, so the copyOnFail
                // check below decides what happens next.
                Timber.e(e, "Failed to move file")
            }
        }

        if (success) return
        if (!copyOnFail) throw IOError(IOException("Unable to move $uri"))

        // The source is read back through the content resolver, then deleted. The result of delete
        // is ignored.
        copy(uri, descriptor)
        moveFrom.delete()
    }

    /**
     * Only marks the row. The file goes away when the marked-rows subscription from start sees the
     * change.
     */
    override fun delete(descriptor: TemporaryFileDescriptor) {
        database.transaction {
            database.temporaryFileQueries.markFileForDeath(descriptor.id)
        }
    }

    override fun fileSize(file: TemporaryFile): Long = fileSize(file.path_component, file.scope)

    /**
     * File.length returns 0 for a missing file, so this gives 0 rather than failing.
     */
    override fun fileSize(pathComponent: String, scope: TemporaryFileLifetimeScope): Long =
        fileUri(pathComponent, scope).toFile().length()

    /**
     * executeAsOne throws when no row has this id.
     */
    override fun uri(file: TemporaryFileDescriptor): Uri = uri(
        database.temporaryFileQueries
            .row(file.id)
            .executeAsOne()
    )

    override fun uri(file: TemporaryFile): Uri = fileUri(file.path_component, file.scope)

    override fun uri(pathComponent: String, scope: TemporaryFileLifetimeScope): Uri =
        fileUri(pathComponent, scope)

    /**
     * A file is accepted only if its parent folder is the session id and the folder above it is
     * the storage identifier. Both scopes pass this check, because transient paths only add a
     * folder above these two. The row is then found by the full path component, and executeAsOne
     * throws unless the query returns exactly one result.
     */
    override fun descriptor(uri: Uri): TemporaryFileDescriptor {
        val file = uri.toFile()

        if (file.parentFile?.name != sessionId) {
            throw IOError(IOException())
        }

        if (file.parentFile?.parentFile?.name != fileStorageIdentifier) {
            throw IOError(IOException())
        }

        return TemporaryFileDescriptor(
            database.temporaryFileQueries
                .filesOfPathComponentLike("$sessionPathPartial/${file.name}")
                .executeAsOne()
        )
    }

    override fun pathComponent(file: TemporaryFileDescriptor): String = database.temporaryFileQueries
        .row(file.id)
        .executeAsOne()
        .path_component

    /**
     * Every registered observer gets onWillDeleteFile(null), then both of this session's folders
     * are removed, then each gets onDidDeleteFile(null) and the map is cleared. Database rows are
     * left as they are.
     */
    override fun destroy() {
        synchronized(fileObserverLock) {
            fileObserverMap.forEach { entry -> entry.value.forEach { it.onWillDeleteFile(null) } }
        }
        File(context.filesDir, "transient/$sessionPathPartial").deleteRecursively()
        File(context.filesDir, sessionPathPartial).deleteRecursively()
        synchronized(fileObserverLock) {
            fileObserverMap.forEach { entry -> entry.value.forEach { it.onDidDeleteFile(null) } }
            fileObserverMap.clear()
        }
    }

    override fun registerFileDeletionObserver(
        temporaryFileDescriptor: TemporaryFileDescriptor,
        observer: FileDeletionObserver
    ) {
        synchronized(fileObserverLock) {
            // A second registration of the same observer for the same descriptor is ignored.
            fileObserverMap.getOrPut(temporaryFileDescriptor, { mutableListOf() }).apply {
                if (!contains(observer)) add(observer)
            }
        }
    }

    override fun unregisterFileDeletionObserver(
        temporaryFileDescriptor: TemporaryFileDescriptor,
        observer: FileDeletionObserver
    ) {
        synchronized(fileObserverLock) {
            // An emptied list stays in the map under its descriptor.
            fileObserverMap[temporaryFileDescriptor]?.remove(observer)
        }
    }

    /**
     * A missing row throws GeneralError before any file is touched. The parent folders are created
     * so that the first write into a new session folder succeeds.
     */
    private fun writeInternal(descriptor: TemporaryFileDescriptor, writeAction: (File) -> Unit) {
        val file = database.temporaryFileQueries
            .row(descriptor.id)
            .executeAsOneOrNull()
            ?: throw GeneralError()

        val fileToWrite = uri(file).toFile()
        fileToWrite.parentFile?.mkdirs()
        writeAction(fileToWrite)
    }

    /**
     * A path "a/b/x.pdf" maps to filesDir/a/b/x.pdf for Session and to
     * filesDir/transient/a/b/x.pdf for NextAppLaunch.
     */
    private fun fileUri(pathComponent: String, scope: TemporaryFileLifetimeScope) = when (scope) {
        TemporaryFileLifetimeScope.Session -> {
            Uri.fromFile(File(context.filesDir, pathComponent))
        }
        TemporaryFileLifetimeScope.NextAppLaunch -> {
            Uri.fromFile(File(context.filesDir, "transient/$pathComponent"))
        }
    }

    private fun temporaryFilePathComponent(
        name: String,
        extension: String,
        database: Database
    ): String {
        // Example with prefix "a/b/report" and extension "pdf": a count of 0 gives
        // "a/b/report.pdf". A count of 2 gives "a/b/report.3.pdf", and if that name is taken, the
        // loop tries 4, 5 and so on. The count matches any name that starts with the prefix,
        // "a/b/reports.pdf" included, so the index may start higher than needed.
        val prefix = "$sessionPathPartial/$name"

        val previousEntryCount = database
            .temporaryFileQueries
            .filesOfNameLike("$prefix%").executeAsOne()

        var index = previousEntryCount + 1
        var candidate = if (previousEntryCount > 0) "$prefix.$index.$extension"
        else "$prefix.$extension"
        // The count can hit a name already in use (e.g. after a deletion), so skip taken names.
        while (database.temporaryFileQueries.filesOfNameLike(candidate).executeAsOne() > 0) {
            index++
            candidate = "$prefix.$index.$extension"
        }
        return candidate
    }

    /**
     * Deletes the underlying file and then removes the database entry.
     */
    private fun delete(file: TemporaryFile) {
        // Observers are told only if the file existed. Their lists are copied with toList, so an
        // observer may unregister during its callback.
        val fileToDelete = uri(file).toFile()
        val fileExists = fileToDelete.exists()

        val descriptor = TemporaryFileDescriptor(file.id)

        if (fileExists) {
            synchronized(fileObserverLock) {
                fileObserverMap[descriptor]?.toList()?.forEach { it.onWillDeleteFile(fileToDelete) }
            }
        }

        fileToDelete.delete()

        if (fileExists) {
            synchronized(fileObserverLock) {
                fileObserverMap[descriptor]?.toList()?.forEach { it.onDidDeleteFile(fileToDelete) }
            }
        }

        // The row is removed even if the file delete failed. Its removal makes the marked-rows
        // query emit again without it.
        database.transaction {
            database.temporaryFileQueries
                .delete(
                    file.id
                )
        }
    }
}
