package unnamed;

/** Receives the server's answer to a RestClient request. */
public interface ResponseHandler {
}
