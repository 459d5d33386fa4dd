/*
 * Supplies the push-result list from the server through one shared PushResultListRequest. getList
 * sets lastUpdate to "0" first; pullFromServer and pushFromServer send whatever lastUpdate was set
 * most recently by setParams or getList.
 */
package com.veldania.souyue.headline.mine.push;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

public class PushResultDataResouce implements BaseListDataHttpSource {

	private final PushResultListRequest mPushResultListRequest;
	private BaseListData datas;

	public PushResultDataResouce(){
		mPushResultListRequest = new PushResultListRequest();
		datas = new BaseListData();
	}

	public void setParams(String lastupdate) {
		mPushResultListRequest.setParams(lastupdate);
	}

	@Override
	public Observable<List<Object>> getList() {
		// Each call resets lastUpdate to "0", so a later pull or push reuses "0" unless setParams
		// runs in between.
		mPushResultListRequest.setParams("0");
		return Http.getInstance().doRequest(mPushResultListRequest);
	}

	@Override
	public Observable<List<Object>> pullFromServer() {
		return Http.getInstance().doRequest(mPushResultListRequest);
	}

	@Override
	public Observable<List<Object>> pushFromServer() {
		return Http.getInstance().doRequest(mPushResultListRequest);
	}

    @Override
    public Scheduler getScheduler() {
        // Work is scheduled on the Http singleton's own scheduler.
        return Http.getInstance().getHttpScheduler();
    }

}
