/*
 * Connects the kiosk login service to Compose state for the login screen. A login tap passes
 * centre, phone and pin to the service, and the service's response, working and error streams are
 * copied into loginResponse, loading and error on the main thread. Errors become user-facing text,
 * with their own messages for HTTP 401 and 404, and each error that passes filterNull is also
 * tracked as a failed login. Every subscription is tied to the view model through autoDispose.
 */
package renlabex.ui.settings.attendancekiosk.fragments.login

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Event
import renlabex.data.analytics.track
import renlabex.data.api.model.response.KioskLoginResponse
import renlabex.data.service.HttpError
import renlabex.data.service.feature.attendancekiosk.KioskLoginService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.defaultError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.unwrap

class KioskLoginViewModelImpl @Inject constructor(
  application: Application,
  private val kioskLoginService: KioskLoginService
) : FeatureViewModel<Nothing>(application = application, services = listOf(kioskLoginService)), KioskLoginViewModel {

  private val _loginResponse = mutableStateOf<KioskLoginResponse?>(null)
  override val loginResponse: State<KioskLoginResponse?> = _loginResponse

  /**
   * This class never reads phone and pin; kioskLoginTapped takes its values as parameters instead.
   */
  override val phone = mutableStateOf<String?>(null)
  override val pin = mutableStateOf<String?>(null)

  override val loading = mutableStateOf(false)
  override val error = mutableStateOf<String?>(null)

  /**
   * Because switchMap drops the pending delayed false when working turns true again, a false then
   * true within 300 ms never hides the spinner. startWith gives loading a first value of false,
   * and distinctUntilChanged skips repeated values.
   */
  init {
    kioskLoginService.responseObservable
      .observeOnMain()
      .subscribe { resp -> _loginResponse.value = resp }
      .autoDispose(this)

    // Show the spinner at once, but hide it only after a short delay
    kioskLoginService.workingObservable
      .switchMap { working ->
        if (working) Observable.just(working)
        else Observable.just(working).delay(300, TimeUnit.MILLISECONDS)
      }
      .startWith(Observable.just(false))
      .distinctUntilChanged()
      .observeOnMain()
      .subscribe { loading.value = it }
      .autoDispose(this)

    kioskLoginService.errorObservable
      .map {
        // The 401 and 404 checks run before the generic fallback, so those statuses get their own
        // text.
        it.map { error ->
          if (error is HttpError && error.statusCode == 401) {
            getString(R.string.login_http_401_error_message)
          } else if (error is HttpError && error.statusCode == 404) {
            getString(R.string.login_http_404_error_message)
          } else {
            // Every other error, including ones that are not HTTP errors, gets the shared default
            // text labelled with the login activity name.
            error.defaultError(context = context, activity = getString(R.string.login_activity_label))
          }
        }
      }
      .observeOnMain()
      .subscribe { error.value = it.unwrap() }
      .autoDispose(this)

    // This is a separate subscription to the error stream with no observeOnMain, so analytics
    // tracking runs on whatever thread emits.
    kioskLoginService.errorObservable
      .filterNull()
      .subscribe { track(Event.LoginUnsuccessful) }
      .autoDispose(this)
  }

  /**
   * This only starts the request; the result arrives later through the service streams subscribed
   * in init.
   */
  override fun kioskLoginTapped(centreId: String, phone: String, pin: String) {
    kioskLoginService.kioskLogin(centreId = centreId, phone = phone, pin = pin)
  }
}
