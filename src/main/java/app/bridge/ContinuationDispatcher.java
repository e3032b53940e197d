/*
 * One function object that runs one of many callbacks, chosen by caseIndex and applied to the
 * captured payload and the argument p0. The cases sync task reminders from a method call into the
 * stored schedule, print collection elements and apply a target rotation to a camera use case.
 * Others forward completion into completers, locks and deferred values, prune daily heartbeat
 * stamps, create camera graphs and append to queues. Most cases return Unit.INSTANCE, while
 * case 5 returns null and case 7 and the default return values. Any throwable leaves invoke
 * unwrapped through sneakyThrow.
 */
package app.bridge;

import android.content.Context;
import android.util.Base64;
import android.util.Size;

import atomic.AtomicCounter;

import camerapipe.GraphFactory;
import camerapipe.SessionController;

import cameracore.CameraHandle;
import cameracore.MutableOptions;
import cameracore.OutputConfig;
import cameracore.PendingRequest;
import cameracore.UseCaseConfigBuilder;

import capture.CameraGraph;
import capture.CaptureListener;
import t.f3_2;
import capture.ListenerEntry;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.AbstractCollection;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import diagnostics.Failures;

import events.EventHub;

import flows.StateHolder;

import kotlin.jvm.functions.Function1;

import y0.i_2;

import graph.GraphConfig;
import graph.GraphId;
import graph.GraphRegistry;

import handles.GraphHandle;

import heartbeat.HeartbeatStore;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

import jobs.Deferred;
import jobs.DeferredImpl;

import t5.PushLog;

import prefs.MutablePrefs;
import prefs.PrefKey;

import preview.PreviewHost;

import kotlin.Unit;

import sync.Lock;
import sync.LockOwner;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;

import usecase.CameraUseCase;
import usecase.ConfigBuilder;
import usecase.ImageUseCase;

import util.Rotations;

public final class ContinuationDispatcher implements Function1 {
    /**
     * Selects the branch in f: 0 to 13 have their own case, and anything else runs the
     * default.
     */
    public final int caseIndex;
    /**
     * Captured object whose type depends on caseIndex. Each case casts it, so a mismatched pair
     * fails with ClassCastException when invoke runs.
     */
    public final Object payload;

    /**
     * Fixed to case 4, which only unlocks lock; owner is not stored.
     */
    public ContinuationDispatcher(Lock lock, LockOwner owner) {
        this.caseIndex = 4;
        this.payload = lock;
    }

