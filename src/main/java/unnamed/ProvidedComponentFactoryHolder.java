package unnamed;

/** Holds the one ProvidedComponentFactory that ProvidedComponentFactory.create hands out. */
public final class ProvidedComponentFactoryHolder {
    /**
     * Created when the holder class is first loaded, so every caller of getInstance gets this same
     * factory.
     */
    private static final ProvidedComponentFactory INSTANCE = new ProvidedComponentFactory();

    private ProvidedComponentFactoryHolder() {
    }

    public static ProvidedComponentFactory getInstance() {
        return INSTANCE;
    }
}
