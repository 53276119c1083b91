/*
 * Firebase component factory that resolves ComponentContext from the container and passes it to
 * the new MlKitModelPaths it returns.
 */
package app.components;

import app.common.ComponentContext;
import app.model2.MlKitModelPaths;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SessionProviderFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        return new MlKitModelPaths(container.get(ComponentContext.class));
    }
}
