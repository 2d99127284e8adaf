/*
 * Checks how DefaultDownloadCache splits writes between its memory and its store: a write for an
 * id reaches store only after that id has been loaded on the cache's "DefaultDownloadCache"
 * handler thread. The tests read the store's records and chunks maps directly to see what arrived,
 * and set the static b.receiver hook to capture the records that a() hands on.
 */
package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.android.socialbase.downloader.downloader.b;
import com.ss.android.socialbase.downloader.downloader.m;
import com.ss.android.socialbase.downloader.f.c;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DefaultDownloadCacheTest {

	@After
	public void clearReceiver() {
		// receiver is static, so it is reset after each test; otherwise one test's receiver would
		// collect the next test's records.
		b.receiver = null;
	}

	/** Lets the 5 ms delay pass and waits until the cache's handler thread has run what is due. */
	private static void runHandlerThread() {
		// The clock goes forward before idling because idle() runs only tasks that are already
		// due.
		ShadowSystemClock.advanceBy(Duration.ofMillis(5));
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			// Only the live looper of the cache's named thread is idled; loopers of other threads
			// are left alone.
			if (looper.getThread().getName().equals("DefaultDownloadCache") && looper.getThread().isAlive()) {
				shadowOf(looper).idle();
			}
		}
	}

	@Test
	public void writesReachTheStoreOnlyWhileTheIdIsLoaded() {
		DefaultDownloadCache cache = new DefaultDownloadCache();
		// The load of id 7 has not run until runHandlerThread, so the writes before that show what
		// happens while the id is unloaded.
		cache.a(7);
		cache.a(7, 100L);
		// a(7) stored the new record, the write before the load stayed in the cache only
		assertEquals(0L, cache.store.records.get(7).longValue);
		cache.a(new com.ss.android.socialbase.downloader.f.b(7, 0));
		cache.a(7, 0, 2, 50L);
		assertEquals(50L, cache.c(7).get(0).value);
		// The chunk write updated the cached chunk to 50 while the stored one kept 0.
		assertEquals(0L, cache.store.chunks.get(7).get(0).value);

		runHandlerThread();
		// Once the handler thread has run, the earlier write of 100 shows up in the store.
		assertEquals(100L, cache.store.records.get(7).longValue);
		cache.a(7, 200L);
		assertEquals(200L, cache.store.records.get(7).longValue);

		// b(id, value) loads here once more, then takes the id out: later writes skip the store
		cache.b(7, 300L);
		cache.a(7, 400L);
		assertEquals(300L, cache.store.records.get(7).longValue);
		assertEquals(400L, cache.b(7).longValue);

		// f(7) returns true and removes the id from the store and from the cache.
		assertTrue(cache.f(7));
		assertNull(cache.store.records.get(7));
		assertNull(cache.b(7));
	}

	@Test
	public void handsTheReceiverTheRecordsItLists() {
		final List<c> handed = new ArrayList<>();
		b.receiver = new m() {
			@Override
			public List<String> a() {
				return Arrays.asList("r1");
			}

			@Override
			public void a(List<c> records) {
				handed.addAll(records);
			}
		};
		DefaultDownloadCache cache = new DefaultDownloadCache();
		c wanted = cache.a(1);
		wanted.r = "r1";
		// The receiver lists only "r1", so the record with "r2" must not be handed on.
		cache.a(2).r = "r2";
		// key 0 is skipped
		cache.a(0).r = "r1";

		// Exactly one record must be handed on: wanted, while key 0 is left out despite its
		// matching r.
		cache.a();
		assertEquals(Collections.singletonList(wanted), handed);
	}
}
