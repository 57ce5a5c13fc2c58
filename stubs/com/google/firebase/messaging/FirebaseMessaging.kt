// Stand-in for Firebase Cloud Messaging: keeps the subscribed topics.
package com.google.firebase.messaging

object FirebaseMessaging {

    val topics = mutableSetOf<String>()

    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    fun getInstance() = this
}
