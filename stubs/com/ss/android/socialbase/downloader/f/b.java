package com.ss.android.socialbase.downloader.f;

/**
 * Plain stand-in for the download library's chunk of a download: the record id it belongs to,
 * its index among that id's chunks, and the values the chunk updates store on it.
 */
public class b {
   public final int id;
   public final int index;
   public int second;
   public long value;

   public b(int id, int index) {
      this.id = id;
      this.index = index;
   }

   /**
    * Copy, so the store keeps the values as they were when it was handed the chunk.
    */
   public b(b other) {
      this(other.id, other.index);
      this.second = other.second;
      this.value = other.value;
   }
}
