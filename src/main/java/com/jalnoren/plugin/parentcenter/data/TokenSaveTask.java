/*
 * Runs on the default pool when the manager has no usable saved object. If
 * tokenClient.if_().for_() is true, it calls try__2() twice, saves each result through
 * saveAccessToken, and stores the second result's do__3() as accessToken. Any exception leaves
 * accessToken unchanged.
 */
package com.jalnoren.plugin.parentcenter.data;

class TokenSaveTask implements Runnable {
   final AccessTokenManager owner;

   TokenSaveTask(AccessTokenManager manager) {
      owner = manager;
   }

   public void run() {
      if(owner.tokenClient.if_().for_()) {
         com.c.a.a.a.c.a_2 platform = owner.tokenClient.try__2();
         owner.saveAccessToken(platform);
         com.c.a.a.a.c.a_2 payloadInfo = owner.tokenClient.try__2();
         owner.saveAccessToken(payloadInfo);
         try {
            owner.accessToken = payloadInfo.do__3();
         } catch (Exception ignored) {
            return;
         }
      }

   }
}
