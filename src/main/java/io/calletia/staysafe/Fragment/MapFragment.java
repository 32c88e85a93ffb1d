package io.calletia.staysafe.Fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.calletia.staysafe.Adapters.LocationAdapter;
import io.calletia.staysafe.Module.Locations;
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
 * Map Fragment Class.
 */
public class MapFragment extends Fragment {

    List<Locations> locationsList = new ArrayList<>();
    LocationAdapter locationAdapter;
    RecyclerView listView;
    Typeface bold,regular;
    String language;
    SystemPreference systemPreference;
    View rootView;
    private MapView map;
    private GoogleMap googleMap;
    /**
     * Request code for the CALL_PHONE prompt. onRequestPermissionsResult matches on this value, so
     * both must stay in step.
     */
    private int CALL_PHONE = 23;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        /*
        Fonts
         */
        bold     = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
        regular  = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        systemPreference = SystemPreference.getInstance(getActivity().getApplicationContext());
        language = systemPreference.getId("language");
        listView = rootView.findViewById(R.id.listview);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        map = rootView.findViewById(R.id.mapView);
        // MapView needs the host's lifecycle calls forwarded to it. onCreate must receive the
        // saved state before the map is used, and onResume makes it start drawing at once.
        map.onCreate(savedInstanceState);
        map.onResume();

        // The callback runs later, so googleMap stays null until it fires. markLocation relies on
        // that having happened.
        map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Without any location permission the map is left unconfigured
                    return;
                }
                // setMyLocationEnabled throws SecurityException without a location permission,
                // which is why the check above returns first. When it does, no marker is added and
                // the camera does not move.
                googleMap.setMyLocationEnabled(true);

                // latitude and longitude
                double latitude = -34;
                double longitude = 151;

                LatLng latLng = new LatLng(latitude, longitude);

                googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title("Marker Title").snippet("Marker Description"));

                // For zooming automatically to the location of the marker
                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Starting this animation cancels the one above partway through. The map limits
                // the requested zoom of 27 to the highest level it supports.
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(27));
            }
        });
        setAdapter();
        checkPermissionForCall();
        return rootView;
    }

    /*
        Checking the app has permission to call  a contact No.
     */
    private void checkPermissionForCall() {


        // This runs on every view creation, so the prompt appears again as long as CALL_PHONE is
        // not granted.
        if (!isCallPhoneAllowed()) {
            requestCallPhonePermission();
        }
    }
    private void requestCallPhonePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CALL_PHONE)){
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE},CALL_PHONE);
    }
    /**
     * Returns true only when CALL_PHONE is granted.
     */
    private boolean isCallPhoneAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        //If permission is not granted returning false
        return false;
    }

    /*
        Set Location Adapter
     */
    private void setAdapter() {
        Api api = ApiClient.getApiClient().create(Api.class);
        Call<List<Locations>> locationCall = api.getLocation();
        locationCall.enqueue(new Callback<List<Locations>>() {
            @Override
            public void onResponse(Call<List<Locations>> call, Response<List<Locations>> response) {
                // A reply that comes after the fragment has left its activity is dropped, and a
                // non-2xx status, whose body is null, is shown as a failure.
                if (getActivity() == null) return;
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                locationsList = response.body();
                locationAdapter = new LocationAdapter(getActivity(), locationsList, regular,bold,language);
                listView.setAdapter(locationAdapter);
            }

            @Override
            public void onFailure(Call<List<Locations>> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity().getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
        Handle the result of the call permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request is interrupted, hence the length check before
        // reading index 0.
        if (requestCode == CALL_PHONE) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(getActivity(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
        Insert pointer for selected location
     */
    public void markLocation(Locations locations){
        // Precondition: onMapReady must have run, or googleMap is null. Each call adds another
        // marker without removing earlier ones. The title always uses the English address and
        // town.
        LatLng latLng = new LatLng(locations.getLatlong().getLat(), locations.getLatlong().getLon());
        googleMap.addMarker(new MarkerOptions().position(latLng).title(locations.getAddress().getEn()+" "+locations.getTown().getEn()));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo( 11.0f ));

    }
}
