/*
 * Declares a callback whose single no-argument execute method runs an action.
 */
package ad.mediation.adapter;

public interface ActionCallback {

    void execute();

}
