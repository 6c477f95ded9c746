/*
 * Process-wide holder of the current user's profile, reached through one eagerly created instance.
 * The profile stays null until setProfile is called.
 */
package kit.core.component.data;

public class UserCache {

    private static final UserCache INSTANCE = new UserCache();

    private UserProfile profile;

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }
}
