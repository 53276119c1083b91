/*
 * Install request carrying a non-empty list of API handles and an optional listener and executor.
 * Builder gathers APIs through addApi and hands its own list to the package-private constructor,
 * so builder and request share that list.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.q_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ModuleInstallRequest {

    private final List<e_2> apis;
    private final InstallListener listener;
    private final Executor executor;

    public List<e_2> getApis() {
        return apis;
    }

    public InstallListener getListener() {
        return listener;
    }

    public Executor getExecutor() {
        return executor;
    }

    ModuleInstallRequest(
            List<e_2> apis,
            InstallListener listener,
            Executor executor,
            boolean userApprovedDownload,
            CursorHelper internal) {
        // The messages mark the required cases: a null or empty list, and an executor given
        // without a listener; a build with no addApi call meets the empty case.
        q_2.m(apis, "APIs must not be null.");
        q_2.b(!apis.isEmpty(), "APIs must not be empty.");
        if (executor != null) {
            q_2.m(listener, "Listener must not be null when listener executor is set.");
        }
        this.apis = apis;
        this.listener = listener;
        this.executor = executor;
    }

    public static class Builder {
        private final List<e_2> apis = new ArrayList<>();
        private InstallListener listener;
        private Executor executor;

        public Builder addApi(e_2 api) {
            apis.add(api);
            return this;
        }

        /**
         * Builder has no setter for listener or executor, so both reach the constructor as null.
         */
        public ModuleInstallRequest build() {
            return new ModuleInstallRequest(
                    apis, listener, executor, /* userApprovedDownload= */ true, /* internal= */ null);
        }
    }
    /** Create and return a new builder for a module install request. */
    public static ModuleInstallRequest.Builder builder() {
        return new ModuleInstallRequest.Builder();
    }
}
