/*
 * Camera-pipe pieces merged into the app's classes: ReminderTask kind 4 compacting a camera
 * request queue, and ContinuationDispatcher case 7 creating camera graphs.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import camerapipe.GraphFactory;

import capture.CameraGraph;

import graph.GraphConfig;
import graph.GraphRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jobs.DeferredImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import t.d3;
import t.e3_2;
import t.f3_2;
import t.g3_2;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PipePiecesTest {

    /**
     * Kind 4 works on the list in place, so callers keep their own reference and assert on it
     * afterwards.
     */
    private static void compact(List queue) {
        new ReminderTask(1, null, Object.class, "pruneRequests", "pruneRequests(Ljava/util/List;)V", 0, 4).invoke(queue);
    }

    /**
     * The ids in shared are wrapped in s.o_2 and passed with the target id; openFour and openFive
     * name each other this way.
     */
    private static g3_2 open(String id, String... shared) {
        List ids = new ArrayList();
        for (String other : shared) {
            ids.add(new s.o_2(other));
        }
        return new g3_2(new g3_2.Target(id), ids);
    }

    private static AtomicBoolean finished(DeferredImpl deferred) {
        // The flag flips only from the completion callback, so a test can see whether completing
        // one deferred has already completed another.
        AtomicBoolean done = new AtomicBoolean();
        deferred.o(cause -> {
            done.set(true);
            return null;
        });
        return done;
    }

    // Everything before the last close-all request is dropped and finishes together with it.
    @Test
    public void closeAllCollapsesTheRequestsBeforeIt() {
        DeferredImpl closeZero = new DeferredImpl();
        DeferredImpl all = new DeferredImpl();
        g3_2 openOne = open("1");
        e3_2 closeAll = new e3_2(all);
        f3_2 closeFive = new f3_2("5", new DeferredImpl());
        // The queue is copied into an ArrayList because Arrays.asList alone is fixed-size and
        // compact removes elements.
        List queue = new ArrayList(Arrays.asList(new f3_2("0", closeZero), openOne, new d3(), closeAll, closeFive));

        compact(queue);

        // Only the close-all request and the close that follows it survive.
        assertEquals(Arrays.asList(closeAll, closeFive), queue);
        // The dropped open request is disconnected, not just removed from the queue.
        assertTrue(openOne.a.disconnected);
        AtomicBoolean zeroDone = finished(closeZero);
        // The dropped close of camera 0 is not completed on its own.
        assertFalse(zeroDone.get());
        all.complete(Unit.INSTANCE);
        // Completing close-all's deferred is what completes the dropped close's deferred.
        assertTrue(zeroDone.get());
    }

    // Device closes move to the front in order; superseded opens and closes are pruned.
    @Test
    public void supersededRequestsArePruned() {
        d3 first = new d3();
        d3 second = new d3();
        g3_2 openOne = open("1");
        f3_2 closeOne = new f3_2("1", new DeferredImpl());
        DeferredImpl earlier = new DeferredImpl();
        DeferredImpl later = new DeferredImpl();
        f3_2 closeTwo = new f3_2("2", earlier);
        g3_2 openTwo = open("2");
        g3_2 openThree = open("3");
        g3_2 openFour = open("4", "5");
        g3_2 openFive = open("5", "4");
        f3_2 closeTwoAgain = new f3_2("2", later);
        // The queue mixes opens, closes and two d3 entries in a fixed order; the expected result
        // below depends on that order.
        List queue = new ArrayList(Arrays.asList(openOne, first, closeOne, closeTwo, second,
                openTwo, openThree, openFour, openFive, closeTwoAgain));

        compact(queue);

        // The two d3 entries move to the front in their original order, followed by closeOne, the
        // mutually shared opens of 4 and 5, and only the later close of camera 2.
        assertEquals(Arrays.asList(first, second, closeOne, openFour, openFive, closeTwoAgain), queue);
        // The open of 1 (a later close exists), the open of 2 (a later close exists) and the open
        // of 3 are all disconnected.
        assertTrue(openOne.a.disconnected && openTwo.a.disconnected && openThree.a.disconnected);
        // The opens of 4 and 5, which list each other as shared, stay connected.
        assertFalse(openFour.a.disconnected || openFive.a.disconnected);
        AtomicBoolean earlierDone = finished(earlier);
        assertFalse(earlierDone.get());
        later.complete(Unit.INSTANCE);
        // The pruned earlier close of camera 2 completes once the later close that replaced it
        // completes.
        assertTrue(earlierDone.get());
    }

    @Test
    public void graphsGetDistinctNamesUntilTheRegistryCloses() {
        GraphRegistry registry = new GraphRegistry();
        // Case 7 applies the GraphFactory built over this registry, so each invoke creates a
        // CameraGraph recorded by it.
        ContinuationDispatcher create = new ContinuationDispatcher(7, new GraphFactory(registry));
        CameraGraph one = (CameraGraph) create.invoke(new GraphConfig());
        CameraGraph two = (CameraGraph) create.invoke(new GraphConfig());
        // Names follow the pattern CameraGraph-<digits>, and two creations never share one.
        assertTrue(one.id.name.matches("CameraGraph-\\d+"));
        assertNotEquals(one.id.name, two.id.name);
        registry.closed = true;
        // Once the registry is marked closed, creation throws IllegalStateException instead of
        // returning a graph.
        assertThrows(IllegalStateException.class, () -> create.invoke(new GraphConfig()));
    }
}
