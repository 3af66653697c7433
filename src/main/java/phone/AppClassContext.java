/*
 * Drives a call-handling state machine built on the statemap library. Each public event method
 * records its name and then forwards to the current state object. That state either runs one
 * AppClass action and moves to a fixed next state, or falls into Default and throws. States are
 * shared static instances held in OsnovniPoziv, so all per-call data lives in the context and its
 * owner. Each handled transition exits the old state, clears it, runs the owner action, and then
 * sets and enters the target in a finally block.
 */
package phone;

public class AppClassContext extends statemap.FSMContext {

    /**
     * Starts in Slobodan; the start state's Entry hook is not run here, only by enterStartState.
     */
    public AppClassContext(AppClass owner) {
        super(OsnovniPoziv.Slobodan);
        _owner = owner;
    }

    /**
     * Lets a caller begin from any state; for example, passing OsnovniPoziv.Razgovor makes gotovo
     * the next accepted event.
     */
    public AppClassContext(AppClass owner,
                           AppClassState initState) {
        super(initState);
        _owner = owner;
    }

    public void enterStartState() {
        getState().Entry(this);
        return;
    }

    /**
     * Each event stores its name in mTransition so Default can report it, and clears it after the
     * state has handled the event.
     */
    public void gotovo() {
        mTransition = "gotovo";
        // If the state throws, the reset on the next line is skipped, so mTransition keeps this
        // name until a later event overwrites it.
        getState().gotovo(this);
        mTransition = "";
        return;
    }

    public void ispravanBroj() {
        mTransition = "ispravanBroj";
        getState().ispravanBroj(this);
        mTransition = "";
        return;
    }

    public void javljanje() {
        mTransition = "javljanje";
        getState().javljanje(this);
        mTransition = "";
        return;
    }

    public void neispravanBroj() {
        mTransition = "neispravanBroj";
        getState().neispravanBroj(this);
        mTransition = "";
        return;
    }

    public void zauzeto() {
        mTransition = "zauzeto";
        getState().zauzeto(this);
        mTransition = "";
        return;
    }

    public void zoviBrojN() {
        mTransition = "zoviBrojN";
        getState().zoviBrojN(this);
        mTransition = "";
        return;
    }

    public void zvoni() {
        mTransition = "zvoni";
        getState().zvoni(this);
        mTransition = "";
        return;
    }

    /**
     * Every event goes through here, so an event sent while mState is null throws
     * StateUndefinedException instead of failing later on a null state.
     */
    public AppClassState getState() throws statemap.StateUndefinedException {
        if (mState == null)
            throw (new statemap.StateUndefinedException());

        return ((AppClassState) mState);
    }

    /**
     * Each transition handler reads this to get the object whose action it runs.
     */
    protected AppClass getOwner() {
        return _owner;
    }

    /**
     * The constructors store whatever owner they are given, but this setter refuses null; a null
     * owner would be dereferenced by the next handled transition.
     */
    public void setOwner(AppClass owner) {
        if (owner == null) {
            throw (new NullPointerException(
                    "null owner"));
        } else {
            _owner = owner;
        }

        return;
    }

    /**
     * Marked transient, so a serialized context comes back without an owner, and setOwner has to
     * be called before sending events.
     */
    transient private AppClass _owner;

    /**
     * Base for all states: every event method falls back to Default, and Entry and Exit do
     * nothing, so a subclass overrides only the events it accepts.
     */
    abstract public static class AppClassState extends statemap.State {

        protected AppClassState(String name, int id) {
            super(name, id);
        }

        protected void Entry(AppClassContext context) {
        }

        protected void Exit(AppClassContext context) {
        }

        protected void gotovo(AppClassContext context) {
            Default(context);
        }

        protected void ispravanBroj(AppClassContext context) {
            Default(context);
        }

        protected void javljanje(AppClassContext context) {
            Default(context);
        }

        protected void neispravanBroj(AppClassContext context) {
            Default(context);
        }

        protected void zauzeto(AppClassContext context) {
            Default(context);
        }

        protected void zoviBrojN(AppClassContext context) {
            Default(context);
        }

        protected void zvoni(AppClassContext context) {
            Default(context);
        }

        // Any transition a state does not handle ends up here.
        protected void Default(AppClassContext context) {
            // For example, zvoni sent in Zvonjenje throws with "State: OsnovniPoziv.Zvonjenje,
            // Transition: zvoni", and the state is left unchanged because nothing was exited yet.
            throw (
                    new statemap.TransitionUndefinedException(
                            "State: " +
                                    context.getState().getName() +
                                    ", Transition: " +
                                    context.getTransition()));
        }
    }

    /**
     * One shared instance per state, with ids 0 to 5 in declaration order; because every context
     * points at these same objects, a state must keep no per-call fields.
     */
    static abstract class OsnovniPoziv {
        public static final OsnovniPoziv_Default.OsnovniPoziv_Slobodan Slobodan =
                new OsnovniPoziv_Default.OsnovniPoziv_Slobodan("OsnovniPoziv.Slobodan", 0);

        public static final OsnovniPoziv_Default.OsnovniPoziv_Odgovaranje Odgovaranje =
                new OsnovniPoziv_Default.OsnovniPoziv_Odgovaranje("OsnovniPoziv.Odgovaranje", 1);

        public static final OsnovniPoziv_Default.OsnovniPoziv_AnalizaPozvanogBroja AnalizaPozvanogBroja =
                new OsnovniPoziv_Default.OsnovniPoziv_AnalizaPozvanogBroja("OsnovniPoziv.AnalizaPozvanogBroja", 2);

