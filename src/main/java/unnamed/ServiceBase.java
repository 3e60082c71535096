package unnamed;

/** The base of the service holders. */
public abstract class ServiceBase {
}
