// Stand-in for AndroidX AppCompat: a plain Activity.
package androidx.appcompat.app

import android.app.Activity

open class AppCompatActivity : Activity()
