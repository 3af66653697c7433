/*
 * Implements each state machine action by printing its name to standard output, so a run shows the
 * sequence of actions taken.
 */
package phone;

public class AppClassImpl implements AppClass {

    @Override
    public void call() {
        System.out.println("call");
    }

    @Override
    public void ring() {
        // Invoked on zvoni from both Slobodan and AnalizaPozvanogB.
        System.out.println("ring");
    }

    @Override
    public void answer() {
        System.out.println("answer");
    }

    @Override
    public void nonexist() {
        System.out.println("nonexist");
    }

    @Override
    public void analyze() {
        System.out.println("analyze");
    }

    @Override
    public void occupied() {
        System.out.println("occupied");
    }

    @Override
    public void talk() {
        System.out.println("talk");
    }

    @Override
    public void onhook() {
        // Invoked when gotovo arrives in Razgovor.
        System.out.println("onhook");
    }
}
