/*
 * Plain data holder with public mutable fields for a share code and its enabled flag.
 */
package kit.core.component.data;

/**
 * The member's share settings from the binduser answer.
 */
public class UserProfile {

    public boolean shareCodeEnabled;
    public String shareCode;
}
