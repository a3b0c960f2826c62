package com.zalrefen.store;

import android.os.Environment;

import com.client.sdk.core.base.info.SdkInfo;
import com.cloud.sdk.upload.api.response.ResponseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TokenStore
{
  private static TokenStore instance = null;
  private static final String tokenFile = Environment.getExternalStorageDirectory().getPath() + "/iqiyisdk/vcop" + "/" + SdkInfo.subDirectory + "/vcoptoken.log";
  private final ReadWriteLock lock = new ReentrantReadWriteLock();
  private List<ResponseInfo> tokens = null;

  // Reads the serialized token list from external storage; keeps an empty list if nothing could be read.
  private void loadTokens()
  {
    this.lock.readLock().lock();
    ObjectInputStream inputStream = null;
    try
    {
      inputStream = new ObjectInputStream(new FileInputStream(tokenFile));
      this.tokens = ((List)inputStream.readObject());
    }
    catch (StreamCorruptedException streamCorruptedException)
    {
      streamCorruptedException.printStackTrace();
    }
    catch (FileNotFoundException fileNotFoundException)
    {
      fileNotFoundException.printStackTrace();
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
    }
    catch (ClassNotFoundException classNotFoundException)
    {
      classNotFoundException.printStackTrace();
    }
    finally
    {
      if (this.tokens == null)
        this.tokens = new ArrayList();
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
      this.lock.readLock().unlock();
    }
  }

  // Writes the token list back to external storage, creating the parent directories if needed.
  private void saveTokens()
  {
    if (this.tokens == null)
    {
      this.tokens = new ArrayList();
      return;
    }
    this.lock.writeLock().lock();
    File file = new File(tokenFile);
    if (!file.exists())
    {
      File parentFile = file.getParentFile();
      if ((parentFile != null) && (!parentFile.exists()))
        parentFile.mkdirs();
    }
    ObjectOutputStream outputStream = null;
    try
    {
      outputStream = new ObjectOutputStream(new FileOutputStream(tokenFile));
      outputStream.writeObject(this.tokens);
    }
    catch (FileNotFoundException fileNotFoundException)
    {
      fileNotFoundException.printStackTrace();
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
    }
    finally
    {
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
      this.lock.writeLock().unlock();
    }
  }

  public static TokenStore getInstance()
  {
    if (instance == null)
    {
      instance = new TokenStore();
      instance.loadTokens();
    }
    return instance;
  }

  public ResponseInfo findToken(String title, String url, String cover)
  {
    loadTokens();
    if (this.tokens != null)
    {
      Iterator iterator = this.tokens.iterator();
      while (iterator.hasNext())
      {
        ResponseInfo responseInfo = (ResponseInfo)iterator.next();
        if ((responseInfo.getTitle().compareTo(title) == 0) && (responseInfo.getUrl().compareTo(url) == 0) && (responseInfo.getCover().compareTo(cover) == 0))
          return responseInfo;
      }
    }
    return null;
  }

  public ResponseInfo getToken(String title)
  {
    loadTokens();
    if (this.tokens != null)
    {
      Iterator iterator = this.tokens.iterator();
      while (iterator.hasNext())
      {
        ResponseInfo responseInfo = (ResponseInfo)iterator.next();
        if (responseInfo.getTitle().compareTo(title) == 0)
          return responseInfo;
      }
    }
    return null;
  }

  public boolean hasToken(String title)
  {
    loadTokens();
    if (this.tokens != null)
    {
      Iterator iterator = this.tokens.iterator();
      while (iterator.hasNext())
        if (((ResponseInfo)iterator.next()).getTitle().compareTo(title) == 0)
          return true;
    }
    return false;
  }

  public void putToken(ResponseInfo responseInfo)
  {
    if ((responseInfo == null) || (this.tokens == null))
      return;
    if (getToken(responseInfo.getTitle()) != null)
    {
      replaceToken(responseInfo, responseInfo.getTitle());
      return;
    }
    this.tokens.add(responseInfo);
    saveTokens();
  }

  public void replaceToken(ResponseInfo responseInfo, String title)
  {
    if ((this.tokens == null) || (responseInfo == null) || (title == null) || (title.isEmpty()))
      return;
    Iterator iterator = this.tokens.iterator();
    ResponseInfo existing;
    do
    {
      if (!iterator.hasNext())
      {
        existing = null;
        break;
      }
      existing = (ResponseInfo)iterator.next();
    }
    while (existing.getTitle().compareTo(title) != 0);
    if (existing != null)
    {
      this.tokens.remove(existing);
      this.tokens.add(responseInfo);
      saveTokens();
    }
  }
}
