// Stand-in for the Play install referrer: system property "install.referrer".
package com.android.installreferrer.api

import android.content.Context

interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)
    fun onInstallReferrerServiceDisconnected()
}

class ReferrerDetails(val installReferrer: String)

class InstallReferrerClient {

    val installReferrer = ReferrerDetails(System.getProperty("install.referrer") ?: "")

    /**
     * Answers at once, unlike the Play library, which reports after connecting asynchronously.
     */
    fun startConnection(listener: InstallReferrerStateListener) =
        listener.onInstallReferrerSetupFinished(if (installReferrer.installReferrer.isEmpty()) 2 /* FEATURE_NOT_SUPPORTED */ else InstallReferrerResponse.OK)

    fun build() = this

    fun endConnection() {}

    object InstallReferrerResponse {
        const val OK = 0
    }

    companion object {
        fun newBuilder(context: Context) = InstallReferrerClient()
    }
}
