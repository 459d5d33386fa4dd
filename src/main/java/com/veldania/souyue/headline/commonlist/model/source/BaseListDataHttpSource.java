/*
 * Declares a network list source: three Rx observables that each emit a list of untyped items,
 * plus the Scheduler to run them on.
 */
package com.veldania.souyue.headline.commonlist.model.source;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

/**
 * <p>数据源</p>
 */

public interface BaseListDataHttpSource {

    Observable<List<Object>> getList();

    Observable<List<Object>> pushFromServer();

    Observable<List<Object>> pullFromServer();

    Scheduler getScheduler();
}
