/**
 * Empty package-private class declaring no fields, constructors or methods.
 */
class CircularLite$1 {
}
