/*
 * Declares an empty type with no fields or methods.
 */
package kit.core.component.session;

public class UserSession {
}
