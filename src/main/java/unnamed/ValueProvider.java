package unnamed;

import javax.inject.Provider;

/** A Provider under the name that the generated factories use. */
public interface ValueProvider<T> extends Provider<T> {
}
