/*
 * Shows a screen of localized text, three tappable phone numbers, a web link and a button that
 * hands control back to the host activity. onAttach keeps the activity as a WhatToDoInterface.
 * onCreateView inflates the layout, loads two fonts, asks for CALL_PHONE if it is not yet granted,
 * and then fills the views. The language code saved in SystemPreference picks string resources by
 * name, while the phone numbers come from fixed resources. A call starts only if CALL_PHONE is
 * granted at the moment of the tap.
 */
package io.calletia.staysafe.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import io.calletia.staysafe.Interface.WhatToDoInterface;
import io.calletia.staysafe.R;
import io.calletia.staysafe.Util.SystemPreference;

public class WhatToDoNextFragment extends Fragment {
    View rootView;
    Typeface regular;
    Typeface bold;
    WhatToDoInterface whatToDoInterface;
    SystemPreference systemPreference;
    String language;
    /**
     * Request code sent with the CALL_PHONE permission request, so a permission result can be
     * matched to it.
     */
    private int CALL_PHONE=23;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_what_to_next, container, false);
        // The fonts must be loaded before setFragmentContent runs, because it applies them to the
        // text views; ack_two is the only one set in bold.
        regular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        bold = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");

        // The permission dialog does not block, so the content is built right away; doCall checks
        // the grant again when a number is tapped.
        checkPermissionForCall();
        setFragmentContent();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        try {

            // The host activity becomes the receiver of the moveNext call made by the test button.
            whatToDoInterface = (WhatToDoInterface) activity;
        } catch (ClassCastException e) {
        }
    }

    /**
     * Must run after rootView is inflated and the fonts are loaded, because every lookup and
     * setTypeface call here depends on them.
     */
    private void setFragmentContent(){
        TextView one=rootView.findViewById(R.id.one);
        TextView two=rootView.findViewById(R.id.two);
        TextView tel_one=rootView.findViewById(R.id.tel1);
        TextView tel_two=rootView.findViewById(R.id.tel2);
        TextView tel_three=rootView.findViewById(R.id.tel3);
        TextView weblink=rootView.findViewById(R.id.web_link);
        TextView ack=rootView.findViewById(R.id.ack);
        TextView ack_two=rootView.findViewById(R.id.ack_two);
        TextView ack_three=rootView.findViewById(R.id.ack_three);

        one.setTypeface(regular);
        two.setTypeface(regular);
        tel_one.setTypeface(regular);
        tel_two.setTypeface(regular);
        tel_three.setTypeface(regular);
        weblink.setTypeface(regular);
        ack.setTypeface(regular);
        ack_two.setTypeface(bold);
        ack_three.setTypeface(regular);

        systemPreference = SystemPreference.getInstance(getActivity().getApplicationContext());
        // The stored language code is appended to resource names below, so each supported language
        // needs its own get_test_, ack_one_ and ack_two_ strings.
        language = systemPreference.getId("language");

        // getIdentifier resolves the name at run time, so a stored code X looks up get_test_X; it
        // returns 0 when no string of that name exists in the package.
        int resIdTest = getResources().getIdentifier("get_test_"+language, "string", getActivity().getPackageName());
        Button test=rootView.findViewById(R.id.test);
        test.setText(getString(resIdTest));
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is left to the host activity through the callback.
                whatToDoInterface.moveNext();
            }
        });

        int resIdOne = getResources().getIdentifier("ack_one_"+language, "string", getActivity().getPackageName());
        // A missing ack_one_ or ack_two_ variant gives an id of 0 here, just as for the button
        // text above.
        one.setText(resIdOne);
        int resIdTwo = getResources().getIdentifier("ack_two_"+language, "string", getActivity().getPackageName());
        two.setText(resIdTwo);

        tel_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from resources at tap time and passed to doCall, which adds
                // the tel: scheme.
                doCall(getResources().getString(R.string.ack_tel_one));
            }
        });

        tel_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCall(getResources().getString(R.string.ack_tel_two));
            }
        });

        tel_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCall(getResources().getString(R.string.ack_tel_three));
            }
        });

        weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed address in whichever app handles ACTION_VIEW for that link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.aidscontrol.gov.lk"));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * ACTION_CALL dials straight away instead of opening the dialer, so it needs CALL_PHONE; when
     * the permission is not granted the method returns and no call is made.
     */
    private void doCall(String tel){
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+tel));
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        startActivity(callIntent);

    }

    /**
     * Checks and requests CALL_PHONE only; the helpers below deal with that permission alone.
     */
    private void checkPermissionForCall(){
        if (!isCallPhoneAllowed()) {
            //Requesting permission
            requestCallPhonePermission();
        }
    }

    private void requestCallPhonePermission() {
        //And finally ask for the permission
        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CALL_PHONE);
        // The activity form of requestPermissions is used, so the result goes to the host activity
        // under the request code 23.
        ActivityCompat.requestPermissions(getActivity(),new String[]{android.Manifest.permission.CALL_PHONE},CALL_PHONE);
    }

    /**
     * Reads the current grant state only and never prompts the user.
     */
    private boolean isCallPhoneAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }
}
