/*
 * Callback that receives a rollout id and an f_2 state object.
 */
package app.rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.f_2;

public interface RolloutsStateListener {
    void onRolloutsStateChanged(String rolloutId, f_2 rolloutsState);
}
