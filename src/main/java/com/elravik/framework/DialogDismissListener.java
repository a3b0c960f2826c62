/*
 * Ok-button handler for MessageDialogTask's dialog; onClick does nothing, so the dialog simply
 * closes on press.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final MessageDialogTask task;

  DialogDismissListener(MessageDialogTask task)
  {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
