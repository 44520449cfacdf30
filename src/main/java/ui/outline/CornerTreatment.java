package ui.outline;

/**
 * The kind of a ShapeAppearance's corners; RoundedCornerTreatment is the rounded kind.
 */
class CornerTreatment {
}
