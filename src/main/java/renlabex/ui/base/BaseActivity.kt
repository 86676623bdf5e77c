/*
 * Base for Hilt-injected activities that logs a screen view on each resume. Unless a subclass opts
 * out, it also sends the user to the login screen once the session is lost. The session check is
 * subscribed on every resume and ended at pause. Subscriptions registered through autoDispose sit
 * in one composite that is cleared on destroy.
 */
package renlabex.ui.base

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle4.LifecycleProvider
import com.trello.rxlifecycle4.kotlin.bindUntilEvent
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.ui.login.LoginScreenActivity
import renlabex.utility.extension.rx.observeOnMain

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    @Inject
    lateinit var baseActivityViewModel: BaseActivityViewModel

    protected val provider: LifecycleProvider<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(this)
    open val routesToLoginOnNoSession: Boolean = true

    /**
     * Filled by autoDispose and cleared on ON_DESTROY. clear disposes the contents but leaves the
     * composite usable.
     */
    val disposables = CompositeDisposable()

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> disposables.clear()
                else -> {

                }
            }
        })
    }

    //region Lifecycle

    override fun onResume() {
        super.onResume()

        trackScreen()

        if (routesToLoginOnNoSession) {
            // Subscribed anew on every resume. The pause binding ends the previous subscription
            // first.
            observeSessionState()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A fresh screen view for a reused activity is counted by onResume, which always follows.
    }

    //endregion

    private fun trackScreen() {
        screenName?.track()
    }

    private fun observeSessionState() {
        // Throws IllegalArgumentException if called while the subclass has opted out.
        require(routesToLoginOnNoSession)

        // Only the first false value acts, so a lost session opens the login screen once per
        // resumed period.
        baseActivityViewModel.hasSessionObservable
            .filter { !it }
            .take(1)
            .observeOnMain()
            .bindUntilEvent(provider, Lifecycle.Event.ON_PAUSE)
            .subscribe {
                startActivity(
                    Intent(this, LoginScreenActivity::class.java).apply {
                        // Together with NEW_TASK, CLEAR_TASK clears the current task, so the login
                        // screen becomes its root and back cannot return here.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }.autoDispose(this)
    }

    /**
     * A null value skips screen tracking.
     */
    abstract val screenName: Screen?
}
