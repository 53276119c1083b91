/*
 * Helpers for fragment navigation in the main and onboarding activities, for opening this app's
 * system settings page, and for checking that device location settings suit a high-accuracy
 * request. showFragment goes through commitFragment, which replaces the main container and always
 * pushes a back-stack entry; popAllBackStack removes those entries. The two location checks ask
 * the Play services settings client. On a resolvable failure they show the system's enable dialog,
 * through startResolutionForResult with a request code or through an ActivityResultLauncher.
 * Otherwise a message dialog links to the location settings screen.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity

/**
 * reverse picks the sliding MOVE animations; otherwise the swap is not animated.
 */
fun MainActivity.showFragment(newFragment: Fragment, reverse: Boolean = false) {
    if (reverse) commitFragment(this, newFragment, TransitionStyle.MOVE)
    else commitFragment(this, newFragment, TransitionStyle.NONE)
}

/**
 * Yields null when the fragment is detached, since activity is then null, or when another activity
 * hosts it.
 */
fun Fragment.mainActivity(): MainActivity? {
    val activity = this.activity
    return if (activity !is MainActivity) null else activity
}

fun Fragment.getOnboardingActivity(): OnboardingNavigationActivity? {
    val activity = this.activity
    return if (activity !is OnboardingNavigationActivity) null else activity
}

/**
 * The range end is read once before looping, and each immediate pop runs synchronously, so every
 * entry present at the start is popped.
 */
fun MainActivity.popAllBackStack() {
    for (i in 0 until supportFragmentManager.backStackEntryCount)
        supportFragmentManager.popBackStackImmediate()
}

fun Context.openAppSettings() {
    val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // The package name is written out as a literal, not read from the context.
    i.data = Uri.fromParts("package", "com.gardavio.artos.milchat", null)
    startActivity(i)
}

/**
 * Opens the same screen as openAppSettings, but through Fragment.startActivity, which throws if
 * the fragment is not attached to a host.
 */
fun Fragment.openAppSettingsFromFragment() {
    val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    i.data = Uri.fromParts("package", "com.gardavio.artos.milchat", null)
    startActivity(i)
}

fun Activity.showLocationDisabledDialog() {
    createMessageDialog().apply {
        val locationServicesString = this@showLocationDisabledDialog.getString(R.string.location_services_disabled)
        setDialogTitle(locationServicesString)
        val enableASAPString = this@showLocationDisabledDialog.getString(R.string.enable_location_settings_asap)
        setDescription(enableASAPString)
        val enableString = this@showLocationDisabledDialog.getString(R.string.activate_)
        // Only the secondary button is set; tapping it opens the system location sources screen
        // through the dialog's own context.
        setSecondaryButton(enableString) {
            this.context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }.show()
}

/**
 * Location was denied for good, so Android will not ask again: a dialog offers the app's settings,
 * where it can still be granted. A detached fragment shows nothing.
 */
fun handlePermanentlyDeniedPermission(fragment: Fragment) {
    val context = fragment.context ?: return
    context.createMessageDialog().apply {
        setDialogTitle(context.getString(R.string.dialog_dismiss))
        setDescription(context.getString(R.string.ui_permission_location_permanently_denied))
        setSecondaryButton(context.getString(R.string.activate_)) {
            // Runs through the fragment at tap time, so the fragment must still be attached when
            // the button is pressed.
            fragment.openAppSettingsFromFragment()
        }
    }.show()
}

fun OnboardingNavigationActivity?.navigateTo(
    fragmentID: Int,
    bundle: Bundle? = null
) {
    // A null receiver makes this do nothing, because getNavController then yields null.
    val controller = getNavController()
    controller?.navigate(fragmentID, bundle)
}

val Fragment.isLandscape: Boolean
    get() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> return true
            Configuration.ORIENTATION_PORTRAIT -> return false
            else -> return resources.configuration.screenWidthDp >= resources.configuration.screenHeightDp
        }
    }

