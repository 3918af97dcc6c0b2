/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.camera.list;

class PlaceholderJ {}
