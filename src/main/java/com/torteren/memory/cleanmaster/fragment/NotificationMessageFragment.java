/*
 * Shows the notification items stored in the database, but only while this app is an enabled
 * notification listener. onResume chooses between two states: a prompt with an allow button when
 * the app is not an enabled listener, or loadNotifications otherwise. loadNotifications shows
 * either the list with a clean button, or a no-data message when nothing is stored. The clean
 * click handler in the view binding stores an animation dialog in the dialog field and later calls
 * clearNotifications, which empties the list and dismisses that dialog.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.notification.tools.AppUtil;
import app.data.DbQuery;
import app.clean.model.JunkItem;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.adapter.NotificationMessageAdapter;

import java.util.List;

public class NotificationMessageFragment extends Fragment {

    @BindView(R.id.linear_no_data) public LinearLayout linearNoData;
    @BindView(R.id.recycler_notification_list) public RecyclerView recyclerViewNotificationList;
    @BindView(R.id.text_no_data) public TextView textViewNoData;
    @BindView(R.id.btn_notification_allow) public Button btnNotificationAllow;
    @BindView(R.id.btn_clean_notification) public Button btnCleanNotification;
    @BindView(R.id.text_notification_message) public TextView textViewNotificationMsg;

    /**
     * Set by the clean button handler in the binding; clearNotifications dismisses it, so it must
     * be set before that call.
     */
    public AlertDialog dialog;
    public Unbinder unbinder;
    public NotificationMessageAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && getContext() != null) {
                // Reads the secure setting that lists the enabled notification listener
                // components.
                String enabledListeners = Settings.Secure.getString(
                        getActivity().getContentResolver(),
                        "enabled_notification_listeners");
                String packageName = getContext().getPackageName();

                // The setting is null while no listener is enabled at all.
                if (enabledListeners == null || !enabledListeners.contains(packageName)) {
                    linearNoData.setVisibility(View.VISIBLE);
                    textViewNoData.setVisibility(View.INVISIBLE);
                    textViewNotificationMsg.setVisibility(View.VISIBLE);
                    btnNotificationAllow.setVisibility(View.VISIBLE);
                    btnCleanNotification.setVisibility(View.GONE);
                } else {
                    loadNotifications();
                }
            }
        } catch (NullPointerException e) {
            e.toString();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.init(getContext(), null);
    }

    public final void loadNotifications() {
        // The no-data container is hidden before the query and shown again only when nothing can
        // be listed.
        linearNoData.setVisibility(View.INVISIBLE);

        // Every selection argument is null, so no filter, grouping or ordering is passed to the
        // query.
        List<JunkItem> items = DbQuery.find(JunkItem.class, null, null, null,null,null);

        // A null or empty result, or a detached fragment, falls through to the no-data state.
        if (items != null && !items.isEmpty() && getActivity() !=null) {

            // A new adapter is built on each call, so every resume rebuilds the list from the
            // database.
            adapter = new NotificationMessageAdapter(getActivity(), items);
            recyclerViewNotificationList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerViewNotificationList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewNotificationList.setAdapter(adapter);
            btnCleanNotification.setVisibility(View.VISIBLE);
        } else {
            btnCleanNotification.setVisibility(View.GONE);
            linearNoData.setVisibility(View.VISIBLE);
            textViewNoData.setVisibility(View.VISIBLE);
            // Unlike the permission state, this shows the no-data text and hides the permission
            // message and allow button.
            textViewNotificationMsg.setVisibility(View.INVISIBLE);
            btnNotificationAllow.setVisibility(View.INVISIBLE);
        }
    }

    public void clearNotifications() {

        if (adapter != null) {
            // Empties the adapter's own list in place, so the recycler shows no rows without a new
            // query.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
        dialog.dismiss();

        // Ends in the same visible state as loadNotifications when nothing is found.
        linearNoData.setVisibility(View.VISIBLE);
        textViewNoData.setVisibility(View.VISIBLE);
        textViewNotificationMsg.setVisibility(View.INVISIBLE);
        btnNotificationAllow.setVisibility(View.INVISIBLE);
        btnCleanNotification.setVisibility(View.GONE);
    }
}
