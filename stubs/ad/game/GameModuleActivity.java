package ad.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the outside game-module page that the SDK opens (the game module is not rebuilt):
 * a plain page that names the module it was opened for (extra "key").
 */
public class GameModuleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("game module: " + getIntent().getStringExtra("key"));
        setContentView(text);
    }
}
