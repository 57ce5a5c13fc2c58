// Stand-in for Firestore: field f of document c/d is system property "c/d.f".
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class FirebaseFirestore {
    fun collection(name: String) = CollectionReference(name)

    companion object {
        fun getInstance() = FirebaseFirestore()
    }
}

class CollectionReference(private val path: String) {
    fun document(name: String) = DocumentReference("$path/$name")
}

class DocumentReference(private val path: String) {
    fun get() = Task(DocumentSnapshot(path))
}

class DocumentSnapshot(private val path: String) {
    /**
     * Strings "true" or "false" become Booleans; Firestore returns the stored type.
     */
    fun get(field: String): Any? = System.getProperty("$path.$field")?.let { it.toBooleanStrictOrNull() ?: it }
}
