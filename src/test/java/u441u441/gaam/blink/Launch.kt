/*
 * Builds MainActivity under Robolectric and prints where the launch led: the first activity it
 * started, or else the URL its WebView last loaded.
 */
package u441u441.gaam.blink

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The start: App, then MainActivity.
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println(shadowOf(activity).nextStartedActivity?.component?.className ?: shadowOf(activity.webView).lastLoadedUrl)
    }
}
