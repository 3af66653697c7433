/*
 * Actions the call state machine runs on its owner during transitions.
 */
package phone;

public interface AppClass {

    public void call();

    public void ring();

    public void answer();

    public void nonexist();

    public void analyze();

    public void occupied();

    public void talk();

    public void onhook();

}
