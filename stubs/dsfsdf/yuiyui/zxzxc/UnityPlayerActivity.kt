// Stand-in for the Unity game's activity: a plain Activity, no engine.
package dsfsdf.yuiyui.zxzxc

import android.app.Activity

class UnityPlayerActivity : Activity()
