/*
 * Drives MainActivity under Robolectric through its whole flow, from the language dialog to the
 * map, against a local static file server on port 8080, the port in ApiClient.BASE_URL, serving
 * the files under stubs/server/data. Retrofit posts its replies to the main looper, so each wait
 * alternates idling that looper with short real sleeps until a condition holds. Helpers walk the
 * opening dialogs, read a screen by collecting every TextView's text depth first, and pick rows of
 * the R.id.listview list. Other tests build an adapter directly, serve an empty folder to force
 * error statuses, or stop the server to check failures and replies that arrive late.
 */
package io.calletia.staysafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import io.calletia.staysafe.Adapters.RiskLevelExpandAdapter;
import io.calletia.staysafe.Fragment.MapFragment;
import io.calletia.staysafe.Fragment.SexActDetailsFragment;
import io.calletia.staysafe.Fragment.SexActFragment;
import io.calletia.staysafe.Fragment.WhatToDoNextFragment;
import io.calletia.staysafe.Module.Module;
import io.calletia.staysafe.RestAPI.ApiClient;
import io.calletia.staysafe.Util.SystemPreference;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StaticFileServer;

/**
 * Each job from the launcher, with the stand-in web host of stubs/ serving its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainActivityTest {
    /**
     * Item positions in the language dialog (ENG, SIN, TAM) and in the who-are-you list (MAN,
     * WOMAN); MainActivity saves them as "eng", "sin", "tam" and "m", "f".
     */
    private static final int ENG = 0, SIN = 1, TAM = 2, MAN = 0, WOMAN = 1;
    private HttpServer server;
    /**
     * Kept by start so a test can drive the activity's lifecycle itself, as the late-reply test
     * does.
     */
    private ActivityController<MainActivity> controller;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown; tests that restart it assign the new
        // one to this field so tearDown stops the one that is running.
        server = StaticFileServer.start(Paths.get("stubs/server/data"), 8080);
        // Registers Picasso's content provider so Picasso can initialise when the adapters load
        // icons.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds, each advancing the main looper's clock by 50 ms and sleeping 20 ms of
        // real time so OkHttp's threads can answer: at most 12.5 s of looper time and 5 s of real
        // time before the assert below fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
        // Compares by identity: the dialogs appear one after another, so the latest changes only
        // when the next one is shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Every text on the screen, nested lists included, once the list has rows. */
    private static List<String> texts(Fragment fragment) throws InterruptedException {
        // A screen without this list is read straight away; with it, rows are laid out only after
        // the data arrives, so the read waits for the first row.
        RecyclerView listView = fragment.getView().findViewById(R.id.listview);
        if (listView != null) {
            waitFor(() -> listView.getChildCount() > 0);
        }
        return texts(fragment.getView(), new ArrayList<>());
    }

    /**
     * Depth first, a view's own text before its children's in child order, so the result follows
     * the layout's order on screen.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private MainActivity start(int language, int selection) throws InterruptedException {
        // setup runs the activity through create, start and resume, so onCreate has already shown
        // the language dialog.
        MainActivity activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(languages).clickOnItem(language);
        AlertDialog terms = nextDialog(languages);
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog who = nextDialog(terms);
        shadowOf(who).clickOnItem(selection);
        // Also waits for a first row, since the act list fills only after its request answers.
        waitFor(() -> screen(activity) instanceof SexActFragment && row(screen(activity), 0) != null);
        return activity;
    }

    private static View row(Fragment fragment, int position) {
        // getChildAt gives the laid-out child at that index, not an adapter position; the class's
        // h1200dp qualifier gives a tall screen so more rows are laid out.
        return ((RecyclerView) fragment.getView().findViewById(R.id.listview)).getChildAt(position);
    }

    private static int rowCount(Fragment fragment) {
        // Counts the adapter's items, rows not laid out included.
        return ((RecyclerView) fragment.getView().findViewById(R.id.listview)).getAdapter().getItemCount();
    }

    @Test
    public void startSavesLanguageAndSelectionAndShowsThatLanguagesTerms() throws Exception {
        // Builds its own activity instead of calling start, so it can check each dialog on the
        // way.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(languages).clickOnItem(TAM);
        AlertDialog terms = nextDialog(languages);
        assertEquals("விதிமுறைகள் மற்றும் நிபந்தனைகள்", shadowOf(terms).getTitle().toString());
        // Searches every text in the dialog's window, the list rows of the terms included.
        assertTrue(texts(terms.getWindow().getDecorView(), new ArrayList<>()).contains("தனியுரிமை"));

        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog who = nextDialog(terms);
        assertEquals("நீங்கள் யார்?", shadowOf(who).getTitle().toString());
        shadowOf(who).clickOnItem(WOMAN);
        // Both codes are saved inside the click handlers, so they can be read before the act list
        // appears.
        SystemPreference preference = SystemPreference.getInstance(activity);
        assertEquals("tam", preference.getId("language"));
        assertEquals("f", preference.getId("selection"));
        waitFor(() -> screen(activity) instanceof SexActFragment);
    }

    @Test
    public void actListShowsTheSelectionsActsInTheLanguageAndATapOpensTheDetails() throws Exception {
        MainActivity activity = start(SIN, MAN);
        List<String> texts = texts(screen(activity));
        // The whole screen yields six texts; the checks pin the first and the fifth as they are in
        // the Sinhala data for the man selection.
        assertEquals(6, texts.size());
        assertEquals("යෝනි ලිංගික සංසර්ගය", texts.get(0));
        assertEquals("සිප ගැනීම", texts.get(4));
        ImageView icon = row(screen(activity), 0).findViewById(R.id.icon);
        // The icon loads through Picasso from the server, so its drawable appears only after later
        // looper turns.
        waitFor(() -> icon.getDrawable() != null);

        row(screen(activity), 0).performClick();
        waitFor(() -> screen(activity) instanceof SexActDetailsFragment);
    }

    /** The act without a condom meets the "10" row, risk 3; the header title is in Sinhala too. */
    @Test
    public void detailsShowTheRiskRowResultsAndAdviceAndGoOnToWhatToDo() throws Exception {
        MainActivity activity = start(SIN, MAN);
        row(screen(activity), 0).performClick();
        waitFor(() -> screen(activity) instanceof SexActDetailsFragment);
        // Waits for a text near the end of the expected list before comparing the whole list in
        // order.
        waitFor(() -> texts(screen(activity).getView(), new ArrayList<>()).contains("වෙනත් ආසාදන"));
        assertEquals(Arrays.asList("යෝනි ලිංගික සංසර්ගය", "කොන්ඩමයක් නොමැතිව",
                "කොන්ඩමයක් නොමැතිව අවදානම", "ඉහළ අවදානම",
                "ආසාදනය වීමට බොහෝ ඉඩ ඇත.", "හැකි ඉක්මනින් පරීක්ෂා කරගන්න.",
                "ආරක්ෂාව", activity.getString(R.string.txt_protection_sin),
                "වෙනත් ආසාදන", activity.getString(R.string.other_dise_txt_sin),
                "ලිංගික උපකරණ හුවමාරු කිරීම", activity.getString(R.string.sharing_sex_toy_con_sin),
                "ඊළඟට කළ යුත්තේ කුමක්ද"), texts(screen(activity)));

        screen(activity).getView().findViewById(R.id.location).performClick();
        waitFor(() -> screen(activity) instanceof WhatToDoNextFragment);
        // Back on the details, their list is made anew, not added to.
        activity.onBackPressed();
        // The details view is rebuilt after back, so the wait needs both the view and its texts
        // before counting.
        waitFor(() -> screen(activity).getView() != null && texts(screen(activity).getView(), new ArrayList<>()).contains("වෙනත් ආසාදන"));
        // Six rows again, where appending to the old list would have given twelve.
        assertEquals(6, rowCount(screen(activity)));
    }

    @Test
    public void whatToDoNextCallsOnlyWithPermissionOpensTheLinkAndGoesOnToTheMap() throws Exception {
        MainActivity activity = start(ENG, MAN);
        activity.moveToNext();
        waitFor(() -> screen(activity) instanceof WhatToDoNextFragment);
        View view = screen(activity).getView();
        assertEquals(activity.getString(R.string.ack_one_eng), ((TextView) view.findViewById(R.id.one)).getText().toString());
        assertEquals("Where to get tested", ((TextView) view.findViewById(R.id.test)).getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        // Drops the intents started earlier so the next checks see only what these clicks start.
        shadow.clearNextStartedActivities();
        view.findViewById(R.id.tel1).performClick();
        // Without CALL_PHONE the tap starts nothing.
        assertNull(shadow.getNextStartedActivity());
        // Granting through the application's shadow makes the permission check pass for the second
        // tap.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view.findViewById(R.id.tel1).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0110000001", call.getDataString());

        view.findViewById(R.id.web_link).performClick();
        // The web link opens its address as the started intent's data.
        assertEquals("http://www.aidscontrol.gov.lk", shadow.getNextStartedActivity().getDataString());
        view.findViewById(R.id.test).performClick();
        waitFor(() -> screen(activity) instanceof MapFragment);
    }

    @Test
    public void placesShowInTheLanguageATapMarksThePlaceAndItsNumberCalls() throws Exception {
        MainActivity activity = start(TAM, WOMAN);
        activity.moveNext();
        waitFor(() -> screen(activity) instanceof MapFragment);
        // The first row gives address, town and number, in that order, in the Tamil data.
        assertEquals(Arrays.asList("பாலியல் நோய் சிகிச்சை நிலையம், தேசிய வைத்தியசாலை", "கொழும்பு", "0110000011"),
                texts(screen(activity)).subList(0, 3));

        // The screen asked for CALL_PHONE as it opened; a refusal reaches the screen itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Feeds the recorded request back with a denial, as the system would after a refusal.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());

        // The map arrives in a callback; the one-slot array lets the lambda store it, and the
        // looper idle below runs that callback.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen(activity).getView().findViewById(R.id.mapView)).getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        // The row tap goes through the adapter to MainActivity.clickLocation and on to
        // MapFragment.markLocation.
        row(screen(activity), 0).performClick();
        assertEquals("STD Clinic, National Hospital Colombo", map[0].getMarkers().get(0).getTitle());
        // The camera has to centre on the place's stored position; the 1e-9 tolerance only absorbs
        // floating point rounding.
        assertEquals(6.9187, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(79.8670, map[0].getCameraPosition().target.longitude, 1e-9);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(activity).clearNextStartedActivities();
        // Tapping the number rather than the row goes to clickCall, which now has the permission.
        row(screen(activity), 0).findViewById(R.id.tel).performClick();
        assertEquals("tel:0110000011", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Each risk code gives its text at once and its own frame when the animation stops. */
    @Test
    public void riskCodeGivesItsTextAndFinalFrame() {
        // Builds the adapter outside any activity, with the application as its context.
        Context context = RuntimeEnvironment.getApplication();
        String[] texts = {"No risk", "Low risk", "Medium risk", "High risk"};
        int[] frames = {R.drawable.lording1, R.drawable.lording2, R.drawable.lording5, R.drawable.lording8};
        // Code n has to give texts[n] and frames[n], e.g. code 2 gives "Medium risk" and lording5.
        for (int code = 0; code < 4; code++) {
            RiskLevelExpandAdapter adapter = new RiskLevelExpandAdapter(context,
                    Collections.singletonList(new Module(3, "Risk level", String.valueOf(code), "", 1)), null, "eng");
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 1);
            adapter.bindViewHolder(holder, 0);
            assertEquals(texts[code], ((TextView) holder.itemView.findViewById(R.id.discription)).getText().toString());
            // Two seconds of looper time run the animation to its end, when the icon holds its
            // last frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ImageView icon = holder.itemView.findViewById(R.id.icon);
            // Compares the resource ID Robolectric records as the drawable's source.
            assertEquals(frames[code], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    /** Kissing meets its "00" row, risk 0: no other-disease entry, the rest as for any risk. */
    @Test
    public void riskZeroLeavesOutTheOtherDiseaseEntry() throws Exception {
        MainActivity activity = start(ENG, MAN);
        // Row 2 is the third act in the English list for the man selection.
        row(screen(activity), 2).performClick();
        waitFor(() -> screen(activity) instanceof SexActDetailsFragment);
        waitFor(() -> texts(screen(activity).getView(), new ArrayList<>()).contains("Sharing sex toys"));
        List<String> texts = texts(screen(activity));
        assertTrue(texts.containsAll(Arrays.asList("Risk level", "No risk", "Protection")));
        assertFalse(texts.contains("Other infections"));
    }

    /** Oral sex without a condom meets its "10" and "00" rows: both risks, the advice once. */
    @Test
    public void twoMatchingRiskRowsShowTheAdviceOnce() throws Exception {
        MainActivity activity = start(ENG, WOMAN);
        row(screen(activity), 0).performClick();
        waitFor(() -> screen(activity) instanceof SexActDetailsFragment);
        waitFor(() -> texts(screen(activity).getView(), new ArrayList<>()).containsAll(Arrays.asList(
                "Risk without a condom", "Risk level", "Infection is possible.", "Infection is unlikely but possible.")));
        // The row count pins that the advice is not repeated for the second matching row.
        assertEquals(8, rowCount(screen(activity)));
    }

    /** A status other than 200 is shown as the error it is, on every screen that asks. */
    @Test
    public void errorStatusShowsTheErrorToast() throws Exception {
        MainActivity activity = start(ENG, MAN);
        // Serving an empty folder makes every data request return a status other than 200, which
        // each screen turns into the "Error" toast.
        server.stop(0);
        server = StaticFileServer.start(folder.getRoot().toPath(), 8080);
        row(screen(activity), 0).performClick();
        // Toasts are counted from the start of the test, one per failing screen: the details here,
        // then the rebuilt details, the rebuilt act list, the map and a new launcher.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Only this file is served again; the later toasts come from requests that still fail.
        Files.copy(Paths.get("stubs/server/data/risk_matrix_validated.json"), folder.getRoot().toPath().resolve("risk_matrix_validated.json"));
        screen(activity).getView().findViewById(R.id.location).performClick();
        waitFor(() -> screen(activity) instanceof WhatToDoNextFragment);
        activity.onBackPressed();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        activity.onBackPressed();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        // With CALL_PHONE granted the map asks nothing, and only its own error toasts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.moveNext();
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        // A fresh activity shows the language dialog again, and choosing English fetches the terms
        // from the empty folder.
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ENG);
        waitFor(() -> ShadowToast.shownToastCount() == 5);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    /** Replies that come after their screens have gone are dropped. */
    @Test
    public void repliesAfterTheirScreenHasGoneAreDropped() throws Exception {
        MainActivity activity = start(ENG, MAN);
        row(screen(activity), 0).performClick();
        // Runs the transaction now so the details screen exists and has sent its request before
        // the server stops.
        activity.getSupportFragmentManager().executePendingTransactions();
        server.stop(0);
        activity.onBackPressed();
        // Ends and destroys the activity while that request may still be out.
        controller.pause().stop().destroy();
        // Retrofit's default call factory is an OkHttpClient, whose dispatcher counts the requests
        // still running.
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getApiClient().callFactory()).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        // Runs any reply callbacks queued for the screens that are gone; the test passes as long
        // as none of them throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverDownShowsTheErrorToast() throws Exception {
        // With the server stopped the connection is refused, so the terms request fails at the
        // network level rather than with a status.
        server.stop(0);
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ENG);
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
    }
}
