/*
 * Shows each SexAct as a card with a title, a description and a remote icon, and forwards taps to
 * the context it was given. The language code picks which translation of the first title entry and
 * first description entry is shown. That same context is the click target when it implements
 * SexActInterface.
 */
package io.calletia.staysafe.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import io.calletia.staysafe.Interface.SexActInterface;
import io.calletia.staysafe.Module.SexAct;
import io.calletia.staysafe.R;

import java.util.ArrayList;
import java.util.List;

public class SexActAdapter extends RecyclerView.Adapter<SexActAdapter.MyViewHolder> {

    private List<SexAct> mProductList;
    private Typeface reguler,bold;
    private Context applicationContext;
    private ArrayList<SexAct> mSelectProductList = new ArrayList<>();
    private String lan;

    /**
     * Stores the caller's list by reference; lan must be "sin", "eng" or "tam" for any text to be
     * set.
     */
    public SexActAdapter(Context applicationContext, List<SexAct> mProductList, Typeface reguler, Typeface bold, String lan) {
        this.applicationContext = applicationContext;
        this.mProductList = mProductList;
        this.reguler = reguler;
        this.bold = bold;
        this.lan = lan;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.sex_act_layout, parent, false);
        return new MyViewHolder(viewList);
    }

    /**
     * Resets the background to white, fills the texts and icon, and installs a new click listener
     * on every bind, so a recycled holder reports the item now at its position rather than its
     * earlier one.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final SexAct sexAct = mProductList.get(position);
        holder.view.setBackgroundColor(Color.WHITE);
        setLayoutContent(holder, sexAct);


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps reach the interface only when the context passed to the constructor
                // implements SexActInterface; otherwise a Toast reading Error is shown.
                if (applicationContext instanceof SexActInterface) {
                    ((SexActInterface) applicationContext).clickAct(sexAct);
                } else {
                    Toast.makeText(applicationContext, "Error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The name uses the bold face and the description the regular one. Each reads index 0 of its
     * list, so an empty title or description list throws IndexOutOfBoundsException. A lan outside
     * the three cases sets no text, leaving whatever the layout or a recycled row held.
     */
    private void setLayoutContent(MyViewHolder holder, SexAct sexAct) {
        holder.name.setTypeface(bold);
        holder.discription.setTypeface(reguler);

        switch (lan){
            case "sin":
                holder.name.setText(sexAct.getTitle().get(0).getSin());
                holder.discription.setText(sexAct.getDescription().get(0).getSin());
                break;
            case "eng":
                holder.name.setText(sexAct.getTitle().get(0).getEn());
                holder.discription.setText(sexAct.getDescription().get(0).getEn());
                break;
            case "tam":
                holder.name.setText(sexAct.getTitle().get(0).getTam());
                holder.discription.setText(sexAct.getDescription().get(0).getTam());
                break;
        }

        // The icon URL is the url string resource with the icon path appended, with no separator
        // added.
        Picasso.get().load(applicationContext.getResources().getString(R.string.url)+sexAct.getIcon()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View view;
        ImageView icon;
        TextView discription, name;
        LinearLayout layout;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            icon = view.findViewById(R.id.icon);
            discription = view.findViewById(R.id.discription);
            name = view.findViewById(R.id.name);
            layout = view.findViewById(R.id.layout);
        }

    }
}