    /**
     * p0 is the callback argument, and its type is set by the case.
     */
    @Override
    public final Object invoke(Object p0) {
        try {
            int i = this.caseIndex;
            Unit none = null;
            switch (i) {
                case 0:
                    {
                        w6.a_2 call = (w6.a_2) this.payload;
                        Context context = (Context) p0;
                        // The reminders argument is required. Each element must be a map with a
                        // String id, a String day and an Integer minuteOfDay, or the call fails
                        // and returns null.
                        List list = (List) call.c("reminders");
                        if (list != null) {
                            // Reminders are keyed by their hashed id, and LinkedHashMap keeps them
                            // in input order.
                            LinkedHashMap requestedByKey = new LinkedHashMap<>();
                            Iterator iterator = list.iterator();
                            Reminder reminder;
                            Reminder previous;
                            // The loop continues while each key is new or repeats an identical
                            // reminder. A key seen again with a different day or minute ends it
                            // with a failure.
                            do {
                                if (!iterator.hasNext()) {
                                    // Runs once the input is exhausted and compares the requested
                                    // reminders with the stored schedule's pending, delivered and
                                    // suppressed data.
                                    Schedule stored = TaskReminderScheduler.loadSchedule(context);
                                    Iterable pendingAlarms = stored.pending;
                                    LinkedHashSet pendingKeys = new LinkedHashSet<>();
                                    for (Reminder pendingReminder : (Iterable<Reminder>) pendingAlarms) {
                                        pendingKeys.add(pendingReminder.key());
                                    }
                                    Iterable iterable = requestedByKey.values();
                                    LinkedHashSet requestedKeys = new LinkedHashSet<>();
                                    for (Reminder requestedReminder : (Iterable<Reminder>) iterable) {
                                        requestedKeys.add(requestedReminder.key());
                                    }
                                    List delivered = stored.delivered;
                                    // Capacity comes from the delivered list's size, with 12 as
                                    // the fallback passed to collectionSizeOrDefault.
                                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(delivered, 12));
                                    HashSet keySet = new HashSet<>(capacity);
                                    CollectionsKt.toCollection(delivered, keySet);
                                    long now = System.currentTimeMillis();
                                    Iterable iterable2 = requestedByKey.values();
                                    ArrayList keptList = new ArrayList<>();
                                    // A requested reminder whose key is already delivered is
                                    // skipped whatever its time.
                                    for (Object obj6 : iterable2) {
                                        Reminder reminder2 = (Reminder) obj6;
                                        if (!keySet.contains(reminder2.key())) {
                                            TimeZone timeZone = TimeZone.getDefault();
                                            // Past reminders are dropped unless they are still pending.
                                            if (reminder2.toCalendar(timeZone, false).getTimeInMillis() <= now
                                                    && !pendingKeys.contains(reminder2.key())) {
                                                continue;
                                            }
                                            keptList.add(obj6);
                                        }
                                    }
                                    // Suppressed keys become the old suppressed keys plus every
                                    // pending key, deduplicated, minus any key requested now.
                                    // Example: with pending {A}, requested {B, C} and suppressed
                                    // {C}, the result is [A]. C is requested again, while A is
                                    // pending but no longer requested.
                                    Iterable iterable3 = CollectionsKt.toList(CollectionsKt.toSet(CollectionsKt.plus(stored.suppressed, pendingKeys)));
                                    ArrayList remainingKeys = new ArrayList<>();
                                    for (Object obj7 : iterable3) {
                                        if (!requestedKeys.contains((String) obj7)) {
                                            remainingKeys.add(obj7);
                                        }
                                    }
                                    // Only the last 2048 keys of that list are carried into the
                                    // copy alongside the kept reminders.
                                    Schedule updated = Schedule.copy(stored, keptList, null, CollectionsKt.takeLast(remainingKeys, 2048), 2);
                                    // The schedule is written only when it changed, but refresh
                                    // always runs with the result.
                                    if (!updated.equals(stored)) {
                                        TaskReminderScheduler.saveSchedule(context, updated);
                                    }
                                    TaskReminderScheduler.refresh(context, updated);
                                    return Unit.INSTANCE;
                                }
                                Object obj2 = iterator.next();
                                Map map = obj2 instanceof Map ? (Map) obj2 : null;
                                if (map == null) {
                                    Intrinsics.throwJavaNpe();
                                    return none;
                                }
                                Object obj3 = map.get("id");
                                String id = obj3 instanceof String ? (String) obj3 : null;
                                if (id == null) {
                                    Intrinsics.throwJavaNpe();
                                    return none;
                                }
                                Object obj4 = map.get("day");
                                String day = obj4 instanceof String ? (String) obj4 : null;
                                if (day == null) {
                                    Intrinsics.throwJavaNpe();
                                    return none;
                                }
                                Object obj5 = map.get("minuteOfDay");
                                Integer num = obj5 instanceof Integer ? (Integer) obj5 : null;
                                if (num == null) {
                                    Intrinsics.throwJavaNpe();
                                    return none;
                                }
                                int minuteOfDay = num;
                                // Ids must be non-blank and at most 512 characters.
                                if (StringsKt.isBlank(id) || id.length() > 512) {
                                    PushLog.fail("Failed requirement.");
                                    return none;
                                }
                                // The stored key is the SHA-256 of the id's UTF-8 bytes. The
                                // 32-byte digest encodes to 43 characters, so keys have a fixed
                                // length whatever the id.
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                byte[] bytes = id.getBytes(Charsets.UTF_8);
                                String key = Base64.encodeToString(digest.digest(bytes), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                reminder = new Reminder(key, day, minuteOfDay);
                                reminder.validate();
                                // put returns the earlier reminder with the same key, or null when
                                // the key is new.
                                previous = (Reminder) requestedByKey.put(key, reminder);
                            } while (previous == null || previous.equals(reminder));
                            PushLog.fail("Failed requirement.");
                            return none;
                        }
                        PushLog.fail("Required value was null.");
                        return none;
                    }
                case 1:
                    // Used when rendering a collection's elements: the collection itself prints as
                    // (this Collection) instead of recursing into its own string.
                    return p0 == ((AbstractCollection) this.payload) ? "(this Collection)" : String.valueOf(p0);
                case 2:
                    {
                        PreviewHost host = (PreviewHost) this.payload;
                        // p0 is the requested target rotation; nothing happens when the host has
                        // no use case.
                        int iIntValue = (Integer) p0;
                        CameraUseCase useCase = host.useCase;
                        if (useCase != null) {
                            boolean changed = true;
                            int iB = ((OutputConfig) useCase.currentConfig).targetRotation(-1);
                            // When the current config already holds this rotation, nothing is
                            // rebuilt or notified. An unset rotation (-1) always counts as a
                            // change.
                            if (iB != -1 && iB == iIntValue) {
                                changed = false;
                            } else {
                                UseCaseConfigBuilder builder = useCase.configBuilder(useCase.useCaseConfig);
                                OutputConfig outputConfig = (OutputConfig) builder.buildConfig();
                                int iB2 = outputConfig.targetRotation(-1);
                                // Rotation is written only when the builder lacks it or holds
                                // another value. Builder kinds other than 0 and 1 also get
                                // APP_TARGET_ROTATION.
                                if (iB2 == -1 || iB2 != iIntValue) {
                                    ConfigBuilder typedBuilder = (ConfigBuilder) builder;
                                    switch (typedBuilder.kind) {
                                        case 0:
                                            typedBuilder.options.insert(OutputConfig.TARGET_ROTATION, iIntValue);
                                            break;
                                        case 1:
                                            typedBuilder.options.insert(OutputConfig.TARGET_ROTATION, iIntValue);
                                            break;
                                        default:
                                            {
                                                MutableOptions options = typedBuilder.options;
                                                options.insert(OutputConfig.TARGET_ROTATION, iIntValue);
                                                options.insert(OutputConfig.APP_TARGET_ROTATION, iIntValue);
                                                break;
                                            }
                                    }
                                }
                                // The resolution swap applies only when the old and new rotations
                                // are both set and differ. Example: degrees 0 and 90 give |90 - 0|
                                // % 180 = 90, so a 1920x1080 target becomes 1080x1920. Degrees 0
                                // and 180 give 0, so the target is left alone.
                                if (iB2 != -1 && iIntValue != -1 && iB2 != iIntValue) {
                                    int iB3 = Rotations.toDegrees(iB2);
                                    // A quarter turn swaps the requested resolution's width and height.
                                    if (Math.abs(Rotations.toDegrees(iIntValue) - iB3) % 180 == 90) {
                                        Size size = (Size) outputConfig.retrieve(OutputConfig.TARGET_RESOLUTION, null);
                                        if (size != null) {
                                            ConfigBuilder typedBuilder = (ConfigBuilder) builder;
                                            int height = size.getHeight();
                                            int width = size.getWidth();
                                            Size size2 = new Size(height, width);
                                            switch (typedBuilder.kind) {
                                                case 0:
                                                    typedBuilder.options.insert(OutputConfig.TARGET_RESOLUTION, size2);
                                                    break;
                                                case 1:
                                                    typedBuilder.options.insert(OutputConfig.TARGET_RESOLUTION, size2);
                                                    break;
                                                default:
                                                    typedBuilder.options.insert(OutputConfig.TARGET_RESOLUTION, size2);
                                                    break;
                                            }
                                        }
                                    }
                                }
                                // The rebuilt config replaces useCaseConfig. currentConfig is then
                                // merged with the attached camera's info, or copied as-is when no
                                // camera is attached.
                                useCase.useCaseConfig = builder.buildConfig();
                                CameraHandle camera = useCase.camera();
                                if (camera == null) {
                                    useCase.currentConfig = useCase.useCaseConfig;
                                } else {
                                    useCase.currentConfig = useCase.mergeConfigs(camera.cameraInfo(), useCase.extendedConfig, useCase.cameraConfig);
                                }
                            }
                            // Listeners are told only after currentConfig holds the new value.
                            if (changed) {
                                useCase.notifyConfigChanged();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        i_2 completer = (i_2) this.payload;
                        Throwable th = (Throwable) p0;
                        // Null means normal completion with a null value. A CancellationException
                        // cancels the completer instead of failing it.
                        if (th != null) {
                            if (th instanceof CancellationException) {
                                completer.setCancelled();
                            } else {
                                completer.c(th);
                            }
                        } else {
                            completer.a(null);
                        }
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        Lock lock = (Lock) this.payload;
                        Throwable th2 = (Throwable) p0;
                        // Runs whatever the throwable is, so the lock is released on success,
                        // failure and cancellation alike.
                        lock.unlock(null);
                        return Unit.INSTANCE;
                    }
                case 5:
                    {
                        // Prunes heartbeat preferences to today. Each Set-valued entry without
                        // today's date stamp is removed, and each one with it is cut down to just
                        // that stamp. COUNT_KEY then holds the number of kept entries. Example:
                        // three set entries, two containing today's stamp, leave two single-stamp
                        // sets and a count of 2.
                        HeartbeatStore store = (HeartbeatStore) this.payload;
                        MutablePrefs preferences = (MutablePrefs) p0;
                        PrefKey countKey = HeartbeatStore.COUNT_KEY;
                        Map snapshot = preferences.asMap();
                        Map entries = preferences.entries;
                        long j = 0L;
                        // Entries whose value is not a Set, including the count itself, are
                        // skipped.
                        for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
                            if (!(entry.getValue() instanceof Set)) {
                                continue;
                            }
                            PrefKey entryKey = (PrefKey) entry.getKey();
                            Set set = (Set) entry.getValue();
                            String strB = store.dateStamp(System.currentTimeMillis());
                            if (!set.contains(strB)) {
                                // checkMutable runs before each direct removal from entries.
                                preferences.checkMutable();
                                entries.remove(entryKey);
                                continue;
                            }
                            // Keep only today's stamp for this key.
                            Object[] objArr = {strB};
                            HashSet hashSet = new HashSet<>(1);
                            Object obj7 = objArr[0];
                            Objects.requireNonNull(obj7);
                            if (!hashSet.add(obj7)) {
                                Failures.raise("duplicate element: ", obj7);
                                return null;
                            }
                            preferences.put(entryKey, Collections.unmodifiableSet(hashSet));
                            j += 1L;
                        }
                        // When no entry is kept, the count key is removed instead of storing 0.
                        if (j == 0L) {
                            preferences.checkMutable();
                            entries.remove(countKey);
                        } else {
                            preferences.put(countKey, j);
                        }
                        // Returns null rather than Unit.INSTANCE.
                        return null;
                    }
                case 6:
                    {
                        SessionController controller = (SessionController) this.payload;
                        Throwable th3 = (Throwable) p0;
                        // Clears the controller's pending job on completion, whether the job
                        // failed or not.
                        controller.pendingJob = null;
                        return Unit.INSTANCE;
                    }
                case 7:
                    {
                        GraphFactory factory = (GraphFactory) this.payload;
                        GraphConfig graphConfig = (GraphConfig) p0;
                        GraphRegistry graphLifecycle = factory.registry;
                        GraphHandle obj;
                        // The closed check and the creation happen together under the registry
                        // lock; a closed registry fails with IllegalStateException.
                        synchronized (graphLifecycle.lock) {
                            if (graphLifecycle.closed) {
                                throw new IllegalStateException("Check failed.");
                            }
                            AtomicCounter counter = GraphId.COUNTER;
                            // Names come from one shared atomic counter, so each graph gets a
                            // distinct name such as CameraGraph-3.
                            String str3 = "CameraGraph-" + AtomicCounter.UPDATER.incrementAndGet(counter);
                            obj = graphLifecycle.create(graphConfig, new GraphId(str3));
                        }
                        return obj;
                    }
                case 8:
                    {
                        List list3 = (List) this.payload;
                        Throwable th4 = (Throwable) p0;
                        // Every request in the list is cancelled, whatever the cause.
                        for (PendingRequest request : (List<PendingRequest>) list3) {
                            request.cancel();
                        }
                        return Unit.INSTANCE;
                    }
                case 9:
                    {
                        Deferred cancelled = (DeferredImpl) this.payload;
                        Throwable th5 = (Throwable) p0;
                        Unit done = Unit.INSTANCE;
                        // The deferred completes with Unit.INSTANCE whatever the throwable, so
                        // waiters resume after a failure or cancellation too.
                        cancelled.complete(done);
                        return done;
                    }
                case 10:
                    {
                        f3_2 tracker = (f3_2) this.payload;
                        Throwable cancellationException = (Throwable) p0;
                        Deferred deferred = tracker.b;
                        Unit done = Unit.INSTANCE;
                        // The tracker's deferred is completed the same way, ignoring the cause.
                        deferred.complete(done);
                        return done;
                    }
                case 11:
                    {
                        CameraGraph cameraGraph = (CameraGraph) this.payload;
                        CaptureListener listener = (CaptureListener) p0;
                        EventHub hub = cameraGraph.events;
                        // The listener is wrapped in a ListenerEntry and handed to the hub's
                        // listener state through update.
                        ListenerEntry listenerEntry = new ListenerEntry(listener);
                        ((StateHolder) hub.listeners).update(listenerEntry);
                        return Unit.INSTANCE;
                    }
                // Appends p0 to the session's handle, treated here as an ArrayDeque.
                case 12:
                    ((ArrayDeque) ((VoiceSession) this.payload).handle).addLast(p0);
                    return Unit.INSTANCE;
                // Appends p0 to the hub's queue, in arrival order.
                case 13:
                    ((ArrayDeque) ((EventHub) this.payload).queue).addLast(p0);
                    return Unit.INSTANCE;
                // Every index outside 0 to 13 lands here and returns the use case's output,
                // ignoring p0.
                default:
                    {
                        ImageUseCase imageUseCase = (ImageUseCase) this.payload;
                        Void ignored = (Void) p0;
                        return imageUseCase.output;
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as NoSuchAlgorithmException from MessageDigest.getInstance,
            // leave as they are, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor: caseIndex and payload must form a pair that f's case expects.
     */
    public ContinuationDispatcher(int i, Object obj) {
        this.caseIndex = i;
        this.payload = obj;
    }

    // Rethrows checked exceptions (such as from MessageDigest) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is not checked at runtime, so the original throwable is thrown unchanged. The
        // throw at the call site only satisfies the compiler, since this method never returns.
        throw (T) thrown;
    }
}
