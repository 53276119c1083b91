/*
 * Firebase component factory that resolves ComponentContext and returns a new MlkitComponentHolder
 * built from it, the type that TaskSetFactory's registration refers to.
 */
package app.components;

import app.common.ComponentContext;
import app.mlkit.MlkitComponentHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TokenProviderFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        return new MlkitComponentHolder(container.get(ComponentContext.class));
    }
}
