package com.ss.android.socialbase.downloader.b;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.impls.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the download library's persistent store of records and chunks. It keeps
 * copies of what it is handed, per id, in memory (no SQL).
 */
public class c {
   public final SparseArray<com.ss.android.socialbase.downloader.f.c> records = new SparseArray<>();
   public final SparseArray<List<com.ss.android.socialbase.downloader.f.b>> chunks = new SparseArray<>();

   // Init: there is nothing stored to fill the cache with, so it only calls the callback.
   public void a(j cache, SparseArray<com.ss.android.socialbase.downloader.f.c> cacheRecords,
         SparseArray<List<com.ss.android.socialbase.downloader.f.b>> cacheChunks, b callback) {
      callback.a();
   }

   // Copies the id's record and chunks from the cache, as they are there now.
   public synchronized void a(int id, j cache) {
      synchronized(cache) {
         com.ss.android.socialbase.downloader.f.c record = cache.a.get(id);
         if(record == null) {
            this.records.remove(id);
         } else {
            this.records.put(id, new com.ss.android.socialbase.downloader.f.c(record));
         }

         this.chunks.remove(id);
         List<com.ss.android.socialbase.downloader.f.b> cacheList = cache.b.get(id);
         if(cacheList != null) {
            for(com.ss.android.socialbase.downloader.f.b chunk : cacheList) {
               this.a(chunk);
            }
         }
      }
   }

   public synchronized void a(com.ss.android.socialbase.downloader.f.c record) {
      if(record != null) {
         this.records.put(record.b(), new com.ss.android.socialbase.downloader.f.c(record));
      }
   }

   public synchronized void a(int id, int first, int second, int third) {
      com.ss.android.socialbase.downloader.f.b chunk = this.chunk(id, first);
      chunk.second = second;
      chunk.value = third;
   }

   public synchronized void a(int id, int first, int second, long value) {
      com.ss.android.socialbase.downloader.f.b chunk = this.chunk(id, first);
      chunk.second = second;
      chunk.value = value;
   }

   public synchronized void a(int id, int first, long value) {
      this.chunk(id, first).value = value;
   }

   public synchronized void a(com.ss.android.socialbase.downloader.f.b item) {
      com.ss.android.socialbase.downloader.f.b chunk = this.chunk(item.id, item.index);
      chunk.second = item.second;
      chunk.value = item.value;
   }

   // Removes the id's chunks.
   public synchronized void d(int id) {
      this.chunks.remove(id);
   }

   // Removes the id's record and chunks.
   public synchronized void f(int id) {
      this.records.remove(id);
      this.chunks.remove(id);
   }

   // The kept chunk of this id and index, added when there is none yet.
   private com.ss.android.socialbase.downloader.f.b chunk(int id, int index) {
      List<com.ss.android.socialbase.downloader.f.b> list = this.chunks.get(id);
      if(list == null) {
         list = new ArrayList<>();
         this.chunks.put(id, list);
      }

      for(com.ss.android.socialbase.downloader.f.b chunk : list) {
         if(chunk.index == index) {
            return chunk;
         }
      }

      com.ss.android.socialbase.downloader.f.b chunk = new com.ss.android.socialbase.downloader.f.b(id, index);
      list.add(chunk);
      return chunk;
   }
}
