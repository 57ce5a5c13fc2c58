// Stand-in for Facebook's deferred app links: property "deferred.link".
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData(val targetUri: Uri) {

    interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        /**
         * Calls back at once, unlike Facebook's asynchronous fetch.
         */
        fun fetchDeferredAppLinkData(context: Context, handler: CompletionHandler) =
            handler.onDeferredAppLinkDataFetched(System.getProperty("deferred.link")?.let { AppLinkData(Uri.parse(it)) })
    }
}
