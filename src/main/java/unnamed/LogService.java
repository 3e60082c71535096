package unnamed;

/** One of the services that a ServiceRegistry supplies. */
public interface LogService {
}
