/*
 * Shows an alert dialog whose title and message are names looked up as "string" resources through
 * SocialManager.getResourceId, with an Ok button handled by DialogDismissListener.
 */
package com.elravik.framework;

import android.app.AlertDialog;

final class MessageDialogTask
  implements Runnable
{
  final String message;
  final String title;

  MessageDialogTask(String title, String message)
  {
    this.title = title;
    this.message = message;
  }

  @Override
  public final void run()
  {
    new AlertDialog.Builder(SocialManager.context).setTitle(SocialManager.getResourceId(title, "string")).setMessage(SocialManager.getResourceId(message, "string")).setPositiveButton("Ok", new DialogDismissListener(this)).create().show();
  }
}
