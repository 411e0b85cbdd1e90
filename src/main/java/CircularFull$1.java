/**
 * Empty package-private class declaring no fields, constructors or methods.
 */
class CircularFull$1 {
}
