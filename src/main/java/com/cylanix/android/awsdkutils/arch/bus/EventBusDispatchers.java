/*
 * Gives the event bus one ThreadDispatcher per ThreadType. The constructor fills an enum-keyed map
 * once with three dispatchers: one runs work on the calling thread, one queues it on the Android
 * main looper, and one hands it to the given ExecutorService. getDispatcher only reads that map.
 */
package com.cylanix.android.awsdkutils.arch.bus;

import android.os.Handler;
import android.os.Looper;

import com.cylanix.android.awsdkutils.eventbus.ThreadType;
import com.cylanix.android.awsdkutils.eventbus.ThreadDispatcher;
import com.cylanix.android.awsdkutils.eventbus.DispatcherProvider;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class EventBusDispatchers implements DispatcherProvider {
    /**
     * An EnumMap keyed by ThreadType; getDispatcher returns null for any constant that the
     * constructor did not put.
     */
    private final Map<ThreadType, ThreadDispatcher> dispatchers = Maps.newEnumMap(ThreadType.class);

    private static class CurrentThreadDispatcher implements ThreadDispatcher {
        @Override // com.cylanix.android.awsdkutils.eventbus.ThreadDispatcher
        public void execute(Runnable runnable) {
            // Runs synchronously on the poster's thread, so any exception the runnable throws
            // reaches the caller of execute.
            runnable.run();
        }
    }

    private static class MainThreadDispatcher implements ThreadDispatcher {
        private final Handler handler;

        MainThreadDispatcher(Handler handler) {
            this.handler = handler;
        }

        @Override // com.cylanix.android.awsdkutils.eventbus.ThreadDispatcher
        public void execute(Runnable runnable) {
            // Handler.post always enqueues, so the runnable runs on a later loop pass even when
            // execute is already called on the main thread.
            this.handler.post(runnable);
        }
    }

    private static class ExecutorDispatcher implements ThreadDispatcher {
        private final ExecutorService executor;

        ExecutorDispatcher(ExecutorService executorService) {
            this.executor = executorService;
        }

        @Override // com.cylanix.android.awsdkutils.eventbus.ThreadDispatcher
        public void execute(Runnable runnable) {
            // Exceptions and the choice of thread are left to the supplied ExecutorService.
            this.executor.execute(runnable);
        }
    }

    public EventBusDispatchers(ExecutorService executorService) {
        this.dispatchers.put(ThreadType.Current, new CurrentThreadDispatcher());
        // The Handler is bound to the main looper, not the constructing thread's looper, so this
        // dispatcher works whichever thread builds the object.
        this.dispatchers.put(ThreadType.Main, new MainThreadDispatcher(new Handler(Looper.getMainLooper())));
        this.dispatchers.put(ThreadType.Background, new ExecutorDispatcher(executorService));
    }

    @Override // com.cylanix.android.awsdkutils.eventbus.DispatcherProvider
    public ThreadDispatcher getDispatcher(ThreadType threadType) {
        return this.dispatchers.get(threadType);
    }
}
