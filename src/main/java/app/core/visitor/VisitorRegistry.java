/*
 * Holds one shared Visitor that does nothing. get never reads the name, so any name, including
 * null, returns that same instance.
 */
package app.core.visitor;

/**
 * Named hooks for other modules; none is registered in this app, so every name gives a visitor
 * that does nothing.
 */
public class VisitorRegistry {

    public interface Visitor {
        void visit();
    }

    private static final Visitor NONE = () -> {
    };

    public static Visitor get(String name) {
        return NONE;
    }
}
