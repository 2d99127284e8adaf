package com.ss.android.socialbase.downloader.f;

/**
 * Plain stand-in for the download library's download record: its id (b()), the key r that the
 * receiver lists, and the values the cache's update methods store on it.
 */
public class c {
   private final int id;
   public String r;
   public int intValue;
   public long longValue;
   public String text;
   public String otherText;

   public c(int id) {
      this.id = id;
   }

   /**
    * Copy, so the store keeps the values as they were when it was handed the record.
    */
   public c(c other) {
      this.id = other.id;
      this.r = other.r;
      this.intValue = other.intValue;
      this.longValue = other.longValue;
      this.text = other.text;
      this.otherText = other.otherText;
   }

   public int b() {
      return this.id;
   }
}
