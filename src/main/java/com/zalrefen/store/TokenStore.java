/*
 * Keeps upload response records, keyed by title, in one serialized file on external storage, and
 * shares them through a single lazily created instance. Each lookup first reloads the whole list
 * from the file. putToken and replaceToken change the in-memory list and then rewrite the entire
 * file. The public methods are synchronized on the instance, so putToken can call getToken and
 * replaceToken without blocking.
 */
package com.zalrefen.store;

import android.os.Environment;

import com.client.sdk.core.base.info.SdkInfo;
import com.cloud.sdk.upload.api.response.ResponseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TokenStore
{
  private static TokenStore instance = null;
  /**
   * The path is computed once, when the class is initialized, so a later change to
   * SdkInfo.subDirectory does not move the file.
   */
  private static final String tokenFile = Environment.getExternalStorageDirectory().getPath() + "/iqiyisdk/vcop" + "/" + SdkInfo.subDirectory + "/vcoptoken.log";
  /**
   * Guards the tokens field during loadTokens and saveTokens; only the write lock is ever taken.
   */
  private final ReadWriteLock lock = new ReentrantReadWriteLock();
  /**
   * Null until the first load. After any loadTokens call it is non-null: either the list read from
   * the file or an empty list.
   */
  private List<ResponseInfo> tokens = null;

  // Reads the serialized token list from external storage; keeps an empty list if nothing could be read.
  // Only the list and the token classes are read from the shared file; any other class is refused.
  private void loadTokens()
  {
    this.lock.writeLock().lock();
    FileInputStream fileStream = null;
    ObjectInputStream inputStream = null;
    try
    {
      // If the file is missing, the FileNotFoundException branch runs and tokens keeps its earlier
      // value, for example the list from the last successful load.
      fileStream = new FileInputStream(tokenFile);
      inputStream = new ObjectInputStream(fileStream)
      {
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
        {
          if (!desc.getName().equals(ArrayList.class.getName()) && !desc.getName().startsWith("com.cloud.sdk.upload.api."))
            throw new InvalidClassException(desc.getName(), "not a token class");
          return super.resolveClass(desc);
        }
      };
      // Replaces the list wholesale, so in-memory changes that were not saved are dropped on each
      // reload.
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
      if (fileStream != null)
      {
        try
        {
          fileStream.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
      this.lock.writeLock().unlock();
    }
  }

  // Writes the token list back to external storage, creating the parent directories if needed.
  private void saveTokens()
  {
    // With no list loaded, nothing is written. An empty list is installed and the file is left
    // unchanged.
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
      // Opening the stream truncates the file, so each save rewrites the whole list.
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
    // Only the first call loads from disk; later calls return the same object.
    if (instance == null)
    {
      instance = new TokenStore();
      instance.loadTokens();
    }
    return instance;
  }

  /**
   * Returns the first stored entry whose title, url and cover all equal the arguments exactly.
   * compareTo throws on a null argument, so callers must pass non-null strings.
   */
  public synchronized ResponseInfo findToken(String title, String url, String cover)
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

  /**
   * Matches on title alone and returns the first match in file order, or null if there is none.
   */
  public synchronized ResponseInfo getToken(String title)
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

  public synchronized boolean hasToken(String title)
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

  public synchronized void putToken(ResponseInfo responseInfo)
  {
    if ((responseInfo == null) || (this.tokens == null))
      return;
    // getToken reloads the list from the file before this check, so the add and save below act on
    // the file's current contents. A title that is already stored is never duplicated.
    if (getToken(responseInfo.getTitle()) != null)
    {
      replaceToken(responseInfo, responseInfo.getTitle());
      return;
    }
    this.tokens.add(responseInfo);
    saveTokens();
  }

  public synchronized void replaceToken(ResponseInfo responseInfo, String title)
  {
    // Does not reload first, so it works on the list as last loaded.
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
    // The replacement is appended rather than put in the old slot. With [A, B, C] and title B, the
    // list becomes [A, C, B'] and is then saved.
    if (existing != null)
    {
      this.tokens.remove(existing);
      this.tokens.add(responseInfo);
      saveTokens();
    }
  }
}
