package u441u441.gaam.blink

import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        FirebaseMessaging.getInstance().subscribeToTopic("pharaon")

        OneSignal
            .startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
    }
}
