package renlabex.host

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowApplication

/**
 * Robolectric, started as a device starts the app: the content providers the manifest declares
 * (Firebase's and androidx.startup's initialisers, the file provider) are installed before the
 * application's onCreate, which Robolectric leaves out by default; and the app runs in its default
 * process, named after its package as on a device (Robolectric leaves it unnamed), the one where
 * WorkManager runs work.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getSandbox(method: FrameworkMethod): AndroidSandbox = super.getSandbox(method).also { sandbox ->
        val environment = sandbox.testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        super.beforeTest(sandbox, method, bootstrappedMethod)
        val application = sandbox.bootstrappedClass<Any>(RuntimeEnvironment::class.java).getMethod("getApplication").invoke(null)
        val info = application.javaClass.getMethod("getApplicationInfo").invoke(application)
        val processName = info.javaClass.getField("processName").run { get(info) ?: info.javaClass.getField("packageName").get(info).also { set(info, it) } }
        sandbox.bootstrappedClass<Any>(ShadowApplication::class.java).getMethod("setProcessName", String::class.java).invoke(null, processName)
    }

    /** The app finishes the work in progress before the test ends (AppDriver.finishWork). */
    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        try {
            val driver = bootstrappedMethod.declaringClass.classLoader.loadClass(AppDriver::class.java.name)
            driver.getMethod("finishWork").invoke(driver.getField("INSTANCE").get(null))
        } finally {
            super.afterTest(method, bootstrappedMethod)
        }
    }
}
