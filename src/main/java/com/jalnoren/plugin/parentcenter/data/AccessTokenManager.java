/*
 * Lazily creates one shared instance. On construction it reads a serialized com.c.a.a.a.c.a_2
 * object from accessToken.o under the data path, builds tokenClient from that object and the
 * client credentials, and then either keeps the object's do__3() value as accessToken or hands a
 * TokenSaveTask to the default thread pool. TokenSaveTask writes its results back through
 * saveAccessToken and sets accessToken, so accessToken can stay null until that background task
 * finishes. The instance also owns a lazily built DiskCache in the app cache directory, which the
 * static containsKey lookup queries.
 */
package com.jalnoren.plugin.parentcenter.data;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.plugin.cache.DiskCache;
import com.jalnoren.plugin.cache.FileUtils;
import com.jalnoren.plugin.parentcenter.utils.PathUtils;
import com.jalnoren.download.ThreadPoolHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AccessTokenManager {
   /**
    * Volatile together with the double-checked locking in getInstance, so a thread that reads a
    * non-null value also sees the fully constructed manager.
    */
   private static volatile AccessTokenManager mInstance;
   /**
    * Assigned once in the static block. File paths are formed by plain string concatenation, so
    * the value needs a trailing separator for accessToken.o to land inside this directory.
    */
   private static final String dataDir;
   private DiskCache diskCache;
   private final String clientId;
   private final String clientSecret;
   com.c.a.a.a.b.h tokenClient;
   String accessToken;

   /**
    * The unsynchronized check skips the lock once the instance exists. The second check inside the
    * lock stops two threads that both passed the first check from each constructing a manager.
    */
   public static AccessTokenManager getInstance() {
      if(mInstance == null) {
         synchronized(AccessTokenManager.class) {
            if(mInstance == null) {
               mInstance = new AccessTokenManager();
            }
         }
      }

      return mInstance;
   }

   private AccessTokenManager() {
      clientId = "YOUR_CLIENT_ID";
      clientSecret = "YOUR_CLIENT_SECRET";
      // Runs on whichever thread first calls getInstance, so that call does the token file read
      // synchronously.
      this.loadAccessToken();
   }

   public static DiskCache getDiskCache() {
      return getInstance().obtainDiskCache();
   }

   /**
    * Looks the key up with an empty second argument. The first call builds the disk cache.
    * VideoDialog and its listeners pass ad ids here to decide whether a video can play without a
    * network.
    */
   public static boolean containsKey(String adId) {
      return getInstance().obtainDiskCache().contains(adId, "");
   }

   public static com.c.a.a.a.b.h getTokenClient() {
      return getInstance().peekTokenClient();
   }

   /**
    * Builds the cache on the first call and returns the same object afterwards.
    */
   private DiskCache obtainDiskCache() {
      return this.diskCache == null?(this.diskCache = this.buildDiskCache()):this.diskCache;
   }

   private DiskCache buildDiskCache() {
      // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cap.
      return (new DiskCache.Builder(App.get())).setCacheDir(this.getCacheDir(App.get())).setMaxSize(10485760L).build();
   }

   private File getCacheDir(Context context) {
      return FileUtils.getCacheDir(context);
   }

   private com.c.a.a.a.b.h peekTokenClient() {
      return this.tokenClient;
   }

   /**
    * tokenClient is created even when nothing was read, so peekTokenClient returns non-null once
    * construction completes; a null saved object is what triggers the background task.
    */
   private void loadAccessToken() {
      com.c.a.a.a.c.a_2 platform = this.readAccessTokenFile();
      this.tokenClient = new com.c.a.a.a.b.h(this.clientId, this.clientSecret, platform);
      long currentTimestamp = System.currentTimeMillis();
      // Fetch and store a new token in the background when none is saved or the saved one has expired
      if(platform == null || platform.for__2() <= currentTimestamp) {
         ThreadPoolHolder.getDefaultPool().execute(new TokenSaveTask(this));
      } else {
         // Only this branch sets accessToken synchronously; on the other path it remains null
         // until TokenSaveTask assigns it.
         this.accessToken = platform.do__3();
      }

   }

   /**
    * Called by TokenSaveTask from the thread pool. It creates dataDir if needed, removes any
    * earlier token file, and serializes the object into a new one. IO errors are printed and
    * swallowed, so the caller cannot tell whether the write happened.
    */
   final void saveAccessToken(com.c.a.a.a.c.a_2 platform) {
      try {
         File file = new File(dataDir);
         if(!file.exists()) {
            file.mkdirs();
         }

         File tokenFile = new File(dataDir + "accessToken.o");
         if(tokenFile.exists()) {
            tokenFile.delete();
         }

         tokenFile.createNewFile();
         FileOutputStream fos = new FileOutputStream(tokenFile);
         try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(platform);
            oos.flush();
            oos.close();
         } finally {
            fos.close();
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns null when the file is missing (FileNotFoundException is an IOException), unreadable,
    * or holds an object of another class, since every exception is printed and swallowed.
    */
   private com.c.a.a.a.c.a_2 readAccessTokenFile() {
      com.c.a.a.a.c.a_2 platform = null;

      try {
         File tokenFile = new File(dataDir + "accessToken.o");
         FileInputStream fi = new FileInputStream(tokenFile);
         try {
            ObjectInputStream ois = new ObjectInputStream(fi);
            platform = (com.c.a.a.a.c.a_2)ois.readObject();
            ois.close();
         } finally {
            fi.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return platform;
   }

   static {
      // Resolved once when the class loads, before any instance builds file paths from it.
      dataDir = PathUtils.getDataPath();
   }
}
