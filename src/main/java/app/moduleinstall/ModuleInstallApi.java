package app.moduleinstall;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.tasks.j_2;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public interface ModuleInstallApi {
  /**
   * Varargs, so any number of APIs, including none, can be checked in one call.
   */
  j_2<AvailabilityResponse> checkAvailability(e_2... apis);

  /** Asynchronously requests modules to be installed based on the provided request. */
  @ResultIgnorabilityUnspecified
  j_2<InstallStatus> install(ModuleInstallRequest request);
}
