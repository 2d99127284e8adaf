package com.ss.android.socialbase.downloader.downloader;

import java.util.List;

/**
 * Plain stand-in for the download library's receiver of cached records. a() lists the r keys it
 * wants, and a(List) is handed the matching records.
 */
public interface m {
   List<String> a();

   void a(List<com.ss.android.socialbase.downloader.f.c> records);
}
