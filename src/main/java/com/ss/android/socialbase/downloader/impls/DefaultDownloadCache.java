package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/**
 * Every record lives in a; once the handler thread has run store.a(id, a) for an id and put it in
 * loadedIds, later writes for that id are also copied to the store.
 */
public class DefaultDownloadCache implements Handler.Callback, com.ss.android.socialbase.downloader.downloader.k {
   /**
    * Id the handler thread is loading right now. 0 means none, so an id of 0 also takes the wait
    * path in loadOrWait(int).
    */
   private final AtomicInteger loadingId = new AtomicInteger();
   public final j a;
   public final com.ss.android.socialbase.downloader.b.c store;
   private Handler handler;
   boolean storeReady = false;
   /**
    * Ids the handler thread has finished loading. isLoaded(int) reads it, and the b, c and
    * d(int, long) methods remove the id again.
    */
   private final List<Integer> loadedIds;
   /**
    * Thread parked in loadOrWait(int). handleMessage unparks it and clears it.
    */
   private volatile Thread parkedThread;

   public DefaultDownloadCache() {
      this.a = new j();
      this.store = new com.ss.android.socialbase.downloader.b.c();
      this.loadedIds = Collections.synchronizedList(new ArrayList<Integer>());
      this.initStore();
   }

   private j getMemoryStore() {
      return this.a;
   }

   private com.ss.android.socialbase.downloader.b.c getStore() {
      return this.store;
   }

   /**
    * Creates the handler thread once, on first use. Its messages arrive in handleMessage.
    */
   private void ensureHandler() {
      if(this.handler == null) {
         synchronized(DefaultDownloadCache.class) {
            if(this.handler == null) {
               HandlerThread thread = new HandlerThread("DefaultDownloadCache");
               thread.start();
               this.handler = new Handler(thread.getLooper(), this);
            }
         }
      }
   }

   private void initStore() {
      // The callback sets storeReady before calling a(), because a() does nothing while storeReady is
      // false.
      this.store.a(this.a, this.a.a, this.a.b, new com.ss.android.socialbase.downloader.b.b() {
         @Override
         public final void a() {
            DefaultDownloadCache.this.storeReady = true;
            DefaultDownloadCache.this.a();
         }
      });
   }

   private boolean isLoaded(int id) {
      return this.loadedIds != null && this.loadedIds.size() > 0 && this.loadedIds.contains(Integer.valueOf(id));
   }

