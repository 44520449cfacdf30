package ui.outline;

/**
 * A corner drawn as a quarter circle of the corner's size.
 */
class RoundedCornerTreatment extends CornerTreatment {
}
