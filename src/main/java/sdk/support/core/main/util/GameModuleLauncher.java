package sdk.support.core.main.util;

import android.app.Activity;
import android.content.Intent;

import ad.game.GameModuleActivity;

/**
 * Opens the SDK's modules.
 */
public class GameModuleLauncher {

    /**
     * Opens the game module for the key; the caller has checked that a member is logged in.
     */
    public static void launch(Activity activity, String gameModuleKey) {
        activity.startActivity(new Intent(activity, GameModuleActivity.class).putExtra("key", gameModuleKey));
    }
}
