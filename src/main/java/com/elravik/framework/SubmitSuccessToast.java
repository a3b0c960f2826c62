package com.elravik.framework;

import android.widget.Toast;

/**
 * Toast confirming a submit; needs the UI thread.
 */
class SubmitSuccessToast
  implements Runnable
{
  final SocialManager wrapper;

  SubmitSuccessToast(SocialManager socialManager)
  {
    wrapper = socialManager;
  }

  @Override
  public void run()
  {
    Toast.makeText(SocialManager.context, "success to submit", Toast.LENGTH_SHORT).show();
  }
}
