/*
 * Contract for anything that reloads its content through a single refresh call.
 */
package commonlist.presenter;

public interface Refreshable {
	void refresh();
}
