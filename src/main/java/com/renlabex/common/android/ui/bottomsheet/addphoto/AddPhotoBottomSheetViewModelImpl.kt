/*
 * Turns add-photo bottom sheet taps into routes, checking permissions before the camera opens. A
 * take-photo tap emits the permission list for the view to request when permissions are missing,
 * or routes to OpenCamera when they are granted. Library selection and attaching media go straight
 * to their routes.
 */
package com.renlabex.common.android.ui.bottomsheet.addphoto

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.toLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class AddPhotoBottomSheetViewModelImpl @Inject constructor(application: Application) : FeatureViewModel<AddPhotoRoute>(application), AddPhotoBottomSheetViewModel {

    private val takePhotoTappedRelay = PublishRelay.create<Unit>()
    private val disposable = CompositeDisposable()

    override val requestPermissionsBeforeTakePhoto: LiveData<Array<String>>
    private val hasPermissionsRelay: BehaviorRelay<Boolean>
    /**
     * Setting this pushes into the relay, so a take-photo tap that is waiting on permissions
     * resumes once this turns true.
     */
    override var hasPermissions: Boolean
        get() = hasPermissionsRelay.value!!
        set(value) {
            hasPermissionsRelay.accept(value)
        }

    override fun takePhotoTapped() {
        takePhotoTappedRelay.accept(Unit)
    }

    override fun selectPhotoTapped() {
        route(AddPhotoRoute.SelectPhotoFromLibrary)
    }

    override fun attach(media: Uri?) {
        route(AddPhotoRoute.DismissWithMedia(media))
    }

    init {
        val hasAllPermissions = Permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        // Seeded with the startup check, so the relay always holds a value and the getter's
        // non-null assertion holds.
        hasPermissionsRelay = BehaviorRelay.createDefault(hasAllPermissions)

        requestPermissionsBeforeTakePhoto = takePhotoTappedRelay
            .switchMap { hasPermissionsRelay.distinctUntilChanged().filter { !it } }
            .map { Permissions }
            .toLiveData()

        // Granted permissions route to the camera at once; otherwise the tap waits for
        // hasPermissions to turn true, and a later tap replaces that wait.
        takePhotoTappedRelay
            .switchMap { hasPermissionsRelay.distinctUntilChanged().filter { it } }
            .subscribe { route(AddPhotoRoute.OpenCamera) }
            .disposedBy(disposable)
    }

    companion object {
        /**
         * From Android R on only the camera is requested; older versions also need storage write
         * access.
         */
        private val Permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
