/*
 * Fragment listing an applet's purchase history and offering enable and disable buttons for it.
 * After the host activity is created, it loads all applets and syncs them into AppletStatus. It
 * then picks the one whose codeName equals getCodeName, sorts that applet's buy records into the
 * list and reports due date, days left and state through AppletInfoListener. The enable and
 * disable buttons call the API for the stored appletId, swap which button is visible and report
 * the returned state again. They also let the subclass update its tab through setTabState. Every
 * network callback first checks that the fragment is still attached.
 */
package com.solvilix.community.market;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.model.Applet;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.widget.IndicatorWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public abstract class PurchaseRecordFragment extends BaseCommunityFragment implements View.OnClickListener {


    private IndicatorWrapper indicator;
    private LinearLayout noRecordContainer;
    private ListView recordsList;
    private SimpleDateFormat dueDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private LayoutInflater inflater;

    CommunityActivity activity;
    /**
     * Id of the matched applet, set by bindApplets and used by the enable and disable requests. It
     * is 0 until a match is found.
     */
    long appletId;
    View disableButton;
    View enableButton;
    /**
     * Set by the host through setInfoListener and may be null, so every report checks it first.
     */
    AppletInfoListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not a CommunityActivity. The stored activity is passed to
        // ApiHelper, AppletStatus and the adapter.
        this.activity = (CommunityActivity) activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.biz_fragment_applet_purchase_record, null);

        indicator = (IndicatorWrapper) root.findViewById(R.id.indicator_wrapper);
        // Retrying from the failure state reruns the whole load.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadApplets();
            }
        });

        noRecordContainer = (LinearLayout) root.findViewById(R.id.no_record_container);
        recordsList = (ListView) root.findViewById(R.id.purchase_records_list);
        disableButton = root.findViewById(R.id.purchase_disable_btn);
        enableButton = root.findViewById(R.id.purchase_enable_btn);

        disableButton.setOnClickListener(this);
        enableButton.setOnClickListener(this);

        // Everything starts hidden; bindApplets decides which of the list, the empty container and
        // the two buttons appear.
        noRecordContainer.setVisibility(View.GONE);
        recordsList.setVisibility(View.GONE);

        disableButton.setVisibility(View.GONE);
        enableButton.setVisibility(View.GONE);

        // Uses the inflater saved in onAttach rather than the parameter. The header is added
        // before any adapter is set on the list.
        View header = this.inflater.inflate(R.layout.biz_layout_item_purchase_record_header, null);
        recordsList.addHeaderView(header);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after the view exists, so bindApplets can reach the list and the
        // buttons.
        loadApplets();
    }

    public void loadApplets() {
        // Skipped when detached. The same check inside each callback covers responses that arrive
        // after the fragment is detached.
        if (isActivityAttached()) {
            showLoading();
            ApiHelper.getApplets(activity, new ModelCallback<Applet>(Applet.class) {
                @Override
                public void onData(int i, List<Applet> applets) {
                    if (isActivityAttached()) {
                        showContent();
                        // The local AppletStatus store is refreshed before binding, so later
                        // getAppletStatus calls see the server's states.
                        AppletStatus.syncApplets(activity, applets);
                        bindApplets(applets);
                    }
                }

                @Override
                public void onApiError(ApiException e, JsonElement jsonElement) {
                    if (isActivityAttached()) {
                        showError();
                    }
                }
            });
        }
    }

    private void bindApplets(List<Applet> applets) {
        String codeName = getCodeName();
        // Only the first applet whose codeName matches is used; StringUtils.equals also treats two
        // nulls as equal.
        for (Applet applet : applets) {
            if (StringUtils.equals(codeName, applet.codeName)) {
                appletId = applet.id;
                // A match without buyRecords shows neither the list nor the empty container, and
                // no info is reported.
                if (applet.buyRecords != null) {
                    PurchaseRecordAdapter adapter = new PurchaseRecordAdapter(activity);
                    adapter.setRecords(sortBuyRecords(applet.buyRecords));
                    recordsList.setAdapter(adapter);
                    recordsList.setVisibility(View.VISIBLE);

                    // State 3 is the state that buildStatusText labels 已停用, so only the enable
                    // button is offered; every other state offers disable.
                    if (applet.state == 3) {
                        enableButton.setVisibility(View.VISIBLE);
                        disableButton.setVisibility(View.GONE);
                    } else {
                        enableButton.setVisibility(View.GONE);
                        disableButton.setVisibility(View.VISIBLE);
                    }
                    String dueDate = formatDueDate(applet.dueDate);
                    if (listener != null) {
                        listener.onAppletInfo(dueDate, applet.daysRemain, applet.state);
                    }
                }
                return;
            }
        }
        // Reached only when no applet matched the code name.
        noRecordContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sorts the given list in place and returns it, so the applet's own buyRecords list is
     * reordered. Swapping the compareTo arguments gives descending order. With fixed-width
     * timestamps like those the adapter parses, string order matches time order.
     */
    private List<Applet.BuyRecord> sortBuyRecords(List<Applet.BuyRecord> records) {
        // newest purchase first
        Collections.sort(records, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Applet.BuyRecord lhs = (Applet.BuyRecord) o1;
                Applet.BuyRecord rhs = (Applet.BuyRecord) o2;
                return compareTime(lhs, rhs);
            }

            public int compareTime(Applet.BuyRecord lhs, Applet.BuyRecord rhs) {
                return rhs.time.compareTo(lhs.time);
            }
        });
        return records;
    }

    /**
     * Parses "yyyy-MM-dd" and prints the year minus 2000, then the month plus one (Calendar months
     * start at 0), then the day. The parts are dot-separated with no zero padding. A null or
     * unparsable date is swallowed and yields an empty string.
     */
    private String formatDueDate(String dueDate) {
        String text = "";
        try {
            Date date = dueDateFormat.parse(dueDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            text = (calendar.get(Calendar.YEAR) - 2000) + "."
                    + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception ignored) {}
        return text;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Disable goes through a confirmation dialog first, while enable is sent at once.
        if (id == R.id.purchase_disable_btn) {
            showDisableConfirm();
        } else if (id == R.id.purchase_enable_btn) {
            enableApplet(appletId);
        }
    }

    private void showDisableConfirm() {
        // Only the positive 停用 button sends the request; 取消 just dismisses the dialog.
        new android.support.v7.app.AlertDialog.Builder(getContext()).setMessage(getDialogMessage()).setTitle("提示").setPositiveButton("停用",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the appletId current at tap time, that is, the one most recently
                        // set by bindApplets.
                        disableApplet(appletId);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void disableApplet(long appletId) {
        if (isActivityAttached()) {
            showProgress();
            ApiHelper.disableApplet(activity, appletId, new ModelCallback<Applet>(Applet.class) {
                @Override
                public void onData(int i, Applet result) {
                    if (isActivityAttached() && result != null) {
                        if (listener != null) {
                            String dueDate = formatDueDate(result.dueDate);
                            listener.onAppletInfo(dueDate, result.daysRemain, result.state);
                        }
                        enableButton.setVisibility(View.VISIBLE);
                        disableButton.setVisibility(View.GONE);

                        // Only the disable path notifies onAppletRefreshed; enableApplet does not
                        // call it.
                        onAppletRefreshed();

                        updateTabForState(result.state);

                        dismissProgress();
                    }
                }

                @Override
                public void onApiError(ApiException e, JsonElement jsonElement) {
                    if (!isActivityAttached()) {
                        return;
                    }
                    // handleError gets the first chance; if it returns false, the message is shown
                    // as a toast.
                    if (!handleError(e)) {
                        showToast(e.getMessage());
                    }
                }
            });
        }
    }

    private void enableApplet(long appletId) {
        if (isActivityAttached()) {
            showProgress();
            ApiHelper.enableApplet(activity, appletId, new ModelCallback<Applet>(Applet.class) {
                @Override
                public void onData(int i, Applet result) {
                    if (isActivityAttached() && result != null) {
                        if (listener != null) {
                            String dueDate = formatDueDate(result.dueDate);
                            listener.onAppletInfo(dueDate, result.daysRemain, result.state);
                        }
                        // Mirror of the disable path: the disable button becomes available again.
                        enableButton.setVisibility(View.GONE);
                        disableButton.setVisibility(View.VISIBLE);

                        updateTabForState(result.state);

                        dismissProgress();
                    }
                }

                @Override
                public void onApiError(ApiException e, JsonElement jsonElement) {
                    if (!isActivityAttached()) {
                        return;
                    }
                    if (!handleError(e)) {
                        showToast(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Compares the state stored in AppletStatus for this code name with the new state, then lets
     * the subclass enable or disable its tab to match.
     */
    public void updateTabForState(int state) {
        int status = AppletStatus.getAppletStatus(activity, getCodeName());
        boolean enabled = AppletStatus.isValidStateChange(status, state);
        setTabState(state, enabled);
    }

    /**
     * indicator is null until onCreateView runs, and loadApplets is public, so each indicator call
     * checks it.
     */
    private void showLoading() {
        if (indicator != null) {
            indicator.showLoading();
        }
    }

    final void showContent() {
        if (indicator != null) {
            indicator.showContent();
        }
    }

    final void showError() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    public void setInfoListener(AppletInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the due date already reformatted by formatDueDate, which is an empty string if
     * parsing failed.
     */
    public interface AppletInfoListener {
        public void onAppletInfo(String dueDateStr, int daysRemain, int state);
    }

    public abstract String getDialogMessage();

    public abstract String getCodeName();

    /**
     * Called by updateTabForState with the new state and whether that change is valid.
     */
    public abstract void setTabState(int state, boolean enabled);

    /**
     * Called only after a successful disable.
     */
    public abstract void onAppletRefreshed();
}
