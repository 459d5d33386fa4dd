/*
 * Report screen for one document, whose docType and docId arrive through the intent that invoke
 * builds. initView sets the layout and the title bar. initData makes one unchecked ReportItem for
 * each entry of the report_list string array and shows them in a multi-choice list. Tapping a row
 * toggles its checked flag and adds its text to, or removes it from, selectedReasons. The confirm
 * button sends the selected reasons and the document ids in a ReportUnfitRequest and closes the
 * screen on success, and onDestroy cancels a request that is still pending.
 */
package com.veldania.souyue.headline.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.net.http.core.Http;

import headline.report.ReportAdapter;
import app.login.ReportUnfitRequest;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row models handed to ReportAdapter; the click listener changes their checked flags in place
     * and then notifies the adapter.
     */
    private List<ReportItem> items;
    private String reason = "";
    /**
     * Kept in step with the checked flags in items, in the order the rows were checked; its
     * toString becomes the reason parameter.
     */
    private List<String> selectedReasons;
    /**
     * Always sent as the content parameter; nothing in this class changes it from the empty
     * string.
     */
    private String content = "";

    private ReportAdapter adapter;
    private String docId;
    private String docType;
    @BindView(R.id.report_list)
    ListView lvReport;
    private Observable<JsonObject> requestObservable;
    private Subscription requestSubscription;

    @Override
    protected void initView() {
        // setView, titleView, titleMenu and ivBack are inherited; both title bar buttons route to
        // onClick.
        setView(R.layout.activity_report);

        titleView.setText(getResources().getString(R.string.report));
        titleMenu.setText(getResources().getString(R.string.confirm));
        titleMenu.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setCanRightSwipe(true);

        // This local array shadows the content field, which stays unchanged.
        String[] content = getResources().getStringArray(R.array.report_list);
        List<ReportItem> reportItems = new ArrayList<>();
        for (String temp : content) {
            ReportItem reportItem = new ReportItem();
            reportItem.setContent(temp);
            reportItem.setChecked(false);
            reportItems.add(reportItem);
        }
        items = reportItems;

        selectedReasons = new ArrayList<>();

        // getStringExtra returns null when the screen is started without the extras that invoke
        // sets.
        docType = getIntent().getStringExtra("docType");
        docId = getIntent().getStringExtra("docId");

        lvReport.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ReportAdapter(this, items);
        lvReport.setAdapter(adapter);
        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly, which holds only while the list has no header
                // views.
                ReportItem reportItem = items.get(position);
                if (reportItem.isChecked()) {
                    reportItem.setChecked(false);
                    if (selectedReasons != null) {
                        selectedReasons.remove(reportItem.getContent());
                    }
                } else {
                    reportItem.setChecked(true);
                    if (selectedReasons != null) {
                        selectedReasons.add(reportItem.getContent());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.titlebar_menu:
                // An empty selection shows a hint and sends nothing.
                if (selectedReasons.size() == 0) {
                    ToastUtils.show(this, getString(R.string.report_no_selected));
                    return;
                }
                // List.toString joins the texts in brackets, so a selection of "A" and then "B"
                // sends "[A, B]".
                reason = selectedReasons.toString();
                ReportUnfitRequest request = new ReportUnfitRequest();
                request.addParams("docType", docType);
                request.addParams("docId", docId);
                request.addParams("reason", reason);
                request.addParams("content", content);
                requestObservable = Http.getInstance().doRequest(request);
                // Kept so onDestroy can unsubscribe if the screen closes before the response
                // arrives.
                requestSubscription = requestObservable.subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        ToastUtils.show(ReportActivity.this, getString(R.string.report_success));
                        onBackPressed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only prints the stack trace, and the screen stays open with
                        // the selection intact.
                        throwable.printStackTrace();
                    }
                });
                // Logged when the request is sent, before its result is known.
                ZSSdkUtil.onEvent(this, "report.post", new HashMap<String, String>());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public static void invoke(Context context, String docType, String docId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("docType", docType);
        intent.putExtra("docId", docId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops the callbacks, so a late response neither shows a toast nor calls
        // onBackPressed on a destroyed activity.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
    }
}
