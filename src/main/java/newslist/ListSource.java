/*
 * Contract for providers that emit normal, top and favourite item lists as observables.
 */
package newslist;

import java.util.List;

import rx.Observable;

public interface ListSource {

    Observable<List<Object>> getItems();

    Observable<List<Object>> getTopItems();

    Observable<List<Object>> getFavItems();
}
