package unnamed;

/** The sign-in options of a client; DEFAULT asks for nothing beyond the basics. */
public final class SignInOptions {
    /**
     * The instance is shared and has no fields, so one object serves every caller.
     */
    public static final SignInOptions DEFAULT = new SignInOptions();
}
