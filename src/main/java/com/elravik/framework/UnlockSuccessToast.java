/*
 * Runnable that shows a short "success to unlock" toast using the shared SocialManager.context.
 */
package com.elravik.framework;

import android.widget.Toast;

class UnlockSuccessToast
  implements Runnable
{
  final SocialManager manager;

  UnlockSuccessToast(SocialManager socialManager)
  {
    manager = socialManager;
  }

  @Override
  public void run()
  {
    Toast.makeText(SocialManager.context, "success to unlock", Toast.LENGTH_SHORT).show();
  }
}
