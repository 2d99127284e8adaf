/*
 * Declares lookups and updates of download records, found by id or by a text key, and of their
 * chunks, found by record id and chunk index, with no behaviour of its own.
 */
package com.ss.android.socialbase.downloader.downloader;

import java.util.List;

/**
 * Plain stand-in for the download library's cache interface that DefaultDownloadCache implements.
 * It declares only the methods DefaultDownloadCache overrides.
 */
public interface k {
   com.ss.android.socialbase.downloader.f.c a(int id);

   com.ss.android.socialbase.downloader.f.c a(int id, int value);

   com.ss.android.socialbase.downloader.f.c a(int id, long value);

   com.ss.android.socialbase.downloader.f.c a(int id, long value, String text, String otherText);

   List<com.ss.android.socialbase.downloader.f.c> a(String text);

   void a(int id, int first, int second, int third);

   void a(int id, int first, int second, long value);

   void a(int id, int first, long value);

   void a(com.ss.android.socialbase.downloader.f.b item);

   boolean a(com.ss.android.socialbase.downloader.f.c record);

   com.ss.android.socialbase.downloader.f.c b(int id);

   com.ss.android.socialbase.downloader.f.c b(int id, long value);

   List<com.ss.android.socialbase.downloader.f.c> b(String text);

   void b(com.ss.android.socialbase.downloader.f.b item);

   void b(com.ss.android.socialbase.downloader.f.c record);

   com.ss.android.socialbase.downloader.f.c c(int id, long value);

   List<com.ss.android.socialbase.downloader.f.b> c(int id);

   List<com.ss.android.socialbase.downloader.f.c> c(String text);

   com.ss.android.socialbase.downloader.f.c d(int id, long value);

   void d(int id);

   boolean f(int id);

   com.ss.android.socialbase.downloader.f.c g(int id);

   com.ss.android.socialbase.downloader.f.c h(int id);
}
