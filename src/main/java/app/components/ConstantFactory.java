/*
 * Firebase component factory that hands the container a ServiceBackend built by its static create
 * method, reading no other components.
 */
package app.components;

import app.common.ServiceBackend;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConstantFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        return ServiceBackend.create();
    }
}
