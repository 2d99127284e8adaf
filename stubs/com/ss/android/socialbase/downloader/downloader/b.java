package com.ss.android.socialbase.downloader.downloader;

/**
 * Plain stand-in for the download library's holder of the record receiver. d() returns the
 * receiver kept in a static field, null until someone sets it.
 */
public class b {
   public static m receiver;

   public static m d() {
      return receiver;
   }
}
