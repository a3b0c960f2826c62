/*
 * Shows a short "success to share" toast, then reports result 0 with the SharedText share
 * parameter.
 */
package com.elravik.framework;

import android.widget.Toast;

import java.util.Hashtable;

class ShareToastTask
  implements Runnable
{
  final Hashtable params;
  final ShareManager manager;

  ShareToastTask(ShareManager shareManager, Hashtable shareParams)
  {
    manager = shareManager;
    params = shareParams;
  }

  @Override
  public void run()
  {
    Toast.makeText(ShareManager.context, "success to share", Toast.LENGTH_SHORT).show();
    // Hashtable.get yields null when SharedText is absent, so null is reported.
    ShareManager.notifyShareResult(0, (String)params.get("SharedText"));
  }
}
