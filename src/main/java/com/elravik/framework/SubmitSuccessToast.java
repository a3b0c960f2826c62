/*
 * Runnable that shows a short "success to submit" toast using the shared SocialManager.context.
 */
package com.elravik.framework;

import android.widget.Toast;

class SubmitSuccessToast
  implements Runnable
{
  final SocialManager manager;

  SubmitSuccessToast(SocialManager socialManager)
  {
    manager = socialManager;
  }

  @Override
  public void run()
  {
    Toast.makeText(SocialManager.context, "success to submit", Toast.LENGTH_SHORT).show();
  }
}
