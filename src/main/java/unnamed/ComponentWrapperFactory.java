/*
 * Raw Supplier that, on each get(), reads a CoreComponent from the provider and wraps it in a new
 * ComponentWrapper; the private constructor leaves create as the only way in.
 */
package unnamed;

import java.util.function.Supplier;

import javax.inject.Provider;

public final class ComponentWrapperFactory implements Supplier {
  private final Provider<CoreComponent> dependencyProvider;

  private ComponentWrapperFactory(Provider<CoreComponent> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ComponentWrapperFactory create(Provider<CoreComponent> dependencyProvider) {
    return new ComponentWrapperFactory(dependencyProvider);
  }

  @Override
  public Object get() {
    return new ComponentWrapper(dependencyProvider.get());
  }
}
