/*
 * Activity tagged with ViewName, whose value "Home" names this screen's view.
 */
package com.example;

import android.app.Activity;
import com.weldano.tracker.android.annotation.ViewName;

@ViewName("Home")
public class MainActivity extends Activity {
    @Override
    protected void onResume() {
        // Activity requires this call; omitting it throws SuperNotCalledException.
        super.onResume();
    }
}