private fun commitFragment(activity: MainActivity, fragment: Fragment, transitionStyle: TransitionStyle) {
    // Only a transaction on an empty back stack gets the "main" name and tag
    var addToStack: String? = "main"
    if (activity.supportFragmentManager.backStackEntryCount != 0) addToStack = null

    // Every transaction is added to the back stack, so Back returns to the previous fragment.
    // commit is asynchronous and throws if the activity state is already saved.
    activity.supportFragmentManager
        .beginTransaction()
        .addToBackStack(addToStack).apply {
            when (transitionStyle) {
                TransitionStyle.NONE -> { }
                TransitionStyle.MOVE -> {
                    // Arguments are enter, exit, pop-enter and pop-exit in that order: slow
                    // animations going forward, short ones when popping back.
                    setCustomAnimations(
                        R.anim.fragment_in_slow,
                        R.anim.fragment_out_slow,
                        R.anim.fragment_in_short,
                        R.anim.fragment_out_short
                    )
                }
                // Only showFragment calls this, and it passes NONE or MOVE, so FADE is never
                // used.
                TransitionStyle.FADE -> {
                    setCustomAnimations(
                        R.anim.fragment_in_slow,
                        R.anim.fragment_in_fast,
                        R.anim.fragment_out_fast,
                        R.anim.fragment_out_short
                    )
                }
            }
        }
        .replace(R.id.activity_main_container, fragment, addToStack)
        .commit()
}


fun Activity.checkLocationSettings2(requestCode: Int, onGpsEnabled: (() -> Unit)? = null) {
    // The request only describes the wanted accuracy and intervals for the settings check, 30000
    // ms with updates at least 5000 ms apart; no updates are started here.
    val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 30000).setMinUpdateIntervalMillis(5000).build()
    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)
    val settingsClient = LocationServices.getSettingsClient(this)
    val task = settingsClient.checkLocationSettings(builder.build())

    // onGpsEnabled fires only when settings already suffice; listeners run on the main thread once
    // the task completes.
    task.addOnSuccessListener { onGpsEnabled?.invoke() }

    task.addOnFailureListener { exception ->
        if (exception is ResolvableApiException) {
            // The system dialog's outcome returns to this activity's onActivityResult under
            // requestCode, not to onGpsEnabled.
            try {
                // Show the dialog by calling startResolutionForResult().
                exception.startResolutionForResult(this, requestCode)
            } catch (sendEx: IntentSender.SendIntentException) {
                sendEx.printStackTrace()
                // If the resolution cannot be launched, the manual dialog pointing to location
                // settings is shown instead.
                showLocationDisabledDialog()
            }
        } else {
            // Failures that cannot be resolved in-app go straight to the manual dialog.
            showLocationDisabledDialog()
        }
    }

}

/**
 * Does nothing when the fragment is detached; a resolution result still arrives at the activity,
 * not at this fragment.
 */
fun Fragment.checkLocationSettingsForFragment(requestCode: Int, onGpsEnabled: (() -> Unit)? = null) {
    val activity = this.activity
    if (activity != null) {
        activity.checkLocationSettings2(requestCode, onGpsEnabled)
    }
}

/**
 * The resolution dialog's result goes to the callback registered with gpsLauncher, so onGPSEnabled
 * runs only when settings were already satisfied.
 */
fun Fragment.checkGpsForFragment(
    gpsLauncher: ActivityResultLauncher<IntentSenderRequest>,
    onGPSEnabled: () -> Unit,
) {
    // A detached fragment has no context, so the check is skipped entirely.
    val context = this.context ?: return
    val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 30000).setMinUpdateIntervalMillis(5000).build()
    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)
    val settingsClient = LocationServices.getSettingsClient(context)
    val task = settingsClient.checkLocationSettings(builder.build())

    task.addOnSuccessListener { onGPSEnabled() }

    task.addOnFailureListener { exception ->
        if (exception is ResolvableApiException) {
            try {
                // Wraps the resolution PendingIntent so the registered launcher receives the
                // outcome.
                gpsLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
                // The activity is read again at callback time, since the fragment may have
                // detached while the check ran; then no dialog is shown.
                val activity = this.activity
                if (activity != null) {
                    activity.showLocationDisabledDialog()
                }
            }
        } else {
            val activity = this.activity
            if (activity != null) {
                activity.showLocationDisabledDialog()
            }
        }
    }
}


/**
 * Navigation.findNavController throws IllegalStateException when no controller is set at that id;
 * only a null receiver gives null.
 */
fun OnboardingNavigationActivity?.getNavController() =
    this?.let { androidx.navigation.Navigation.findNavController(it, R.id.onboarding_fragment_host_container) }
