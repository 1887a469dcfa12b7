/*
 * Posts form requests through one shared async HTTP client. Its thread pool is replaced so that
 * each running request stays strongly held until the main thread has handled its answer. Requests
 * start at once on new or idle threads, since the pool has no queue and no upper bound.
 */
package com.veldero.reader.util;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtil {
	private static final AsyncHttpClient client = new AsyncHttpClient();
	/** Requests whose answer the main thread has not taken yet: the library's main-thread handler holds the response handler only weakly. */
	private static final Set<Runnable> answering = Collections.synchronizedSet(new HashSet<Runnable>());
	private static final Handler mainThread = new Handler(Looper.getMainLooper());

	static {
		// With a core size of 0, no maximum and a SynchronousQueue, each submit gets a thread at
		// once, and idle threads end after 60 seconds.
		client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
			@Override
			public Future<?> submit(final Runnable request) {
				// The removal is queued on the main looper only after request.run returns, so it
				// runs after any answer message the request queued during its run, and the request
				// stays referenced until then.
				answering.add(request);
				return super.submit(new Runnable() {
					@Override
					public void run() {
						request.run();
						mainThread.post(new Runnable() {
							@Override
							public void run() {
								answering.remove(request);
							}
						});
					}
				});
			}
		});
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
