package renlabex.ui.state

import android.view.View
import androidx.core.view.children
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import renlabex.R
import renlabex.host.AppTestRunner
import renlabex.ui.ViewState
import renlabex.ui.login.LoginScreenActivity
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.user.list.UserListSkeletonView

/** A screen's StateView (the user list's) shows the layout of each state its view model gives, one at a time. */
@RunWith(AppTestRunner::class)
class StateViewTest {

    @Test
    fun showsTheLayoutOfEachStateWithItsContent() {
        // A screen of the app (with the app's theme and Hilt component, which the list's views use) shows the layout.
        val activity = Robolectric.buildActivity(LoginScreenActivity::class.java).setup().get()
        val screen = activity.layoutInflater.inflate(R.layout.fragment_user_list, null)
        activity.setContentView(screen)
        val stateView = screen.findViewById<StateView>(R.id.state_view)!!
        val states = PublishRelay.create<ViewState>()
        stateView.viewModel = object : StateViewModel {
            override val viewStateObservable: Observable<ViewState> = states
            override val emptyViewModel = content("No one here yet")
            override val errorViewModel = content("Couldn't load")
        }

        // The one view shown after each state's fade, and the title it shows where it is a content view.
        fun show(state: ViewState): String {
            states.accept(state)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val shown = stateView.children.filter { it.visibility == View.VISIBLE && it.alpha == 1f }.toList()
            assertEquals("$state: ${stateView.children.toList()}", 1, shown.size)
            val view = shown.single()
            return if (view is StandardStateContentView) view.binding.title.text.toString() else view.javaClass.simpleName
        }

        assertEquals(UserListSkeletonView::class.java.simpleName, show(ViewState.Loading))
        assertEquals("No one here yet", show(ViewState.Empty))
        assertEquals("Couldn't load", show(ViewState.Error))
        assertEquals(RefreshLayout::class.java.simpleName, show(ViewState.Normal))
        // A state shown again gets a fresh view that receives its content again.
        assertEquals("Couldn't load", show(ViewState.Error))
        assertEquals(RefreshLayout::class.java.simpleName, show(ViewState.Normal))
        // The views of states left are removed; the normal view stays, hidden when another state shows.
        assertEquals(1, stateView.childCount)
    }

    private fun content(title: String) = SimpleStateContentViewModel(
        Observable.just<Optional<out CharSequence>>(Optional.of(title)),
        Observable.just<Optional<out CharSequence>>(Optional.empty()),
        Observable.just(Optional.empty()),
        Observable.just<Optional<out CharSequence>>(Optional.empty())
    )
}
