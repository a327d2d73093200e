/*
 * newInstance packs the type, title and message into the fragment's arguments. getContentView
 * reads them back when the view is built, so they survive a re-creation of the fragment.
 * ControlUI.showPopup creates it after closing the current screen.
 */
package com.cyvatix.sdk.inner.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;

/**
 * A server message with its title on the theme's tip layout. Confirming returns to the screen it
 * came from (type "2" register, else phone login) and reports the message as a failure (-2).
 */
public class TipDialogFragment extends HG6kwBaseDialogFragment {

    public static TipDialogFragment newInstance(String type, String title, String msg) {
        TipDialogFragment fragment = new TipDialogFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(loadLayout(getSDKTheme().tipLayout()), container, false);
        setTitleText(view, getArguments("title", ""));
        ((TextView) view.findViewById(loadId("yj_tv_tip_msg"))).setText(getArguments("msg", ""));
        view.findViewById(loadId("yj_bt_tip_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonId = v.getId();
                // Read before dismiss, since getActivity can return null once the fragment is
                // detached.
                Activity activity = getActivity();
                dismiss();
                // Any type but "2", including a missing one, returns to the phone login screen.
                ControlUI.getInstance().showView(activity, "2".equals(getArguments("type", ""))
                        ? ControlUI.LOGIN_TYPE.REG : ControlUI.LOGIN_TYPE.REG_PHONE);
                // Passes on the same message text shown above, after the next screen has been
                // opened.
                ControlCenter.getInstance().notifyResult(-2, getArguments("msg", ""));
            }
        });
        return view;
    }
}
