package unnamed;

/** A background drawable that draws its own shape and elevation shadow. */
public interface ShapeBackground {
}
