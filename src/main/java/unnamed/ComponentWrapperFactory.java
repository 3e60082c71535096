package unnamed;

import java.util.function.Supplier;

public final class ComponentWrapperFactory implements Supplier {
  private final ValueProvider<CoreComponent> dependencyProvider;

  private ComponentWrapperFactory(ValueProvider<CoreComponent> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ComponentWrapperFactory create(ValueProvider<CoreComponent> dependencyProvider) {
    return new ComponentWrapperFactory(dependencyProvider);
  }

  @Override
  public Object get() {
    // Each call fetches the dependency again and wraps it in a new ComponentWrapper.
    CoreComponent dependency = dependencyProvider.get();
    return new ComponentWrapper(dependency);
  }
}
