/*
 * Bundles several one-argument callbacks into one function object, and kind picks which one invoke
 * runs. The callbacks are a reminder reset for a Context, error forwarding, barcode scanner
 * creation, item collection, request-queue compaction and event dispatch. The constructor passes
 * arity, receiver and naming data straight to FunctionReferenceImpl. Cases 1 and 3 and the default case read
 * their target from the bound receiver and cast it to the type each expects, so kind and
 * receiver must match or a ClassCastException follows. Every case except 2 returns Unit.INSTANCE.
 */
package app.bridge;

import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;

import b8.e1_2;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import t.d3;
import t.e3_2;
import t.f3_2;
import t.g3_2;
import t.j1_2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ReminderTask extends FunctionReferenceImpl implements Function1 {

    // Selects which of the bundled callbacks invoke runs.
    public final int kind;

    public ReminderTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                // The function reference to TaskReminderScheduler.clear: resets the notifier,
                // deletes the stored reminder file, cancels the alarms and the notification 21586.
                Context context = (Context) arg;
                TaskReminderScheduler.clear(context);
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable error = (Throwable) arg;
                ((e1_2) getBoundReceiver()).l(error);
                return Unit.INSTANCE;
            }
            case 2: {
                BarcodeScannerOptions options = (BarcodeScannerOptions) arg;
                BarcodeScanner client;
                // A null options argument falls back to the client with default settings instead
                // of passing null to getClient.
                if (options == null) {
                    client = BarcodeScanning.getClient();
                } else {
                    client = BarcodeScanning.getClient(options);
                }
                return client;
            }
            case 3: {
                h6.y_2 item = (h6.y_2) arg;
                ((m6.d) getBoundReceiver()).b.add(item);
                return Unit.INSTANCE;
            }
            case 4: {
                // Changes the passed list in place, so the list must support removal and
                // insertion. The steps are: move d3 requests to the front, collapse everything
                // before the last e3_2, then drop requests that later ones supersede.
                List requests = (List) arg;
                ArrayList closeRequests = new ArrayList<>();
                Iterator iterator = requests.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next instanceof d3) {
                        closeRequests.add(next);
                    }
                }
                requests.removeAll(closeRequests);
                List reversed;
                // Reversing and then inserting each item at index 0 keeps the original relative
                // order: close requests [A, B] become [B, A], and inserting B then A at the front
                // yields [A, B, ...].
                if (closeRequests.size() <= 1) {
                    reversed = CollectionsKt.toList(closeRequests);
                } else {
                    reversed = CollectionsKt.toMutableList(closeRequests);
                    Collections.reverse(reversed);
                }
                // Close requests move to the front of the queue.
                Iterator reversedIterator = reversed.iterator();
                while (reversedIterator.hasNext()) {
                    requests.add(0, (j1_2) reversedIterator.next());
                }
                // Scans from the end, so lastIndex is the position of the last e3_2. It stays -1
                // when there is none, and a value of 0 leaves the list unchanged.
                ListIterator backwards = requests.listIterator(requests.size());
                int lastIndex = -1;
                while (backwards.hasPrevious()) {
                    if (backwards.previous() instanceof e3_2) {
                        lastIndex = backwards.nextIndex();
                        break;
                    }
                }
                // Everything before the last e3_2 request is dropped and its pending result handed over to it.
                if (lastIndex > 0) {
                    e3_2 last = (e3_2) requests.get(lastIndex);
                    for (int n = 0; n < lastIndex; n++) {
                        // Always removes the head, lastIndex times, so the surviving e3_2 ends up
                        // at index 0. Only f3_2 and e3_2 carry a deferred value, read from b and a
                        // respectively.
                        j1_2 removed = (j1_2) requests.remove(0);
                        jobs.Deferred deferred;
                        if (removed instanceof f3_2) {
                            deferred = ((f3_2) removed).b;
                        } else if (removed instanceof e3_2) {
                            deferred = ((e3_2) removed).a;
                        } else {
                            deferred = null;
                        }
                        if (deferred != null) {
                            last.a.o(new ContinuationDispatcher(9, deferred));
                        }
                        if (removed instanceof g3_2) {
                            ((g3_2) removed).a.a(null);
                        }
                    }
                }
                LinkedHashSet pruned = new LinkedHashSet<>();
                Iterator requestIterator = requests.iterator();
                int index = 0;
                while (requestIterator.hasNext()) {
                    int nextIndex = index + 1;
                    j1_2 request = (j1_2) requestIterator.next();
                    Integer prunedBy = null;
                    // A g3_2 is pruned by the first later f3_2 whose a is in its id set (its own
                    // id plus group.b). It is also pruned by the first later g3_2 whose id
                    // satisfies areEqual with this one or whose id set differs.
                    if (request instanceof g3_2) {
                        g3_2 group = (g3_2) request;
                        String id = group.a.a;
                        Set ids = CollectionsKt.toSet(CollectionsKt.plus(group.b, new s.o_2(id)));
                        int size = requests.size();
                        for (int j = nextIndex; j < size; j++) {
                            j1_2 later = (j1_2) requests.get(j);
                            boolean supersedes;
                            if (later instanceof f3_2) {
                                supersedes = ids.contains(new s.o_2(((f3_2) later).a));
                            } else if (later instanceof g3_2) {
                                g3_2 laterGroup = (g3_2) later;
                                String laterId = laterGroup.a.a;
                                Set laterIds = CollectionsKt.toSet(CollectionsKt.plus(laterGroup.b, new s.o_2(laterId)));
                                supersedes = Intrinsics.areEqual(id, laterId) || !ids.equals(laterIds);
                            } else {
                                supersedes = false;
                            }
                            if (supersedes) {
                                prunedBy = j;
                                break;
                            }
                        }
                    } else if (request instanceof f3_2) {
                        // An f3_2 is pruned by the first later f3_2 whose a satisfies areEqual
                        // with its own a.
                        int size = requests.size();
                        for (int j = nextIndex; j < size; j++) {
                            j1_2 later = (j1_2) requests.get(j);
                            if (later instanceof f3_2 && Intrinsics.areEqual(((f3_2) later).a, ((f3_2) request).a)) {
                                prunedBy = j;
                                break;
                            }
                        }
                    }
                    if (prunedBy != null) {
                        j1_2 pruner = (j1_2) requests.get(prunedBy);
                        Log.d("CXCP", request + " is pruned by " + pruner);
                        pruned.add(index);
                        // When both are f3_2, the pruner's b gets a ContinuationDispatcher of kind 10
                        // that wraps the pruned request.
                        if (request instanceof f3_2 && pruner instanceof f3_2) {
                            ((f3_2) pruner).b.o(new ContinuationDispatcher(10, (f3_2) request));
                        }
                    }
                    index = nextIndex;
                }
                ArrayList removedRequests = new ArrayList<>();
                for (Number position : (List<Number>) CollectionsKt.toList(pruned)) {
                    // Positions enter the set in ascending order, and each earlier removal shifts
                    // later entries left by one, hence the subtraction. For pruned positions 1 and
                    // 3, the loop removes index 1, then index 3 - 1 = 2.
                    removedRequests.add(requests.remove(position.intValue() - removedRequests.size()));
                }
                // Removal waits until after the scan, because pruning compares indices of the
                // unchanged list. Removed g3_2 requests then get a.a(null), as in the collapse
                // step.
                int size = removedRequests.size();
                int i = 0;
                while (i < size) {
                    Object removed = removedRequests.get(i);
                    i++;
                    if (removed instanceof g3_2) {
                        ((g3_2) removed).a.a(null);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                List events = (List) arg;
                // A w.i_2 event calls target.a(null), and a w.m_2 event is passed to b8.b0_2.p
                // with target.Y and UNDISPATCHED. Any other event type is ignored.
                w.u_2 target = (w.u_2) getBoundReceiver();
                for (w.o_2 event : (List<w.o_2>) events) {
                    if (event instanceof w.i_2) {
                        target.a(null);
                        continue;
                    }
                    if (event instanceof w.m_2) {
                        b8.b0_2.p(target.Y, b8.z_2.UNDISPATCHED, new e5.d((w.m_2) event, null, 13), 1);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