   // Waits and returns false while the handler thread is loading this id; otherwise loads it here and returns true.
   private boolean loadOrWait(int id) {
      this.ensureHandler();
      if(this.handler != null) {
         // Drops a still-pending delayed load for this id, so the handler does not load it after
         // this call.
         this.handler.removeMessages(id);
      }

      if(this.loadingId.get() == id) {
         this.parkedThread = Thread.currentThread();
         if(this.handler != null) {
            // A message must reach the handler so its finally block unparks this thread, even if
            // the running load ended before parkedThread was set.
            this.handler.sendMessage(this.handler.obtainMessage(100, 1, 0));
         }

         LockSupport.park();
         return false;
      } else {
         this.store.a(id, this.a);
         return true;
      }
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c a(int id) {
      com.ss.android.socialbase.downloader.f.c record = this.a.a(id);
      this.store.a(record);
      this.ensureHandler();
      if(this.handler != null) {
         // Schedules the load of this id on the handler thread 5 ms later. loadOrWait(int) cancels it
         // if a b, c or d(int, long) call comes first.
         this.handler.sendEmptyMessageDelayed(id, 5L);
      }

      return record;
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c a(int id, int value) {
      com.ss.android.socialbase.downloader.f.c record = this.a.a(id, value);
      // The write reaches the store only once the id is in loadedIds.
      if(this.isLoaded(id)) {
         this.store.a(record);
      }

      return record;
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c a(int id, long value) {
      com.ss.android.socialbase.downloader.f.c record = this.a.a(id, value);
      if(this.isLoaded(id)) {
         this.store.a(record);
      }

      return record;
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c a(int id, long value, String text, String otherText) {
      com.ss.android.socialbase.downloader.f.c record = this.a.a(id, value, text, otherText);
      if(this.isLoaded(id)) {
         this.store.a(record);
      }

      return record;
   }

   @Override
   public final List<com.ss.android.socialbase.downloader.f.c> a(String text) {
      return this.a.a(text);
   }

   // Hands the cached records whose r is listed by the receiver over to it.
   public final void a() {
      if(this.storeReady) {
         // This is a's own map, so the loop below holds a's lock while reading it.
         SparseArray<com.ss.android.socialbase.downloader.f.c> records = this.a.a;
         if(records != null) {
            com.ss.android.socialbase.downloader.downloader.m receiver = com.ss.android.socialbase.downloader.downloader.b.d();
            if(receiver != null) {
               List<String> keys = receiver.a();
               if(!keys.isEmpty()) {
                  List<com.ss.android.socialbase.downloader.f.c> matched = new ArrayList<>();
                  synchronized(this.a) {
                     int index = 0;

                     while(true) {
                        if(index >= records.size()) {
                           break;
                        }

                        int key = records.keyAt(index);
                        // Key 0 is skipped.
                        if(key != 0) {
                           com.ss.android.socialbase.downloader.f.c record = records.get(key);
                           if(record != null && keys.contains(record.r)) {
                              matched.add(record);
                           }
                        }

                        ++index;
                     }
                  }

                  if(!matched.isEmpty()) {
                     // Called after the lock on a is released.
                     receiver.a(matched);
                  }

               }
            }
         }
      }
   }

   @Override
   public final void a(int id, int first, int second, int third) {
      // Goes to the store whether or not the id is in loadedIds.
      this.store.a(id, first, second, third);
   }

   @Override
   public final void a(int id, int first, int second, long value) {
      this.a.a(id, first, second, value);
      if(this.isLoaded(id)) {
         this.store.a(id, first, second, value);
      }
   }

   @Override
   public final void a(int id, int first, long value) {
      this.a.a(id, first, value);
      if(this.isLoaded(id)) {
         this.store.a(id, first, value);
      }
   }

   @Override
   public final void a(com.ss.android.socialbase.downloader.f.b item) {
      this.a.a(item);
      this.store.a(item);
   }

   @Override
   public final boolean a(com.ss.android.socialbase.downloader.f.c record) {
      if(record == null) {
         return false;
      } else {
         boolean updated = this.a.a(record);
         // A record that a.a(record) reports as not updated goes to the store regardless of loadedIds.
         if(!updated || this.isLoaded(record.b())) {
            this.store.a(record);
         }

         return updated;
      }
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c b(int id) {
      return this.a.b(id);
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c b(int id, long value) {
      com.ss.android.socialbase.downloader.f.c record = this.a.b(id, value);
      // false means the handler was loading this id while this thread waited, so the record is
      // written here once that load is done.
      if(!this.loadOrWait(id)) {
         this.store.a(record);
      }

      // Later writes skip the store until a(int) schedules another load.
      this.loadedIds.remove(Integer.valueOf(id));
      return record;
   }

   @Override
   public final List<com.ss.android.socialbase.downloader.f.c> b(String text) {
      return this.a.b(text);
   }

   @Override
   public final void b(com.ss.android.socialbase.downloader.f.b item) {
      this.store.a(item);
   }

   @Override
   public final void b(com.ss.android.socialbase.downloader.f.c record) {
      this.isLoaded(record.b());
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c c(int id, long value) {
      com.ss.android.socialbase.downloader.f.c record = this.a.c(id, value);
      if(!this.loadOrWait(id)) {
         this.store.a(record);
      }

      this.loadedIds.remove(Integer.valueOf(id));
      return record;
   }

   @Override
   public final List<com.ss.android.socialbase.downloader.f.b> c(int id) {
      return this.a.c(id);
   }

   @Override
   public final List<com.ss.android.socialbase.downloader.f.c> c(String text) {
      return this.a.c(text);
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c d(int id, long value) {
      com.ss.android.socialbase.downloader.f.c record = this.a.d(id, value);
      if(!this.loadOrWait(id)) {
         this.store.a(record);
      }

      this.loadedIds.remove(Integer.valueOf(id));
      return record;
   }

   @Override
   public final void d(int id) {
      this.a.d(id);
      if(this.isLoaded(id)) {
         this.store.d(id);
      }

   }

   @Override
   public final boolean f(int id) {
      // The store is cleared before a, and the result comes from a.
      this.store.f(id);
      return this.a.f(id);
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c g(int id) {
      com.ss.android.socialbase.downloader.f.c record = this.a.g(id);
      if(this.isLoaded(id)) {
         this.store.a(record);
      }

      return record;
   }

   @Override
   public final com.ss.android.socialbase.downloader.f.c h(int id) {
      com.ss.android.socialbase.downloader.f.c record = this.a.h(id);
      if(this.isLoaded(id)) {
         this.store.a(record);
      }

      return record;
   }

   @Override
   public boolean handleMessage(Message message) {
      int what = message.what;

      try {
         // Message 100 with arg1 1 only wakes a thread parked in loadOrWait(int); an id of 100 is loaded
         if(message.arg1 != 1) {
            try {
               this.loadingId.set(what);
               // On SQLiteException the id is not added to loadedIds, so later writes for it skip the store.
               this.store.a(what, this.a);
               this.loadedIds.add(Integer.valueOf(what));
            } catch (SQLiteException ex) {
               ex.printStackTrace();
            }
         }
      } finally {
         if(message.arg1 != 1) {
            // Reset even when the load throws, so loadOrWait(int) stops waiting on this id.
            this.loadingId.set(0);
         }

         if(this.parkedThread != null) {
            LockSupport.unpark(this.parkedThread);
            this.parkedThread = null;
         }
      }

      return false;
   }
}
