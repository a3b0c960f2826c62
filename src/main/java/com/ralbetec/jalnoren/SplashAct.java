/*
 * Launches Main with the IS_FROM_WONDERLAND flag and finishes at once; when App already has a
 * current activity it finishes without launching anything, leaving the running game in place.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.app.App;

public class SplashAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        if (App.getInstance().currentActivity != null) {
            finish();
        } else {
            App.getInstance().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("IS_FROM_WONDERLAND", App.getInstance().isFromWonderland);
            startActivity(intent);
            finish();
        }
    }
}
