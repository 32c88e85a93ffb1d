/*
 * Shows the details of one sex act. It reads the act as JSON from the arguments, the condom
 * choice, and the saved "selection" path and "language". onCreateView adds a header entry and
 * starts setSexListAdapter. That fetches risk levels, keeps the rows whose path is this act's path
 * plus a two-digit suffix, and starts resultOfRisk for each kept row. resultOfRisk fetches the
 * results, appends the matching descriptions and the advice entries to the shared moduleList, then
 * shows the list and hides the loading indicator. onAttach runs before onCreateView and binds the
 * host activity that the button reports to.
 */
package io.calletia.staysafe.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.wang.avi.AVLoadingIndicatorView;

import io.calletia.staysafe.Adapters.RiskLevelExpandAdapter;
import io.calletia.staysafe.Interface.SexDetailsInterface;
import io.calletia.staysafe.Module.Module;
import io.calletia.staysafe.Module.Results;
import io.calletia.staysafe.Module.RiskLevel;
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
 * Sex Act Details  Fragment Class.
 */
public class SexActDetailsFragment extends Fragment {

    RecyclerView listView;
    Button whatToDo;
    Typeface regular;
    AVLoadingIndicatorView avi;
    View rootView;
    SexDetailsInterface sexDetailsInterface;
    SystemPreference systemPreference;
    /**
     * Header, risk and result entries all collect here. Each resultOfRisk reply builds a new
     * adapter over this same list.
     */
    List<Module> moduleList = new ArrayList<>();
    /**
     * Starts as the saved "selection" value and then gets the act's key appended. Risk rows are
     * matched against it with the suffix "00", "10" or "01".
     */
    String path = "";
    SexAct sexAct;
    String language = "";
    /**
     * The 3 is replaced by the "condom" argument, and Bundle.getInt gives 0 when that key is
     * missing. 0 adds the "10" row, 1 adds the "01" row, and any other value adds neither.
     */
    int condom = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sex_act_details, container, false);
        systemPreference = SystemPreference.getInstance(getActivity().getApplicationContext());
        avi = rootView.findViewById(R.id.avi);
        whatToDo = rootView.findViewById(R.id.location);
        listView = rootView.findViewById(R.id.listview);
        path = systemPreference.getId("selection");
        language = systemPreference.getId("language");
        // The "object" argument must hold a SexAct as JSON. It is parsed into sexAct below.
        String objectString = getArguments().getString("object");

        condom = getArguments().getInt("condom");
        JsonParser parser = new JsonParser();
        // The string is parsed to a JsonElement first, then Gson maps it onto SexAct.
        JsonElement mJson =  parser.parse(objectString);
        Gson gson = new Gson();
        sexAct = gson.fromJson(mJson, SexAct.class);
        // The view is made again on return from the back stack, and the list is filled again.
        moduleList.clear();
        // Only "eng", "sin" and "tam" add a header entry, so any other language leaves the list
        // without one. Title and description follow the language.
        switch (language) {
            case "eng": {
                // Only the first title and description of the act are used. The header has id 1
                // and the act's icon.
                Module module = new Module(1, sexAct.getTitle().get(0).getEn(), sexAct.getDescription().get(0).getEn(), sexAct.getIcon(), 2);
                moduleList.add(module);
                break;
            }
            case "sin": {
                Module module = new Module(1, sexAct.getTitle().get(0).getSin(), sexAct.getDescription().get(0).getSin(), sexAct.getIcon(), 2);
                moduleList.add(module);
                break;
            }
            case "tam": {
                Module module = new Module(1, sexAct.getTitle().get(0).getTam(), sexAct.getDescription().get(0).getTam(), sexAct.getIcon(), 2);
                moduleList.add(module);
                break;
            }
        }
        // For example, a selection of "x" and a key of "y" give "xy", so the wanted rows are
        // "xy00", "xy10" and "xy01".
        path = path + sexAct.getKey();
        whatToDo.setTypeface(regular);
        // The resource name is built from the language, e.g. "what_to_do_eng". getIdentifier
        // returns 0 when no such string exists, and getString(0) then throws
        // Resources.NotFoundException.
        int what_to_do_txt = getResources().getIdentifier("what_to_do_" + language, "string", getActivity().getPackageName());
        whatToDo.setText(getString(what_to_do_txt));
        /*
            Button Click
         */
        whatToDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the listener that onAttach stored, so it depends on onAttach having run
                // with a SexDetailsInterface host.
                sexDetailsInterface.moveToNext();
            }
        });
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setSexListAdapter();
        return rootView;
    }

    /**
     * Binds the host activity as the details listener.
     *
     * @param context
     * Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This cast sits outside the try, so a context that isn't an Activity fails with the plain
        // ClassCastException.
        Activity a = (Activity) context;

        try {
            sexDetailsInterface = (SexDetailsInterface) a;
        } catch (ClassCastException e) {
            // The exception is thrown again with the activity's name in the message, so the
            // fragment can't attach to a host that lacks the interface.
            throw new ClassCastException(a.toString() + " must override OnMessageRead");
        }
    }

    /*
            Set Detailed Adapter
         */
    private void setSexListAdapter() {
        Api api = ApiClient.getApiClient().create(Api.class);
        Call<List<RiskLevel>> riskCall = api.getRiskLevel();
        riskCall.enqueue(new Callback<List<RiskLevel>>() {
            @Override
            public void onResponse(Call<List<RiskLevel>> call, Response<List<RiskLevel>> response) {
                // A reply that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) return;
                // A non-2xx response has a null body, and is shown as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The "00" row is always used. The "10" row is used only when condom is 0, and
                // "01" only when condom is 1. Each match starts its own resultOfRisk request, and
                // all of them append to the same moduleList, the advice entries only once.
                for (int k = 0; k < response.body().size(); k++) {
                    if (response.body().get(k).getPath().equals(path + "10")) {
                        if (condom == 0) {
                            // The label text comes from the language-suffixed string, and the
                            // description is the row's risk as text. That same text is the key
                            // later matched in resultOfRisk.
                            int risk_level = getResources().getIdentifier("without_condom_" + language, "string", getActivity().getPackageName());
                            Module module = new Module(3, getString(risk_level), String.valueOf(response.body().get(k).getRisk()), "", 1);
                            moduleList.add(module);
                            resultOfRisk(String.valueOf(response.body().get(k).getRisk()));
                        }
                    } else if (response.body().get(k).getPath().equals(path + "01") ) {
                        if ( condom == 1) {
                            int risk_level = getResources().getIdentifier("with_condom_" + language, "string", getActivity().getPackageName());
                            Module module = new Module(3, getString(risk_level), String.valueOf(response.body().get(k).getRisk()), "", 1);
                            moduleList.add(module);
                            resultOfRisk(String.valueOf(response.body().get(k).getRisk()));
                        }
                    } else if (response.body().get(k).getPath().equals(path + "00")) {
                        int risk_level = getResources().getIdentifier("risk_level_" + language, "string", getActivity().getPackageName());
                        Module module = new Module(3, getString(risk_level), String.valueOf(response.body().get(k).getRisk()), "", 1);
                        moduleList.add(module);
                        resultOfRisk(String.valueOf(response.body().get(k).getRisk()));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RiskLevel>> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity().getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
        Risk of result
     */
    private void resultOfRisk(final String risk_string) {

        Api apiResult = ApiClient.getApiClient().create(Api.class);
        Call<List<Results>> resultCall = apiResult.getResult();
        resultCall.enqueue(new Callback<List<Results>>() {
            @Override
            public void onResponse(Call<List<Results>> call, Response<List<Results>> response) {
                if (getActivity() == null) return;
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Risk values are compared as strings. For example, risk 2 becomes "2" and matches
                // every result whose risk is also 2. Each match adds a description-only entry of
                // type 0.
                for (int p = 0; p < response.body().size(); p++) {
                    if (String.valueOf(response.body().get(p).getRisk()).equals(risk_string)) {
                        Module module = new Module(response.body().get(p).getDescription(), 0);
                        moduleList.add(module);
                    }
                }
                // Another matching risk row's reply may have appended the advice entries already.
                boolean protectionShown = false, otherDiseaseShown = false;
                // Ids 4 and 2 mark the protection and other-disease entries. The scan covers
                // descriptions this reply has just added.
                for (Module shown : moduleList) {
                    protectionShown |= shown.getId() == 4;
                    otherDiseaseShown |= shown.getId() == 2;
                }
                int protection_txt = getResources().getIdentifier("protection_" + language, "string", getActivity().getPackageName());
                int protection_des_txt = getResources().getIdentifier("txt_protection_" + language, "string", getActivity().getPackageName());
                Module protection_module = new Module(4, getString(protection_txt), getString(protection_des_txt), "", 2);
                if (!protectionShown) moduleList.add(protection_module);

                // A risk of exactly "0" omits the other-disease entry. The protection and
                // toy-sharing entries are appended by the first reply.
                if (!risk_string.equals("0") && !otherDiseaseShown) {
                    int other_disease_txt = getResources().getIdentifier("other_dise_" + language, "string", getActivity().getPackageName());
                    int other_disease_des_txt = getResources().getIdentifier("other_dise_txt_" + language, "string", getActivity().getPackageName());
                    Module other_disease_module = new Module(2, getString(other_disease_txt), getString(other_disease_des_txt), "", 2);
                    moduleList.add(other_disease_module);
                }
                // The share-toy entry is built on every reply but added only when no protection
                // entry existed yet, so it comes once, with the first reply.
                int share_toy_txt = getResources().getIdentifier("share_toy_" + language, "string", getActivity().getPackageName());
                int share_toy_des_txt = getResources().getIdentifier("sharing_sex_toy_con_" + language, "string", getActivity().getPackageName());
                Module share_toy_module = new Module(6, getString(share_toy_txt), getString(share_toy_des_txt), "", 2);
                if (!protectionShown) moduleList.add(share_toy_module);
                // A new adapter is set on every reply. With two matching risk rows the list is
                // rebound twice, and the first reply already hides the indicator.
                RiskLevelExpandAdapter riskLevelExpandAdapter = new RiskLevelExpandAdapter(getActivity(), moduleList, regular,language);
                listView.setAdapter(riskLevelExpandAdapter);
                stopAnim();
            }

            @Override
            public void onFailure(Call<List<Results>> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity().getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called only on a successful results reply. After any failure the indicator keeps showing
     * next to the error toast.
     */
    void stopAnim() {
        avi.hide();
    }
}
