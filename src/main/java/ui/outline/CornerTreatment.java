package ui.outline;

/**
 * How a corner of a ShapeAppearance is drawn; this base draws it square-cut, subclasses round it.
 */
class CornerTreatment {
}
