package com.ss.android.socialbase.downloader.b;

/**
 * Plain stand-in for the download library's callback that the store calls when its init is done.
 */
public interface b {
   void a();
}
