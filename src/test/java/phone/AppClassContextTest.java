/*
 * Checks the call state machine from outside. Each test builds a context, fires events, and
 * compares the owner's printed actions and the resulting state name with expected values.
 * System.out is swapped for a buffer before each test and restored afterwards, so the trace holds
 * only that test's output.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import statemap.StateUndefinedException;
import statemap.TransitionUndefinedException;

public class AppClassContextTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real stream is kept so that restoreOut can put it back even when a test fails.
     */
    private final PrintStream systemOut = System.out;

    @Before
    public void catchOut() {
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        System.setOut(systemOut);
    }

    private String trace() {
        // Joins the buffered lines with single spaces, so "call\nanalyze\n" becomes "call
        // analyze"; \R matches any line-break style.
        return String.join(" ", out.toString().trim().split("\\R"));
    }

    /**
     * Unlike the two-argument constructor used below, this helper enters the start state before
     * returning the context.
     */
    private static AppClassContext start(AppClass owner) {
        AppClassContext context = new AppClassContext(owner);
        context.enterStartState();
        return context;
    }

    private static String state(AppClassContext context) {
        return context.getState().getName();
    }

    @Test
    public void outgoingCallAnsweredAndHungUpThroughMain() {
        Main.main(new String[] {"zoviBrojN", "ispravanBroj", "zvoni", "javljanje", "gotovo"});
        // Main's final state name is appended after the five actions, so it shows up as the last
        // word of the trace.
        assertEquals("call analyze ring talk onhook OsnovniPoziv.Slobodan", trace());
    }

    @Test
    public void mainRefusesAnArgumentThatNamesNoEvent() {
        // "zoviBrojN" has already fired before "hello" is rejected.
        Exception e = assertThrows(IllegalArgumentException.class,
                () -> Main.main(new String[] {"zoviBrojN", "hello"}));
        assertEquals("Unknown event: hello", e.getMessage());
    }

    @Test
    public void wrongNumberAndBusyReturnToSlobodan() {
        AppClassContext context = start(new AppClassImpl());
        context.zoviBrojN();
        context.neispravanBroj();
        assertEquals("OsnovniPoziv.Slobodan", state(context));
        context.zoviBrojN();
        context.ispravanBroj();
        context.zauzeto();
        assertEquals("OsnovniPoziv.Slobodan", state(context));
        // Each path from Slobodan back to Slobodan shows its own actions: "call nonexist" for a
        // wrong number and "call analyze occupied" for a busy line.
        assertEquals("call nonexist call analyze occupied", trace());
    }

    @Test
    public void incomingCallRingsAndOdgovaranjeRefusesEveryEvent() {
        AppClassContext context = start(new AppClassImpl());
        context.zvoni();
        assertEquals("ring", trace());
        assertEquals("OsnovniPoziv.Odgovaranje", state(context));
        // Every event is tried while in Odgovaranje; each one throws, and the state is checked
        // afterwards to confirm it never moved.
        List<Runnable> events = List.of(context::gotovo, context::ispravanBroj, context::javljanje,
                context::neispravanBroj, context::zauzeto, context::zoviBrojN, context::zvoni);
        for (Runnable event : events) {
            assertThrows(TransitionUndefinedException.class, event::run);
        }
        assertEquals("OsnovniPoziv.Odgovaranje", state(context));
    }

    @Test
    public void javljanjeDuringRazgovorAnswersAndLeavesOdgovaranje() {
        // Starting directly in Razgovor skips enterStartState, so only javljanje's action reaches
        // the trace.
        AppClassContext context = new AppClassContext(new AppClassImpl(),
                AppClassContext.OsnovniPoziv.Razgovor);
        context.javljanje();
        assertEquals("answer", trace());
        assertEquals("OsnovniPoziv.Odgovaranje", state(context));
    }

    @Test
    public void undefinedEventThrowsAndStateStays() {
        AppClassContext context = new AppClassContext(new AppClassImpl(),
                AppClassContext.OsnovniPoziv.Zvonjenje);
        Exception e = assertThrows(TransitionUndefinedException.class, context::zvoni);
        assertEquals("State: OsnovniPoziv.Zvonjenje, Transition: zvoni", e.getMessage());
        assertEquals("OsnovniPoziv.Zvonjenje", state(context));
    }

    @Test
    public void ownerActionThatThrowsReachesCallerAfterTheMove() {
        AppClassContext context = start(new AppClassImpl() {
            @Override
            public void call() {
                throw (new IllegalStateException("no line"));
            }
        });
        Exception e = assertThrows(IllegalStateException.class, context::zoviBrojN);
        assertEquals("no line", e.getMessage());
        // The state has already changed before the owner's action runs, so a throwing action
        // leaves the context in the target state.
        assertEquals("OsnovniPoziv.AnalizaPozvanogBroja", state(context));

        // A one-element array lets the anonymous owner reach a context that is created after it.
        AppClassContext[] reading = new AppClassContext[1];
        reading[0] = start(new AppClassImpl() {
            @Override
            public void call() {
                reading[0].getState();
            }
        });
        // Reading the state from inside an action throws, which shows the state is undefined while
        // the transition is running.
        assertThrows(StateUndefinedException.class, reading[0]::zoviBrojN);
    }

    @Test
    public void setOwnerRunsTheNewOwnerAndRefusesNull() {
        AppClassContext context = start(new AppClassImpl() {
            @Override
            public void call() {
                System.out.println("old owner");
            }
        });
        context.setOwner(new AppClassImpl());
        context.zoviBrojN();
        // Only the new owner's output appears, so the replaced owner's "old owner" line never
        // runs.
        assertEquals("call", trace());
        Exception e = assertThrows(NullPointerException.class, () -> context.setOwner(null));
        assertEquals("null owner", e.getMessage());
    }
}
