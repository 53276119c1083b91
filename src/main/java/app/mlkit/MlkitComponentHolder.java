/*
 * Keeps the given MlkitComponent and a value obtained from V_2.b with the "common" argument, both
 * fixed once at construction.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_common.M_2;
import com.google.android.gms.internal.mlkit_common.V_2;

import component.MlkitComponent;

public final class MlkitComponentHolder {
	
	private final MlkitComponent component;
	
	private final M_2 logger;
	
	public MlkitComponentHolder(final MlkitComponent component) {
		final M_2 logger = V_2.b(
			"common"
		);
		this.component = component;
		this.logger = logger;
	}
	
}
