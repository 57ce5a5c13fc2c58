// Stand-in for OneSignal push: keeps the settings in force once init() runs.
package com.onesignal

import android.content.Context

object OneSignal {

    enum class OSInFocusDisplayOption { Notification }

    var settings: Builder? = null

    fun startInit(context: Context) = Builder()

    class Builder {
        var display: OSInFocusDisplayOption? = null
        var unsubscribe = false

        fun inFocusDisplaying(option: OSInFocusDisplayOption) = apply { display = option }

        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = apply { unsubscribe = set }

        fun init() {
            settings = this
        }
    }
}
