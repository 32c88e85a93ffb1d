/*
 * Turns a list of places into rows of a RecyclerView: each row shows a place's address in bold and
 * its town and number in the regular face, with address and town taken in the language that the
 * code in lan picks. A tap on the row hands the place to the context through
 * LocationInterface.clickLocation, and a tap on the number hands its number to clickCall. A
 * context that does not implement that interface gets an "Error" toast instead, so the adapter is
 * meant to be built with a host such as MainActivity, which implements it.
 */
package io.calletia.staysafe.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.calletia.staysafe.Interface.LocationInterface;
import io.calletia.staysafe.Module.Locations;
import io.calletia.staysafe.R;

import java.util.List;

/**
 * Lists test places with address and town in the chosen language and their number; taps are
 * passed to the hosting context.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {

    /**
     * Tap handling casts this to LocationInterface, so it has to be an object that implements it;
     * with any other context every tap ends in the error toast.
     */
    private Context applicationContext;
    private List<Locations> mProductList;
    private Typeface reguler, bold;
    /**
     * One of the codes "sin", "eng" or "tam", as MainActivity saves them; it selects which
     * translation of address and town each row shows.
     */
    private String lan;

    public LocationAdapter(Context applicationContext, List<Locations> mProductList, Typeface reguler, Typeface bold, String lan) {
        this.applicationContext = applicationContext;
        this.mProductList = mProductList;
        this.reguler = reguler;
        this.bold = bold;
        this.lan = lan;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_layout, parent, false);
        return new MyViewHolder(viewList);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so that the two click listeners below can capture it; each bind installs fresh
        // listeners, so the taps on a recycled holder refer to the place bound to it now.
        final Locations locations = mProductList.get(position);
        holder.address.setTypeface(bold);
        holder.town.setTypeface(reguler);
        holder.tel.setTypeface(reguler);
        switch (lan) {
            case "sin":
                holder.address.setText(locations.getAddress().getSin());
                holder.town.setText(locations.getTown().getSin());
                break;
            case "eng":
                holder.address.setText(locations.getAddress().getEn());
                holder.town.setText(locations.getTown().getEn());
                break;
            case "tam":
                holder.address.setText(locations.getAddress().getTam());
                holder.town.setText(locations.getTown().getTam());
                break;
        }
        // The number is shown as stored, the same in every language, and the same value is handed
        // to clickCall.
        holder.tel.setText(locations.getTel());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applicationContext instanceof LocationInterface) {
                    ((LocationInterface) applicationContext).clickLocation(locations);
                } else {
                    Toast.makeText(applicationContext, "Error", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applicationContext instanceof LocationInterface) {
                    ((LocationInterface) applicationContext).clickCall(locations.getTel());
                } else {
                    Toast.makeText(applicationContext, "Error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView address, town, tel;
        LinearLayout layout;

        /**
         * The four views are looked up once per inflated row and reused on every later bind.
         */
        private MyViewHolder(View view) {
            super(view);
            address = view.findViewById(R.id.address);
            town = view.findViewById(R.id.town);
            tel = view.findViewById(R.id.tel);
            layout = view.findViewById(R.id.layout);
        }
    }
}
