/*
 * Turns taps in an add-photo sheet into navigation routes and lets the camera open only once the
 * needed runtime permissions are held. A take-photo tap switches to the current permission state.
 * If the permissions are granted, it routes to OpenCamera. If not, it emits the permission array
 * through requestPermissionsBeforeTakePhoto, and the view reports the outcome back through
 * hasPermissions. Library selection and attaching media route directly.
 */
package renlabex.ui.bottomsheet.addphoto

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.toLiveData

class AddPhotoBottomSheetViewModelImpl
@Inject
constructor(
    application: Application
) : FeatureViewModel<AddPhotoRoute>(application), AddPhotoBottomSheetViewModel {

    private val takePhotoTappedRelay = PublishRelay.create<Unit>()
    private val hasPermissionsRelay: BehaviorRelay<Boolean>

    private val disposable = CompositeDisposable()

    // Asks for the missing permissions when a photo is requested without them
    override val requestPermissionsBeforeTakePhoto: LiveData<Array<String>> =
        takePhotoTappedRelay
            .switchMap { hasPermissionsRelay.distinctUntilChanged().filter { hasPermissions -> !hasPermissions } }
            .map { Permissions }
            .toLiveData()

    init {
        val hasPermissions = Permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED
        }

        // The starting value needs the context-based permission check, so the relay is assigned
        // here rather than where it is declared.
        hasPermissionsRelay = BehaviorRelay.createDefault(hasPermissions)

        // Because of switchMap and distinctUntilChanged, a tap made while permissions are missing
        // stays pending. For example, a tap with false emits nothing here; when the view later
        // sets hasPermissions to true, true passes the filter and OpenCamera is routed without a
        // second tap.
        takePhotoTappedRelay
            .switchMap { hasPermissionsRelay.distinctUntilChanged().filter { hasPermissions -> hasPermissions } }
            .subscribe { route(AddPhotoRoute.OpenCamera) }
            .disposedBy(disposable)
    }

    // The relay is created with a default value, so the getter reads the latest stored state.
    override var hasPermissions: Boolean
        get() = hasPermissionsRelay.value!!
        set(value) = hasPermissionsRelay.accept(value)

    override fun takePhotoTapped() {
        takePhotoTappedRelay.accept(Unit)
    }

    override fun selectPhotoTapped() {
        route(AddPhotoRoute.SelectPhotoFromLibrary)
    }

    override fun attach(media: Uri?) {
        route(AddPhotoRoute.DismissWithMedia(media))
    }

    companion object {

        /**
         * From API 30 (R) onward only CAMERA is requested; older versions also request
         * WRITE_EXTERNAL_STORAGE.
         */
        private val Permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(CAMERA)
            } else {
                arrayOf(CAMERA, WRITE_EXTERNAL_STORAGE)
            }
    }
}
