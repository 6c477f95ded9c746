/*
 * Holds the app-wide update checker, the default implementation unless code reassigns the public
 * static field.
 */
package k.a.e.update;

import k.a.e.update.impl.DefaultUpdateChecker;

public class UpdateManager {
    public static UpdateChecker checker;
    static {
        checker = new DefaultUpdateChecker();
    }

    public static UpdateChecker getChecker() {
        return checker;
    }
}
