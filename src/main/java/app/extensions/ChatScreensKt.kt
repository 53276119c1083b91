package app.extensions

import androidx.fragment.app.Fragment
import com.gardavio.artos.milchat.flow.activity.main.MainActivity

/** Opens a screen over the current one (group members, member lists), back to it on Back. */
fun MainActivity.openLocationSettings(screen: Fragment) = openFragment(screen, addToBackStack = true)
