/*
 * Drives MainActivity under Robolectric with system properties that the stubs read for remote
 * settings, referrer and deferred link. It checks push registration, the choice between game and
 * WebView, the subids added to the loaded URL, back-key handling and file-upload results.
 */
package u441u441.gaam.blink

import android.app.Activity.*
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.KeyEvent.*
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The Firestore stub reads this as field answer of document welcome/gladtoseeyou, with "true"
     * turned into a Boolean.
     */
    private val flag = "welcome/gladtoseeyou.answer"

    private fun launch(vararg settings: Pair<String, String>, intent: Intent? = null): MainActivity {
        // System properties are JVM-wide, so values from an earlier test are cleared; later pairs
        // override the default flag.
        listOf("deferred.link", "install.referrer").forEach(System::clearProperty)
        (listOf(flag to "true") + settings).forEach { System.setProperty(it.first, it.second) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun loaded(vararg settings: Pair<String, String>, intent: Intent? = null) = shadowOf(launch(*settings, intent = intent).webView).lastLoadedUrl

    @Test
    fun startRegistersForPush() {
        assertTrue("pharaon" in FirebaseMessaging.getInstance().topics)
        with(OneSignal.settings!!) { assertTrue(display == OneSignal.OSInFocusDisplayOption.Notification && unsubscribe) }
    }

    @Test
    fun flagFalseStartsGame() {
        val game = launch(flag to "false")
        assertEquals("dsfsdf.yuiyui.zxzxc.UnityPlayerActivity", shadowOf(game).nextStartedActivity.component!!.className)
    }

    @Test
    fun deferredLinkGivesSubIdsKeptForLaterRuns() {
        val settings = launch("deferred.link" to "https://x.test/a/b").getSharedPreferences("settings", MODE_PRIVATE)
        val url = settings.getString("url", "")
        assertNotEquals("", url)
        // The second run gets subids a and b, not c, so the URL saved on the first run wins over
        // the new link.
        assertEquals("$url?subid1=a&subid2=b", loaded("deferred.link" to "https://x.test/c"))
    }

    @Test
    fun appLinkIntentGivesSubIds() {
        val intent = Intent().putExtra("al_applink_data", Bundle().apply { putString("target_url", "https://x.test/c/d") })
        // Path segments c and d of the app-link target become subid1 and subid2.
        assertTrue(loaded(intent = intent)!!.endsWith("?subid1=c&subid2=d"))
    }

    @Test
    fun referrerGivesSubIds() = assertTrue(loaded("install.referrer" to "utm_source=x&utm_medium=y")!!.endsWith("?subid1=x&subid2=y"))

    @Test
    fun noReferrerStillLoadsAddress() = assertTrue(loaded()!!.endsWith("?"))

    @Test
    fun backPressGoesBackOnePage() {
        val view = launch().webView
        shadowOf(view).setCanGoBack(true)
        // View keeps its key listener in the private mListenerInfo, so it is read by reflection.
        val listener = getField<View.OnKeyListener>(getField(view, "mListenerInfo"), "mOnKeyListener")
        // Both ACTION_DOWN and ACTION_UP (0..1) are consumed, but goBack must run only once.
        for (action in ACTION_DOWN..ACTION_UP) assertTrue(listener.onKey(view, KEYCODE_BACK, KeyEvent(action, KEYCODE_BACK)))
        assertEquals(1, shadowOf(view).goBackInvocations)
        shadowOf(view).setCanGoBack(false)
        // With no history the key is not consumed, so default back handling runs.
        assertFalse(listener.onKey(view, KEYCODE_BACK, KeyEvent(ACTION_DOWN, KEYCODE_BACK)))
    }

    @Test
    fun fileUploadHandsBackPickedFileOrPhoto() {
        val activity = launch()
        val results = mutableListOf<Uri?>()
        // Three rounds: a picked content URI, a cancel, and OK with no data, which falls back to
        // the camera photo.
        for ((code, data) in listOf(RESULT_OK to Intent().setData(Uri.parse("content://x/1")), RESULT_CANCELED to null, RESULT_OK to null)) {
            shadowOf(activity.webView).webChromeClient.onShowFileChooser(activity.webView, { results += it?.single() }, null)
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, code, data)
        }
        // mCameraPhotoPath is read after the loop, so it is the photo from the last round.
        assertEquals(listOf(Uri.parse("content://x/1"), null, Uri.parse(MainActivity.mCameraPhotoPath)), results)
    }
}
