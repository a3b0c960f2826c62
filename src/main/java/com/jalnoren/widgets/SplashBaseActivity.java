/*
 * Launch base that closes itself when it is not the first activity in its task. Otherwise it
 * copies the IS_FROM_WONDERLAND intent extra (false when absent) into App's shared field and then
 * calls the subclass hook onWonderlandChecked, so the hook can read that field.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.jalnoren.app.App;

public abstract class SplashBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            finish();
        } else {
            App.get().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
            Log.e("Test", "SplashAct isFromWonderland:" + App.get().isFromWonderland);
            onWonderlandChecked();
        }
    }

    protected abstract void onWonderlandChecked();

}