        public static final OsnovniPoziv_Default.OsnovniPoziv_AnalizaPozvanogB AnalizaPozvanogB =
                new OsnovniPoziv_Default.OsnovniPoziv_AnalizaPozvanogB("OsnovniPoziv.AnalizaPozvanogB", 3);

        public static final OsnovniPoziv_Default.OsnovniPoziv_Zvonjenje Zvonjenje =
                new OsnovniPoziv_Default.OsnovniPoziv_Zvonjenje("OsnovniPoziv.Zvonjenje", 4);

        public static final OsnovniPoziv_Default.OsnovniPoziv_Razgovor Razgovor =
                new OsnovniPoziv_Default.OsnovniPoziv_Razgovor("OsnovniPoziv.Razgovor", 5);


        private static final OsnovniPoziv_Default Default =
                new OsnovniPoziv_Default("OsnovniPoziv.Default", -1);
    }

    /**
     * Common parent of the concrete states; it adds nothing to AppClassState, so any event a
     * subclass does not override still reaches Default and throws.
     */
    protected static class OsnovniPoziv_Default
            extends AppClassState {

        protected OsnovniPoziv_Default(String name, int id) {
            super(name, id);
        }

        /**
         * Accepts only zoviBrojN, which runs call and moves to AnalizaPozvanogBroja, and zvoni,
         * which runs ring and moves to Odgovaranje.
         */
        private static final class OsnovniPoziv_Slobodan extends OsnovniPoziv_Default {

            private OsnovniPoziv_Slobodan(String name, int id) {
                super(name, id);
            }

            protected void zoviBrojN(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                // Exit runs on the old state before it is cleared; the finally block sets and
                // enters the target even when call throws, and the exception then still propagates
                // to the event method's caller.
                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.call();
                } finally {
                    context.setState(OsnovniPoziv.AnalizaPozvanogBroja);
                    context.getState().Entry(context);
                }

                return;
            }

            /**
             * The same zvoni event leads to Odgovaranje here but to Zvonjenje from
             * AnalizaPozvanogB.
             */
            protected void zvoni(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.ring();
                } finally {
                    context.setState(OsnovniPoziv.Odgovaranje);
                    context.getState().Entry(context);
                }

                return;
            }

        }

        /**
         * Overrides no event, so anything sent here reaches Default and throws; it is reached by
         * ring from Slobodan and by answer from Razgovor.
         */
        private static final class OsnovniPoziv_Odgovaranje extends OsnovniPoziv_Default {

            private OsnovniPoziv_Odgovaranje(String name, int id) {
                super(name, id);
            }
        }

        /**
         * Reached after call; ispravanBroj runs analyze and moves on to AnalizaPozvanogB, while
         * neispravanBroj runs nonexist and returns to Slobodan.
         */
        private static final class OsnovniPoziv_AnalizaPozvanogBroja extends OsnovniPoziv_Default {

            private OsnovniPoziv_AnalizaPozvanogBroja(String name, int id) {
                super(name, id);
            }

            protected void ispravanBroj(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.analyze();
                } finally {
                    context.setState(OsnovniPoziv.AnalizaPozvanogB);
                    context.getState().Entry(context);
                }

                return;
            }

            protected void neispravanBroj(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.nonexist();
                } finally {
                    context.setState(OsnovniPoziv.Slobodan);
                    context.getState().Entry(context);
                }

                return;
            }
        }

        /**
         * zauzeto runs occupied and returns to Slobodan; zvoni runs ring and advances to
         * Zvonjenje.
         */
        private static final class OsnovniPoziv_AnalizaPozvanogB extends OsnovniPoziv_Default {

            private OsnovniPoziv_AnalizaPozvanogB(String name, int id) {
                super(name, id);
            }

            protected void zauzeto(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.occupied();
                } finally {
                    context.setState(OsnovniPoziv.Slobodan);
                    context.getState().Entry(context);
                }

                return;
            }

            protected void zvoni(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.ring();
                } finally {
                    context.setState(OsnovniPoziv.Zvonjenje);
                    context.getState().Entry(context);
                }

                return;
            }
        }

        /**
         * Only javljanje is accepted here: talk runs and the machine moves to Razgovor.
         */
        private static final class OsnovniPoziv_Zvonjenje extends OsnovniPoziv_Default {

            private OsnovniPoziv_Zvonjenje(String name, int id) {
                super(name, id);
            }

            protected void javljanje(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.talk();
                } finally {
                    context.setState(OsnovniPoziv.Razgovor);
                    context.getState().Entry(context);
                }

                return;
            }
        }

        /**
         * javljanje means something different here than in Zvonjenje: it runs answer and moves to
         * Odgovaranje rather than talk.
         */
        private static final class OsnovniPoziv_Razgovor extends OsnovniPoziv_Default {

            private OsnovniPoziv_Razgovor(String name, int id) {
                super(name, id);
            }

            /**
             * Trace from Slobodan: zoviBrojN, ispravanBroj, zvoni, javljanje, gotovo runs call,
             * analyze, ring, talk, onhook and ends back in Slobodan, ready for another call.
             */
            protected void gotovo(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.onhook();
                } finally {
                    context.setState(OsnovniPoziv.Slobodan);
                    context.getState().Entry(context);
                }

                return;
            }

            protected void javljanje(AppClassContext context) {
                AppClass ctxt = context.getOwner();

                context.getState().Exit(context);
                context.clearState();
                try {
                    ctxt.answer();
                } finally {
                    context.setState(OsnovniPoziv.Odgovaranje);
                    context.getState().Entry(context);
                }

                return;
            }
        }
    }
}
