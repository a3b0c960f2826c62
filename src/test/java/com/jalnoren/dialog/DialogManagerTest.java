/*
 * Robolectric tests for the DialogManager dialogs and DownloadDialog, run on a fresh Activity set
 * as both the current and the main activity. shown drains the main looper and returns the latest
 * dialog. click taps a button and drains again so work posted by the handler runs. Outcomes are
 * read from CallNative.notifications for messages to the game, the application shadow for started
 * intents, and ShadowProcess for a killed process.
 */
package com.jalnoren.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.plugin.bbada000.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    private App app;
    private Activity activity;

    @Before
    public void setUp() {
        app = App.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.currentActivity = activity;
        app.mainActivity = activity;
        // notifications is static and outlives each test, so it is emptied here.
        CallNative.notifications.clear();
    }

    /**
     * Drains the looper first so a dialog shown through a post exists before the latest one is
     * fetched.
     */
    private AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageShowsTextAndCloses() {
        DialogManager.showMessage("hello", "OK");
        AlertDialog dialog = shown();
        assertEquals("hello", shadowOf(dialog).getMessage());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // A plain message dialog sends nothing to the game.
        assertTrue(CallNative.notifications.isEmpty());
    }

    @Test
    public void confirmTellsTheGameUnlessCallbacksAreOff() {
        DialogManager.showConfirmDialog("sure?", "no", "yes");
        click(shown(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("[DIALOG_CONFIRM_CBK]", CallNative.notifications.toString());

        // With nativeCallbackDisabled set, the second confirm sends nothing, so the count stays at
        // the single callback from the first dialog.
        app.nativeCallbackDisabled = true;
        DialogManager.showConfirmDialog("sure?", "no", "yes");
        click(shown(), AlertDialog.BUTTON_POSITIVE);
        // Reset before the assertion so the shared App instance does not carry the flag into other
        // tests.
        app.nativeCallbackDisabled = false;
        assertEquals(1, CallNative.notifications.size());
    }

    @Test
    public void layoutDialogConfirmsToTheGameAndNegativeStaysSilent() {
        DialogManager.showLayoutDialog(new LinearLayout(activity), "pick", "no", "yes");
        // The negative button sends nothing; only the positive button sends DIALOG_CONFIRM_CBK.
        click(shown(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(CallNative.notifications.isEmpty());
        DialogManager.showLayoutDialog(new LinearLayout(activity), "pick", "no", "yes");
        click(shown(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("[DIALOG_CONFIRM_CBK]", CallNative.notifications.toString());
    }

    @Test
    public void messageDialogOpensItsTarget() {
        DialogManager.showMessageDialog("update?", "go", "com.example.game", "later");
        click(shown(), AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The third argument becomes the id in a market details URI.
        assertEquals("market://details?id=com.example.game", intent.getDataString());
    }

    @Test
    public void quitYesExitsTheApp() {
        DialogManager.showQuitDialog();
        AlertDialog dialog = shown();
        // The expected text is looked up by name from the app's string resources.
        assertEquals(app.getString(app.getResources().getIdentifier("quitOrReturn", "string", app.getPackageName())), shadowOf(dialog).getMessage());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Yes finishes the activity and also kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void invokeDialogShowsTheGroupAndJoins() {
        DialogManager.showInvokeDialog();
        Dialog dialog = shown();
        String content = ((TextView) dialog.findViewById(ResourceIds.Id.bb_custom_dialog_invoke_textview_content)).getText().toString();
        // The text includes the group number followed by a line break.
        assertTrue(content.contains("123456789\n"));
        dialog.findViewById(ResourceIds.Id.bb_custom_dialog_invoke_btn_invoke).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://jq.qq.com/?_wv=1027&k=GROUPKEY", shadowOf(app).getNextStartedActivity().getDataString());
    }

    private void setWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Off sets no active network at all, rather than a mobile one.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void downloadStartsOnlyOverWifi() {
        Dialog dialog = new DownloadDialog("com.example.game", "Game", "http://127.0.0.1/game.apk", "", "tag").show();
        setWifi(false);
        dialog.findViewById(ResourceIds.Id.bb_custom_dialog_exit_image_button).performClick();
        // Without wifi the tap leaves the dialog open and starts nothing, so the next started
        // activity is null.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        setWifi(true);
        dialog.findViewById(ResourceIds.Id.bb_custom_dialog_exit_image_button).performClick();
        assertFalse(dialog.isShowing());
        // With wifi the same tap closes the dialog and opens the apk URL.
        assertEquals("http://127.0.0.1/game.apk", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadLaterExits() {
        Dialog dialog = new DownloadDialog("k", "Game", "http://127.0.0.1/game.apk", "", "tag").show();
        // Choosing to exit closes the dialog and kills the process.
        dialog.findViewById(ResourceIds.Id.bb_custom_dialog_exit_btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
