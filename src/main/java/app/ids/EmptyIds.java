/*
 * Declares no fields or methods; it is final, so nothing can extend it.
 */
package app.ids;

public final class EmptyIds {
	
}
