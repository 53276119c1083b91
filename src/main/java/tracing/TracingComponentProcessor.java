package tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the factory of every named component so that creating the component is recorded as a
 * trace section carrying the component's name.
 */
public class TracingComponentProcessor implements ComponentRegistrarProcessor {
  /**
   * Returns the registrar's components in their original order. Components with a null name are
   * passed through unchanged.
   */
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> list = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String name = component.getName();
      if (name != null) {
        @SuppressWarnings("unchecked")
        Component<Object> named = (Component<Object>) component;
        // The try/finally closes the section even when the factory throws, so begin and end calls
        // stay paired.
        component = named.withFactory(container -> {
          try {
            TraceHelper.beginSection(name);
            return named.getFactory().create(container);
          } finally {
            TraceHelper.endSection();
          }
        });
      }
      list.add(component);
    }
    return list;
  }
}
