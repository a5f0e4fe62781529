/*
 * Shows a message that the chosen class needs a membership, with the event name and the gym chain
 * name filled in. The website button opens ReserveDialogFragment with the selected event's reserve
 * URL, and cancel calls the inherited toScheduleScreen. Colors and the chain name come from fields
 * inherited from ReservationParentFragment and prepared by super.init().
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

public class MembershipRequiredMessageFragment extends ReservationParentFragment {
    private Button btnGoToWebsite;
    private Button btnCancel;
    private String eventName;
    private TextView textEventName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // eventName is kept only in a field set by the constructor, so retaining the instance
        // keeps it across configuration changes.
        setRetainInstance(true);
        super.init();
    }

    public MembershipRequiredMessageFragment() {
    }

    /**
     * The event name shown in the message; it stays null with the no-argument constructor.
     */
    public MembershipRequiredMessageFragment(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            // No container to attach to, so there is no view to create.
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_purchase_message, container, false);
        view.findViewById(R.id.mindbody_purchase_message_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "MembershipRequiredMessageFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnGoToWebsite = (Button) view.findViewById(R.id.btn_mindbody_purchase_message_website);
        btnCancel = (Button) view.findViewById(R.id.btn_mindbody_purchase_message_cancel);
        textEventName = (TextView) view.findViewById(R.id.text_mindbody_purchase_message_class_name);
        textEventName.setText(eventName);
        TextView poweredBy = (TextView) view.findViewById(R.id.text_mindbody_purchase_message_desc_one);
        poweredBy.setTextColor(appTextColor);

        // A null or empty chain name falls back to the app name. The result replaces the "{1}"
        // placeholder, so chain "Acme" yields the description with "Acme" in place of "{1}".
        String gymName = gymConfig.getChain_name();
        if (TextUtils.isEmpty(gymName))
            gymName = this.getResources().getString(com.devs.vectorchildfinder.R.string.app_name);

        poweredBy.setText(getResources().getString(R.string.mindbody_purchase_message_desc_one).replace("{1}", gymName));
        textEventName.setTextColor(appTextColor);
        // Only the cancel button gets the themed cancel background.
        MiGymColorUtil.setCancelButtonBackground(btnCancel, getActivity());
        setOnClickListener();
    }

    private void setOnClickListener() {
        btnGoToWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                goToReservationWebsite();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toScheduleScreen();

            }
        });
    }

    /**
     * Reads the inherited selectedEvent, so an event must be selected. The URL reaches the dialog
     * as its "reserveUrl" argument.
     */
    private void goToReservationWebsite() {
        String reserVationUrl = selectedEvent.getReserveUrl();
        DialogFragment newFragment = ReserveDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("reserveUrl", reserVationUrl);
        newFragment.setArguments(bundle);
        newFragment.show(getFragmentManager(), "dialog");
    }
}
