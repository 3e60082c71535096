package unnamed;

/** A range from a value of type F to a value of type S, as a PanelItem reports its ranges. */
public final class Range<F, S> {
}
