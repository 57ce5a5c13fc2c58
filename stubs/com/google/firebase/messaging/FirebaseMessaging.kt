// Stand-in for Firebase Cloud Messaging: keeps the subscribed topics.
package com.google.firebase.messaging

class FirebaseMessaging {

    val topics = mutableSetOf<String>()

    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()
        fun getInstance() = instance
    }
}
