package unnamed;

/** What StatusParcelCreator reads: a status code and its details. */
public final class StatusParcel {
    public final int statusCode;
    public final StatusDetails details;

    /**
     * Both fields are final and set only here.
     */
    public StatusParcel(int statusCode, StatusDetails details) {
        this.statusCode = statusCode;
        this.details = details;
    }
}
