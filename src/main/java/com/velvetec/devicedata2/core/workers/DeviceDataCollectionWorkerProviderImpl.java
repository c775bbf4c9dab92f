/*
 * Schedules device data collection as WorkManager jobs for one collector type, on two independent
 * tracks. The mandatory and optional track builds one request per filtered config group and
 * enqueues each kind as its own unique chain. It counts completions through
 * MandatoryCompletionListener and OptionalCompletionListener, which share lock and the pending
 * counters with this class. The long-running track runs trigger events one at a time from
 * pendingQueue; each event's completion or a dequeue starts the next. Groups are filtered by
 * per-item settings and DeviceDataChecker before any request is built.
 */
package com.velvetec.devicedata2.core.workers;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.velvetec.internal.CollectorType;
import com.velvetec.internal.DeviceDataChecker;
import com.velvetec.internal.DeviceDataConfig;
import com.velvetec.internal.DeviceDataConfigProvider;
import com.velvetec.internal.DeviceDataItem;
import com.velvetec.internal.DeviceDataItemSettings;
import com.velvetec.internal.MethodCache;
import com.velvetec.internal.TriggerEvent;
import com.velvetec.provider.base.BaseWorkerProvider;
import com.velvetec.provider.base.WorkDoneListener;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.ExistingWorkPolicy;
import com.velvetec.workmanager.datatypes.PoolDispatcher;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceDataCollectionWorkerProviderImpl extends BaseWorkerProvider<TriggerEvent> implements DeviceDataCollectionWorkerProvider {
    private final DeviceDataConfigProvider configProvider;
    private final DeviceDataChecker deviceChecker;
    /**
     * Its name() ends every unique work name, so each collector type has its own mandatory,
     * optional and long-running chains.
     */
    private final CollectorType nameProvider;

    // Queue of pending long-running requests, processed one at a time
    private final Deque<PendingRequest> pendingQueue = new ArrayDeque<>();
    /**
     * Event whose long-running work is running; while non-null, enqueueLongRunning only queues.
     */
    private final AtomicReference<TriggerEvent> currentContents = new AtomicReference<>();

    // Keep track of pending work requests
    final AtomicInteger mandatoryPending = new AtomicInteger(0);
    final AtomicInteger optionalPending = new AtomicInteger(0);
    /**
     * Outstanding long-running requests for currentContents, counted down by the listeners from
     * attachListeners.
     */
    private final AtomicInteger longRunningPending = new AtomicInteger(0);
    /**
     * Event of the mandatory and optional batch in flight; cancel acts only when given this same
     * instance.
     */
    private final AtomicReference<TriggerEvent> activeContents = new AtomicReference<>();

    /**
     * Monitor shared with both listener classes, so their decrement-and-check steps and cancel's
     * reset do not interleave.
     */
    final Object lock = new Object();

    public DeviceDataCollectionWorkerProviderImpl(
            Context context,
            DeviceDataConfigProvider configProvider,
            DeviceDataChecker deviceChecker,
            CollectorType nameProvider
    ) {
        super(context);
        this.configProvider = configProvider;
        this.deviceChecker = deviceChecker;
        this.nameProvider = nameProvider;
    }

    @Override
    public final void enqueue(
            @NonNull TriggerEvent contents,
            @NonNull CompletionListener completionListener
    ) throws Exception {
        activeContents.set(contents);

        List<OneTimeWorkRequest> mandatoryRequests = createRequests(
                contents,
                filterProviders(configProvider.getMandatoryGroups(contents)),
                "mandatory_"
        );

        List<OneTimeWorkRequest> optionalRequests = createRequests(
                contents,
                filterProviders(configProvider.getOptionalGroups(contents)),
                "optional_"
        );

        // No work futures to wait for
        if (mandatoryRequests.isEmpty() && optionalRequests.isEmpty()) {
            activeContents.set(null);
            completionListener.onMandatoryDone();
            completionListener.onOptionalDone();
            return;
        }

        // Counters are set before listeners are registered or work is enqueued, so completions
        // count down from the full size; with 3 mandatory and 0 optional requests, onMandatoryDone
        // fires on the third completion.
        mandatoryPending.set(mandatoryRequests.size());
        optionalPending.set(optionalRequests.size());

        if (mandatoryRequests.isEmpty()) {
            completionListener.onMandatoryDone();
        } else {
            for (WorkRequest req : mandatoryRequests) {
                // One listener per request, registered with the base class by request id before
                // the chain is enqueued.
                workDone(
                        req.getStringId(),
                        new MandatoryCompletionListener(this, completionListener)
                );
            }
            // If this throws, the optional branch below is not reached.
            enqueueUnique(
                    mandatoryRequests,
                    "mandatory_collect_device_data_worker_" + nameProvider.name(),
                    PoolDispatcher.DEFAULT
            );
        }
        if (optionalRequests.isEmpty()) {
            completionListener.onOptionalDone();
        } else {
            for (WorkRequest req : optionalRequests) {
                workDone(
                        req.getStringId(),
                        new OptionalCompletionListener(this, completionListener)
                );
            }
            enqueueUnique(
                    optionalRequests,
                    "optional_collect_device_data_worker_" + nameProvider.name(),
                    PoolDispatcher.DEFAULT
            );
        }
    }

    @Override
    public final void enqueueLongRunning(
            @NonNull TriggerEvent contents,
            @NonNull CompletionListener completionListener
    ) {
        // Only a null group list completes at once; an empty or fully filtered list is queued and
        // completes inside processPending.
        if (configProvider.getLongRunningGroups(contents) == null) {
            completionListener.onDone();
        } else {
            synchronized (pendingQueue) {
                PendingRequest requested = new PendingRequest(contents, completionListener);
                TriggerEvent requestedContents = requested.getTriggerEvent();
                TriggerEvent currentContents = this.currentContents.get();

                // Events are compared by identity; a request for the running or an already queued
                // event is dropped, and its listener is not kept.
                if (currentContents != requestedContents) {
                    boolean alreadyQueued = false;
                    for (PendingRequest pending : pendingQueue) {
                        if (pending.getTriggerEvent() == requestedContents) {
                            alreadyQueued = true;
                            break;
                        }
                    }
                    if (!alreadyQueued) {
                        pendingQueue.addLast(requested);
                    }
                }

                // Starts work only when idle; otherwise the request waits for the running event to
                // finish or be dequeued.
                if (this.currentContents.get() == null) {
                    processPending();
                }
            }
        }
    }

    @Override
    public final void dequeue(@NonNull TriggerEvent contents) {
        synchronized (pendingQueue) {
            TriggerEvent currentContents = this.currentContents.get();
            // Only the running event has scheduled work to cancel; queued ones only need removal.
            if (contents == currentContents) {
                cancelUniqueWork("long_running_collect_device_data_worker_" + nameProvider.name());
            }

            // Removes every queued entry for this event, duplicates included.
            Iterator<PendingRequest> iterator = pendingQueue.iterator();
            while (iterator.hasNext()) {
                PendingRequest request = iterator.next();
                if (request.getTriggerEvent() == contents) {
                    iterator.remove();
                }
            }

            // Frees the track and starts the next queued event while still holding the queue lock.
            if (contents == currentContents) {
                this.currentContents.set(null);
                processPending();
            }
        }
    }

    @Override
    public final void cancel(@NonNull TriggerEvent contents) {
        try {
            if (contents == activeContents.get()) {
                cancelUniqueWork("mandatory_collect_device_data_worker_" + nameProvider.name());
                cancelUniqueWork("optional_collect_device_data_worker_" + nameProvider.name());

                // Cleared under lock so it cannot interleave with a completion listener's check.
                synchronized (lock) {
                    activeContents.set(null);
                }
            }
        } catch (Exception e) {
            // Reports the error through a method resolved by reflection
            try {
                // The reporting method is looked up in MethodCache first and resolved only when
                // absent; it takes the exception, a template with a {0} placeholder and its
                // arguments.
                Object reportMethod = MethodCache.get(900176295);
                if (reportMethod == null) {
                    reportMethod = MethodCache.resolve(
                            (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                            Color.alpha(0) + 12989,
                            51 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            1954665413,
                            false,
                            "e1",
                            new Class[]{Throwable.class, String.class, Object[].class}
                    );
                }
                ((Method) reportMethod).invoke(null, new Object[]{
                        e,
                        "Cannot cancel workers. Details: {0}",
                        new Object[]{
                                e.getMessage()
                        }
                });
            } catch (Throwable throwable) {
                // A failure inside the invoked method arrives wrapped, so its cause is rethrown
                // unchecked; other reflection failures are rethrown as they are.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(throwable);
            }
        }
    }

    @Override
    public final TriggerEvent getCurrentContents() {
        // Returns the mandatory and optional batch event, not the long-running currentContents.
        return activeContents.get();
    }

    private List<OneTimeWorkRequest> createRequests(
            TriggerEvent contents,
            List<DeviceDataConfig.Group> providers,
            String namePrefix
    ) {
        // Null or empty input gives an immutable empty list, which callers treat as no work.
        if (providers == null || providers.isEmpty()) {
            return Collections.emptyList();
        }

        List<OneTimeWorkRequest> workRequests = new ArrayList<>();
        for (DeviceDataConfig.Group values : providers) {
            // The work name is prefix plus group name, so a group named battery under mandatory_
            // becomes mandatory_battery.
            workRequests.add(CollectDeviceDataWorker.createWorkRequest(
                    contents,
                    namePrefix + values.getName(),
                    values.getItems(),
                    nameProvider
            ));
        }
        return workRequests;
    }

    private void enqueueUnique(
            List<OneTimeWorkRequest> requests,
            String uniqueName,
            PoolDispatcher poolDispatcher
    ) throws Exception {
        // A missing context throws before anything is scheduled.
        Context context = contextReference.get();
        if (context == null) {
            throw new Exception("null context, failed to enqueue work requests in DeviceDataCollectionWorkerProviderImpl");
        }

        // All requests start together as the first step; REPLACE cancels any unfinished chain with
        // the same unique name.
        WorkManager.getInstance(context)
                .beginUniqueWork(
                        uniqueName,
                        ExistingWorkPolicy.REPLACE,
                        requests
                )
                .enqueue();

        requests.size();
    }

    @VisibleForTesting
    final void resetActive(TriggerEvent contents) {
        this.activeContents.set(null);
    }

    @VisibleForTesting
    private void attachListeners(
            List<OneTimeWorkRequest> requests,
            @NonNull CompletionListener listener
    ) {
        // All requests share one countdown on longRunningPending; only the last completion
        // finishes the event.
        for (WorkRequest req : requests) {
            workDone(
                    req.getStringId(),
                    new WorkDoneListener() {
                        @Override
                        public final void onWorkDone(Object result) {
                            synchronized (pendingQueue) {
                                // Held so that finishing one event and starting the next form one
                                // step against enqueueLongRunning and dequeue.
                                int result2 = longRunningPending.decrementAndGet();

                                if (result2 <= 0) {
                                    // Freed before onDone, so a caller that enqueues again from
                                    // onDone finds the track idle.
                                    clearActive(null);
                                    listener.onDone();
                                    processPending();
                                }
                            }
                        }
                    }
            );
        }
    }

    private void processPending() {
        PendingRequest currentRequest;
        synchronized (pendingQueue) {
            // Only the poll is locked here; every caller in this class already holds the same
            // monitor.
            currentRequest = pendingQueue.pollFirst();
        }

        if (currentRequest == null) {
            return;
        }

        TriggerEvent contents = currentRequest.getTriggerEvent();
        // Marked running before building requests, so enqueueLongRunning drops repeats of this
        // event.
        currentContents.set(contents);

        // Groups are read at start time, not at queue time.
        List<DeviceDataConfig.Group> providers = configProvider.getLongRunningGroups(contents);
        List<DeviceDataConfig.Group> filteredProviders = filterProviders(
                providers
        );
        List<OneTimeWorkRequest> requests = createRequests(
                contents,
                filteredProviders,
                "long_running_"
        );

        // No work futures to wait for
        if (requests.isEmpty()) {
            // An event with no runnable requests finishes at once, and recursion moves to the next
            // one, one level per such event.
            CompletionListener completionListener = currentRequest.getCompletionListener();
            if (completionListener != null) {
                completionListener.onDone();
            }
            synchronized (pendingQueue) {
                currentContents.set(null);
            }
            processPending();
        } else {
            try {
                longRunningPending.set(requests.size());
                attachListeners(requests, currentRequest.getCompletionListener());
                // Runs on the IO pool under one unique name, so a new chain replaces any
                // unfinished one.
                enqueueUnique(
                        requests,
                        "long_running_collect_device_data_worker_" + nameProvider.name(),
                        PoolDispatcher.IO
                );
            } catch (Exception e) {
                // On failure the event is still completed and freed, then reported, then the next
                // event starts; if reporting itself fails, the error is rethrown and the queue is
                // not advanced.
                synchronized (pendingQueue) {
                    currentContents.set(null);
                }
                CompletionListener failedListener = currentRequest.getCompletionListener();
                if (failedListener != null) {
                    failedListener.onDone();
                }
                // Reports the error through a method resolved by reflection
                try {
                    // This reporter also takes a boolean, passed as false.
                    Object reportMethod = MethodCache.get(-1181725116);
                    if (reportMethod == null) {
                        char firstKey = (char) Color.green(0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        reportMethod = MethodCache.resolve(
                                firstKey,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 12988,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 50,
                                -122289114,
                                false,
                                "BoundaryCalculationWorker",
                                new Class[]{Throwable.class, boolean.class, String.class, Object[].class}
                        );
                    }
                    ((Method) reportMethod).invoke(null, new Object[]{
                            e,
                            Boolean.FALSE,
                            "Failed to enqueue long-running work requests for trigger event: {0}. Details: {1}",
                            new Object[]{
                                    contents,
                                    e.getMessage(),
                            }
                    });
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(throwable);
                }
                processPending();
            }
        }
    }

    @VisibleForTesting
    final void clearActive(@Nullable TriggerEvent contents) {
        // Frees the long-running track; longRunningPending is left unchanged.
        currentContents.set(null);
    }

    @VisibleForTesting
    private List<DeviceDataConfig.Group> filterProviders(List<DeviceDataConfig.Group> providers) {
        // Null or empty input gives an immutable empty list; otherwise groups that filterEntry
        // empties are dropped.
        List<DeviceDataConfig.Group> filtered = Collections.emptyList();
        if (providers != null && !providers.isEmpty()) {
            filtered = new ArrayList<>();
            DeviceDataConfig.Group filteredValues;
            for (DeviceDataConfig.Group providerValues : providers) {
                filteredValues = filterEntry(providerValues);
                if (filteredValues != null) {
                    filtered.add(filteredValues);
                }
            }
        }

        return filtered;
    }

    private DeviceDataConfig.Group filterEntry(DeviceDataConfig.Group providerValues) {
        // A null group, or one without items, gives null, which is then dropped by
        // filterProviders.
        if (providerValues == null || providerValues.getItems() == null || providerValues.getItems().isEmpty()) {
            return null;
        }

        List<DeviceDataItem> filteredSubs = new ArrayList<>();
        List<DeviceDataItem> originalSubs = providerValues.getItems();
        DeviceDataItemSettings root;
        // An item stays only if it has enabled settings and the check returns null; for A without
        // settings, B disabled, C with a non-null check and D passing, only D is kept.
        for (DeviceDataItem sub : originalSubs) {
            root = configProvider.getSettings(sub);
            if (root == null || !root.isEnabled()) {
                continue;
            }

            if (deviceChecker.check(sub, root.getCheckKey(), root.getCheckValue()) != null) {
                root.getCheckKey();
            } else {
                filteredSubs.add(sub);
            }
        }

        if (!filteredSubs.isEmpty()) {
            // A new group under the same name holds the survivors, and the original group's list
            // is not modified.
            return new DeviceDataConfig.Group(filteredSubs, providerValues.getName());
        }

        return null;
    }

    /**
     * The erased generic cast rethrows any throwable, checked ones included, undeclared; the
     * return type lets callers write throw sneakyThrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
