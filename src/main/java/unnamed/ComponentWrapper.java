package unnamed;

/** Wraps the CoreComponent that ComponentWrapperFactory provides. */
public final class ComponentWrapper {
    public final CoreComponent component;

    /**
     * The field is final, so the component never changes after construction.
     */
    public ComponentWrapper(CoreComponent component) {
        this.component = component;
    }
}
