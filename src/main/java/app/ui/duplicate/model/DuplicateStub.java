/*
 * Declares a public class in the duplicate model package that has no fields, constructors or
 * methods of its own.
 */
package app.ui.duplicate.model;

public class DuplicateStub {
}
