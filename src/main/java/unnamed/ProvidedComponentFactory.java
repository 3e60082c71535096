/*
 * A Supplier that builds a new ProvidedComponent on each get; create returns the instance held by
 * the holder class.
 */
package unnamed;

import java.util.function.Supplier;

public final class ProvidedComponentFactory implements Supplier {
  @Override
  public final Object get() {
    return new ProvidedComponent();
  }

  public static ProvidedComponentFactory create() {
    return ProvidedComponentFactoryHolder.getInstance();
  }
}
