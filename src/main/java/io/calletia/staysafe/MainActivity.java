/*
 * Runs the app's opening steps as a chain of dialogs that cannot be cancelled. The language chosen
 * in the first is saved and used to fetch and show that language's terms, whose OK opens a
 * who-are-you list, and that choice is saved before the content is replaced with the act list.
 * From then on the activity answers the callbacks of the four interfaces it implements, either
 * moving to a new screen with show, which keeps the previous screen on the back stack, or acting
 * on the map screen or the phone. Choices are stored through the shared SystemPreference under the
 * keys "language" and "selection".
 */
package io.calletia.staysafe;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.gson.Gson;

import io.calletia.staysafe.Adapters.TermAndConditionsAdapter;
import io.calletia.staysafe.Fragment.MapFragment;
import io.calletia.staysafe.Fragment.SexActDetailsFragment;
import io.calletia.staysafe.Fragment.SexActFragment;
import io.calletia.staysafe.Fragment.WhatToDoNextFragment;
import io.calletia.staysafe.Interface.LocationInterface;
import io.calletia.staysafe.Interface.SexActInterface;
import io.calletia.staysafe.Interface.SexDetailsInterface;
import io.calletia.staysafe.Interface.WhatToDoInterface;
import io.calletia.staysafe.Module.Locations;
import io.calletia.staysafe.Module.SexAct;
import io.calletia.staysafe.Module.TermAndConditions;
import io.calletia.staysafe.RestAPI.Api;
import io.calletia.staysafe.RestAPI.ApiClient;
import io.calletia.staysafe.Util.SystemPreference;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Launcher: asks the language, shows its terms and conditions, asks who the user is, then hosts
 * the screens and moves between them as they ask.
 */
public class MainActivity extends FragmentActivity implements SexActInterface, SexDetailsInterface, WhatToDoInterface, LocationInterface {

    /**
     * Indexed by the position tapped in the language dialog, so its order must match that dialog's
     * items: position 0 (English) saves "eng", 1 saves "sin", 2 saves "tam".
     */
    private static final String[] LANGUAGES = {"eng", "sin", "tam"};
    /**
     * The data's selection codes, in the order of the selection_ string arrays.
     */
    private static final String[] SELECTIONS = {"m", "f"};
    /**
     * The shared store for the user's choices; it is set in onCreate before any dialog can write
     * to it.
     */
    SystemPreference systemPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemPreference = SystemPreference.getInstance(getApplicationContext());
        // Only a fresh start asks; on recreation the fragment manager restores the screen that was
        // shown, and asking again would restart the flow over it.
        if (savedInstanceState == null) {
            askLanguage();
        }
    }

    private void askLanguage() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"English", "සිංහල", "தமிழ்"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is saved before the terms are fetched, so later screens can
                        // read it whatever happens to the asynchronous terms request.
                        systemPreference.saveId("language", LANGUAGES[which]);
                        showTerms(LANGUAGES[which]);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /*
        Terms and conditions of the chosen language
     */
    private void showTerms(final String language) {
        // ApiClient shares one Retrofit instance whose callbacks run on the main thread, so the
        // callback below may build views and dialogs directly.
        Api api = ApiClient.getApiClient().create(Api.class);
        Call<List<TermAndConditions>> termsCall = api.getTermAndConditions();
        termsCall.enqueue(new Callback<List<TermAndConditions>>() {
            @Override
            public void onResponse(Call<List<TermAndConditions>> call, Response<List<TermAndConditions>> response) {
                // No dialog for an activity that is closing; a non-2xx status is a failure.
                if (isFinishing()) return;
                // Retrofit leaves the body null when the status is not 2xx, so such a reply takes
                // the same toast path as a network failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Every entry whose lan equals the chosen code gets its own dialog; entries for
                // other languages are skipped.
                for (TermAndConditions terms : response.body()) {
                    if (terms.getLan().equals(language)) {
                        RecyclerView listView = new RecyclerView(MainActivity.this);
                        listView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                        listView.setAdapter(new TermAndConditionsAdapter(terms.getArrayList(), Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf")));
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle(terms.getHeader())
                                .setMessage(terms.getHeader_two())
                                .setView(listView)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The flow goes on only from this button, and the dialog
                                        // cannot be cancelled, so the user has to accept the terms
                                        // to continue.
                                        askSelection(language);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TermAndConditions>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Title and items are looked up by name from the language code, e.g. "tam" gives the string
     * who_tam and the array selection_tam; the array's item order must match SELECTIONS, so
     * position 0 saves "m" and 1 saves "f".
     */
    private void askSelection(String language) {
        Resources resources = getResources();
        new AlertDialog.Builder(this)
                .setTitle(resources.getIdentifier("who_" + language, "string", getPackageName()))
                .setItems(resources.getIdentifier("selection_" + language, "array", getPackageName()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        systemPreference.saveId("selection", SELECTIONS[which]);
                        // Replaced without the back stack: the act list becomes the root screen,
                        // so back from it leaves the activity instead of returning to an empty
                        // content view.
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SexActFragment()).commit();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Each later screen goes on the back stack, so back returns to the screen that asked for it.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void clickAct(SexAct sexAct) {
        // The act travels to the details screen as Gson JSON under "object", with its condom state
        // copied under "condom".
        Bundle bundle = new Bundle();
        bundle.putString("object", new Gson().toJson(sexAct));
        bundle.putInt("condom", sexAct.getCondom_state());
        SexActDetailsFragment sexActDetailsFragment = new SexActDetailsFragment();
        sexActDetailsFragment.setArguments(bundle);
        show(sexActDetailsFragment);
    }

    @Override
    public void moveToNext() {
        show(new WhatToDoNextFragment());
    }

    @Override
    public void moveNext() {
        show(new MapFragment());
    }

    /**
     * Assumes the fragment in android.R.id.content is the MapFragment, which holds when the tap
     * comes from the place list on that screen.
     */
    @Override
    public void clickLocation(Locations locations) {
        ((MapFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).markLocation(locations);
    }

    /**
     * Calls at once, as the what-to-do screen does, and only with CALL_PHONE granted.
     */
    @Override
    public void clickCall(String tel) {
        // Without the permission the tap does nothing and no request or message is shown here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
        }
    }
}
