package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the download library's in-memory store that DefaultDownloadCache keeps in its
 * field a. Records are kept by id in a and chunks by record id in b. Every method locks on this
 * object, as DefaultDownloadCache does while it reads a.
 */
public class j {
   public final SparseArray<com.ss.android.socialbase.downloader.f.c> a = new SparseArray<>();
   public final SparseArray<List<com.ss.android.socialbase.downloader.f.b>> b = new SparseArray<>();

   // Makes the record for this id when there is none yet, and returns it.
   public synchronized com.ss.android.socialbase.downloader.f.c a(int id) {
      com.ss.android.socialbase.downloader.f.c record = this.a.get(id);
      if(record == null) {
         record = new com.ss.android.socialbase.downloader.f.c(id);
         this.a.put(id, record);
      }

      return record;
   }

   public synchronized com.ss.android.socialbase.downloader.f.c a(int id, int value) {
      com.ss.android.socialbase.downloader.f.c record = this.a.get(id);
      if(record != null) {
         record.intValue = value;
      }

      return record;
   }

   public synchronized com.ss.android.socialbase.downloader.f.c a(int id, long value) {
      return this.setLong(id, value);
   }

   public synchronized com.ss.android.socialbase.downloader.f.c a(int id, long value, String text, String otherText) {
      com.ss.android.socialbase.downloader.f.c record = this.setLong(id, value);
      if(record != null) {
         record.text = text;
         record.otherText = otherText;
      }

      return record;
   }

   // The records whose r equals text.
   public synchronized List<com.ss.android.socialbase.downloader.f.c> a(String text) {
      List<com.ss.android.socialbase.downloader.f.c> matched = new ArrayList<>();
      for(int index = 0; index < this.a.size(); ++index) {
         com.ss.android.socialbase.downloader.f.c record = this.a.valueAt(index);
         if(text != null && text.equals(record.r)) {
            matched.add(record);
         }
      }

      return matched;
   }

   // Stores value on chunk first of this id, if the id has such a chunk.
   public synchronized void a(int id, int first, long value) {
      List<com.ss.android.socialbase.downloader.f.b> chunks = this.b.get(id);
      if(chunks != null) {
         for(com.ss.android.socialbase.downloader.f.b chunk : chunks) {
            if(chunk.index == first) {
               chunk.value = value;
            }
         }
      }
   }

   // Stores second and value on chunk first of this id, if the id has such a chunk.
   public synchronized void a(int id, int first, int second, long value) {
      List<com.ss.android.socialbase.downloader.f.b> chunks = this.b.get(id);
      if(chunks != null) {
         for(com.ss.android.socialbase.downloader.f.b chunk : chunks) {
            if(chunk.index == first) {
               chunk.second = second;
               chunk.value = value;
            }
         }
      }
   }

   // Adds the chunk to its id's chunks, in place of one with the same index.
   public synchronized void a(com.ss.android.socialbase.downloader.f.b item) {
      List<com.ss.android.socialbase.downloader.f.b> chunks = this.b.get(item.id);
      if(chunks == null) {
         chunks = new ArrayList<>();
         this.b.put(item.id, chunks);
      }

      for(int index = 0; index < chunks.size(); ++index) {
         if(chunks.get(index).index == item.index) {
            chunks.set(index, item);
            return;
         }
      }

      chunks.add(item);
   }

   // Keeps the record under its id; true when it replaced a record already kept for that id.
   public synchronized boolean a(com.ss.android.socialbase.downloader.f.c record) {
      boolean updated = this.a.get(record.b()) != null;
      this.a.put(record.b(), record);
      return updated;
   }

   public synchronized com.ss.android.socialbase.downloader.f.c b(int id) {
      return this.a.get(id);
   }

   public synchronized com.ss.android.socialbase.downloader.f.c b(int id, long value) {
      return this.setLong(id, value);
   }

   // The records whose text equals text.
   public synchronized List<com.ss.android.socialbase.downloader.f.c> b(String text) {
      List<com.ss.android.socialbase.downloader.f.c> matched = new ArrayList<>();
      for(int index = 0; index < this.a.size(); ++index) {
         com.ss.android.socialbase.downloader.f.c record = this.a.valueAt(index);
         if(text != null && text.equals(record.text)) {
            matched.add(record);
         }
      }

      return matched;
   }

   public synchronized com.ss.android.socialbase.downloader.f.c c(int id, long value) {
      return this.setLong(id, value);
   }

   // A copy of the id's chunk list, null when it has none.
   public synchronized List<com.ss.android.socialbase.downloader.f.b> c(int id) {
      List<com.ss.android.socialbase.downloader.f.b> chunks = this.b.get(id);
      return chunks == null ? null : new ArrayList<>(chunks);
   }

   // The records whose otherText equals text.
   public synchronized List<com.ss.android.socialbase.downloader.f.c> c(String text) {
      List<com.ss.android.socialbase.downloader.f.c> matched = new ArrayList<>();
      for(int index = 0; index < this.a.size(); ++index) {
         com.ss.android.socialbase.downloader.f.c record = this.a.valueAt(index);
         if(text != null && text.equals(record.otherText)) {
            matched.add(record);
         }
      }

      return matched;
   }

   public synchronized com.ss.android.socialbase.downloader.f.c d(int id, long value) {
      return this.setLong(id, value);
   }

   // Removes the id's chunks.
   public synchronized void d(int id) {
      this.b.remove(id);
   }

   // Removes the id's record and chunks; true when there was a record.
   public synchronized boolean f(int id) {
      boolean removed = this.a.get(id) != null;
      this.a.remove(id);
      this.b.remove(id);
      return removed;
   }

   public synchronized com.ss.android.socialbase.downloader.f.c g(int id) {
      return this.a.get(id);
   }

   public synchronized com.ss.android.socialbase.downloader.f.c h(int id) {
      return this.a.get(id);
   }

   private com.ss.android.socialbase.downloader.f.c setLong(int id, long value) {
      com.ss.android.socialbase.downloader.f.c record = this.a.get(id);
      if(record != null) {
         record.longValue = value;
      }

      return record;
   }
}
