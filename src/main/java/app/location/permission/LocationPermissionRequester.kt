/*
 * Drives the location permission flow for a fragment: it checks current grants, shows rationale
 * dialogs, issues runtime requests and finally invokes the callback set through setOnComplete. The
 * host calls onResume to start or restart the flow and forwards system results to
 * handlePermissionsResult. It may also call enableGps, which reruns onResume once GPS is on. Fine
 * plus background access completes at once. Fine without background goes to decideLocationWindow,
 * where backgroundFunctionalType decides whether to ask for background access and with which
 * message. Coarse only, or nothing, opens a dialog offering a new request.
 */
package app.location.permission

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import app.extensions.checkGpsForFragment
import app.extensions.createMessageDialog
import app.extensions.handlePermanentlyDeniedPermission
import com.gardavio.artos.milchat.R

/**
 * Traffic-controller: manages the permission state machine and delegates
 * permission logic to [LocationPermissionChecker].
 */
class LocationPermissionRequester(
    private val context: Context?, // keep reference to context for Dialog + resources
    private val fragment: Fragment?, // keep reference so checks can occur safely if needed
    private val requestCode: Int,
    private val backgroundFunctionalType: BackgroundFunctionalType
) {

    /**
     * Chooses the background step: NONE completes without asking, while the other two ask for
     * background access, each with its own message text.
     */
    enum class BackgroundFunctionalType {
        NONE,
        TRACK_RECORD,
        LOCATION_BROADCAST
    }

    // Callbacks and state
    private var onComplete: (() -> Unit)? = null
    /**
     * Set just before each runtime request and cleared in onResume. The permanently denied
     * handling runs only when it is true, because a missing rationale also occurs when the user
     * was never asked in this cycle.
     */
    private var requestedPermission = false // Was the permission lastly requested

    // Permission helper
    private val permissionHelper: LocationPermissionChecker by lazy {
        // Built on first use, with the same possibly null context.
        LocationPermissionChecker(context)
    }

    /**
     * No-op action for the dialog's dismiss button.
     */
    private fun noOp() {
        // intentionally empty
    }

    /**
     * Shows location permission rationale ui
     */
    private fun showLocationRationale() {
        context?.let { ctx ->
            val message = ctx.createMessageDialog()
            message.setDialogTitle(ctx.getString(R.string.dialog_dismiss))
            message.setDescription(ctx.getString(R.string.ui_permission_location_required))
            // Confirm asks for the permissions again, while OK continues with onComplete even
            // though fine location was refused.
            message.setSecondaryButton(ctx.getString(R.string.confirm)) {
                requestFineLocation()
            }
            message.setActionButton(ctx.getString(R.string.dialog_ok)) {
                onComplete?.invoke()
            }
            message.show()
        }
    }

    // -------------------------
    // Permission request flow
    // -------------------------
    private fun requestFineLocation() {
        requestedPermission = true
        // Does nothing when fragment is null, but the flag is still set.
        fragment?.requestPermissions(
            permissionHelper.getRequiredPermissions(),
            requestCode
        )
    }

    /**
     * Decides permission rationale window.
     */
    private fun decideLocationWindow() {
        when (backgroundFunctionalType) {
            BackgroundFunctionalType.NONE -> onComplete?.invoke()
            BackgroundFunctionalType.TRACK_RECORD -> requestBackgroundAccess(R.string.ui_permission_background_track_record)
            BackgroundFunctionalType.LOCATION_BROADCAST -> requestBackgroundAccess(R.string.ui_permission_background_location_broadcast)
        }
    }

    /**
     * Show permissions rationale dialog
     */
    private fun showLocationPermissionRationale() {
        // Check was the permission set to deny
        if (fragment == null
            || (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    && !fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION))
        ) {
            // User denied and does not want to be asked again
            if (requestedPermission) {
                // With no fragment, or with no rationale offered for either permission, the
                // permanently denied handler runs only after a request in this cycle; otherwise
                // the method returns without any dialog.
                fragment?.let { handlePermanentlyDeniedPermission(it) }
            }
            return
        }

        // User denied but can be asked again -> rationale
        showSettingsRationale()
    }

    // -------------------------
    // Public delegation methods
    // -------------------------
    fun handlePermissionsResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val fineIdx = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseIdx = permissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        val backgroundIdx =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) permissions.indexOf(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) else -1

        // Results are dispatched by which permissions they contain. Any fine or coarse entry takes
        // the foreground path, while a result holding only background location, on Q or later,
        // completes the flow whatever was granted. E.g. [ACCESS_BACKGROUND_LOCATION] with [DENIED]
        // still calls onComplete.
        if (fineIdx != -1 || coarseIdx != -1) {
            handleLocationPermissionResult(
                permissions = permissions,
                grantResults = grantResults
            )
        } else if (backgroundIdx != -1) {
            onComplete?.invoke()
        }
    }

    fun onResume() {
        // Clearing the flag first means a missing rationale found right after resume is not
        // treated as a permanent denial until a new request is made.
        requestedPermission = false
        checkAndRequestPermissions()
    }

    fun enableGps(gpsLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        fragment?.let { f ->
            f.checkGpsForFragment(
                gpsLauncher = gpsLauncher,
                onGPSEnabled = { onGpsEnabledCallback() }
            )
        }
    }

    /**
     * Continues the permission flow once GPS is enabled
     */
    private fun onGpsEnabledCallback() {
        // Reruns the whole check through onResume, which also resets requestedPermission.
        onResume()
    }

    fun setOnComplete(cb: (() -> Unit)?) {
        onComplete = cb
    }

    // -------------------------
    // Request handlers
    // -------------------------
    private fun handleLocationPermissionResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Coarse alone passes this check; the fine check that follows then decides whether to show
        // the fine rationale.
        if (permissionHelper.isAnyLocationGranted(
                permissions = permissions,
                grantResults = grantResults
            )
        ) {
            handleFineLocationResult(
                permissions = permissions,
                grantResults = grantResults
            )
        } else {
            showLocationPermissionRationale()
        }
    }

    private fun handleFineLocationResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (permissionHelper.isFineLocationGranted(
                permissions = permissions,
                grantResults = grantResults
            )
        ) {
            decideLocationWindow()
        } else {
            // Check permissions rationale
            fragment?.let { f ->
                if (f.shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // The system still allows asking, so a rationale dialog is shown; with no
                    // fragment nothing happens at all.
                    showLocationRationale()
                } else {
                    // Denied permanently
                    if (requestedPermission) {
                        handlePermanentlyDeniedPermission(f)
                    }
                }
            }
        }
    }

    private fun requestBackgroundAccess(messageRes: Int) {
        // On R and later a rationale dialog may come first; below R, onComplete is called directly
        // without asking for background access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showRationaleThenRequest(
                messageRes = messageRes,
                requestCodeArg = requestCode
            ) {
                // After the rationale dialog we continue to our final gate
                onComplete?.invoke()
            }
        } else {
            // Android 10 or lower -> no extra dialog
            onComplete?.invoke()
        }
    }

    private fun checkAndRequestPermissions() {
        when {
            permissionHelper.hasAnyLocationPermission() -> {
                when {
                    permissionHelper.hasFineLocationPermission() -> {
                        // Below Q hasBackgroundPermission is true, so fine access alone completes
                        // the flow there.
                        if (permissionHelper.hasBackgroundPermission()) {
                            onComplete?.invoke()
                        } else {
                            decideLocationWindow()
                        }
                    }

                    else -> showSettingsRationale() // coarse only
                }
            }

            else -> showSettingsRationale()
        }
    }

    // -------------------------
    // Rationale dialogs
    // -------------------------
    private fun showRationaleThenRequest(
        messageRes: Int,
        requestCodeArg: Int,
        onDismiss: () -> Unit // continue flow after user acknowledges
    ) {
        // Only show once Android has told us rationale is appropriate
        val show = fragment?.shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) ?: false

        // The dialog appears only when the system allows a rationale for background location;
        // otherwise, or with a null fragment, onDismiss continues at once without a request.
        // Confirm does not call onDismiss; completion then comes through handlePermissionsResult
        // when the background result arrives.
        if (show) {
            context?.let { ctx ->
                val message = ctx.createMessageDialog()
                message.setDialogTitle(ctx.getString(R.string.dialog_dismiss))
                message.setDescription(ctx.getString(messageRes))
                message.setSecondaryButton(ctx.getString(R.string.confirm)) {
                    // Ask system for background permission
                    requestBackgroundPermission(requestCodeArg)
                }
                message.setActionButton(ctx.getString(R.string.dialog_ok)) {
                    // Continue to next gate
                    onDismiss()
                }
                message.show()
            }
        } else {
            // No rationale -> continue
            onDismiss()
        }
    }

    private fun requestBackgroundPermission(requestCode: Int) {
        // Reached only from the R-and-later branch, so the background permission list is never
        // empty here.
        fragment?.requestPermissions(
            permissionHelper.getBackgroundPermissions(),
            requestCode
        )
    }

    private fun showSettingsRationale() {
        // The dialog shows only with an attached fragment or no fragment at all; its OK button
        // just closes it without calling onComplete.
        if (fragment != null && !fragment.isAdded) return

        context?.let { ctx ->
            val message = ctx.createMessageDialog()
            message.setDialogTitle(ctx.getString(R.string.dialog_dismiss))
            message.setDescription(ctx.getString(R.string.ui_permission_location_permanently_denied))
            message.setSecondaryButton(ctx.getString(R.string.confirm)) {
                requestLocationFromSettings()
            }
            message.setActionButton(ctx.getString(R.string.dialog_ok)) {
                noOp()
            }
            message.show()
        }
    }

    private fun requestLocationFromSettings() {
        requestedPermission = true
        // The request is skipped if the fragment is missing or detached, though
        // requestedPermission is still set.
        fragment?.takeIf { it.isAdded }?.requestPermissions(
            permissionHelper.getRequiredPermissions(),
            requestCode
        )
    }
}
