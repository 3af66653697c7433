/*
 * Reads the command-line arguments as event names and drives one AppClassContext through them in
 * order, with an AppClassImpl owner doing each transition's action, then prints the name of the
 * final state.
 */
package phone;

/**
 * Starts one call: fires each argument as the event of that name, in order, then prints the name
 * of the state the call is left in.
 */
public class Main {

    public static void main(String[] args) {
        AppClassContext context = new AppClassContext(new AppClassImpl());

        // The start state is entered before the loop, so the first event always applies to it.
        context.enterStartState();
        for (String event : args) {
            switch (event) {
                case "gotovo" -> context.gotovo();
                case "ispravanBroj" -> context.ispravanBroj();
                case "javljanje" -> context.javljanje();
                case "neispravanBroj" -> context.neispravanBroj();
                case "zauzeto" -> context.zauzeto();
                case "zoviBrojN" -> context.zoviBrojN();
                case "zvoni" -> context.zvoni();
                // An unknown name ends the run at once: events already fired keep their effects,
                // and no state name is printed.
                default -> throw (new IllegalArgumentException("Unknown event: " + event));
            }
        }
        System.out.println(context.getState().getName());
    }
}
