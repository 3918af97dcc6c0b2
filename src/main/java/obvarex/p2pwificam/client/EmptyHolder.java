/*
 * Package-private class with no fields or methods, holding no state.
 */
package obvarex.p2pwificam.client;

class EmptyHolder {
}
