/*
 * Lists the sex acts whose selection equals the saved "selection" value, shown in the saved
 * language. onCreateView reads both preferences, sets up the vertical RecyclerView, loads the
 * fonts, clears sexActList and starts the request. The callback filters the fetched acts into
 * sexActList, binds a SexActAdapter with the fonts and language, and hides the loading indicator.
 * The fonts are loaded before the request is sent, so they exist when the adapter is made.
 */
package io.calletia.staysafe.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import io.calletia.staysafe.Adapters.SexActAdapter;
import io.calletia.staysafe.Module.SexAct;
import io.calletia.staysafe.R;
import io.calletia.staysafe.RestAPI.Api;
import io.calletia.staysafe.RestAPI.ApiClient;
import io.calletia.staysafe.Util.SystemPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 *  Sex Act Fragment Class.
 */

public class SexActFragment extends Fragment {
    Typeface bold,regular;
    View rootView;
    SexActAdapter sexActAdapter;
    SystemPreference systemPreference;
    /**
     * Holds the "selection" preference despite its name, and each fetched act's selection is
     * compared with it.
     */
    String gender = "";
    String language = "";
    RecyclerView listView;
    AVLoadingIndicatorView avi;
    /**
     * Filled only by the request callback. Because it is cleared before each fetch, acts don't
     * pile up when the view is made again.
     */
    List<SexAct> sexActList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sex_act, container, false);
        systemPreference = SystemPreference.getInstance(getActivity().getApplicationContext());
        gender = systemPreference.getId("selection");
        language = systemPreference.getId("language");
        listView = rootView.findViewById(R.id.listview);
        avi = rootView.findViewById(R.id.avi);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        bold = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
        regular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        // The view is made again on return from the back stack, and the acts are fetched again.
        sexActList.clear();
        setSexListAdapter();
        return rootView;
    }

    /*
        Call Sex Act API
     */
    private void setSexListAdapter() {
        Api api = ApiClient.getApiClient().create(Api.class);
        Call<List<SexAct>> callSexAct = api.getSexAct();
        callSexAct.enqueue(new Callback<List<SexAct>>() {
            @Override
            public void onResponse(Call<List<SexAct>> call, Response<List<SexAct>> response) {
                // A reply that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) return;
                // A non-2xx response has a null body, and is shown as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // With no matching act the list stays empty, but the adapter is still set and the
                // indicator hidden.
                for (int i = 0; i<response.body().size(); i++){
                    // An exact, case-sensitive string match. An act whose selection is "x" is kept
                    // only when the saved value is also "x".
                    if ((response.body().get(i).getSelection()).equals(gender)) {
                        sexActList.add(response.body().get(i));
                    }
                }
                // The adapter gets the same list that was just filled, with both typefaces and the
                // language.
                sexActAdapter = new SexActAdapter(getActivity(), sexActList, regular,bold,language);
                listView.setAdapter(sexActAdapter);
                stopAnim();
            }

            @Override
            public void onFailure(Call<List<SexAct>> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity().getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs only after a successful reply. On failure the indicator stays visible with the error
     * toast.
     */
    void stopAnim(){
        avi.hide();
    }
}
