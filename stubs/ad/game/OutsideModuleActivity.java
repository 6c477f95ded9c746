/*
 * Plain stand-in for the outside module pages that the SDK opens by name (the Dy game and task
 * module, the Xiqu task wall, plugins; those SDKs are not rebuilt). It is NOT those SDKs: written
 * from this project's callers only. A plain page that names the module it was opened for (extra
 * "module") and its argument (extra "extra").
 */
package ad.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OutsideModuleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("module: " + getIntent().getStringExtra("module") + " " + getIntent().getStringExtra("extra"));
        setContentView(text);
    }
}
