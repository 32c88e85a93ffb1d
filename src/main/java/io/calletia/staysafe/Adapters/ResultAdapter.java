/*
 * Binds each Descriptions entry to one row of result_layout, setting the regular typeface and the
 * text for the language code held in language ("sin", "eng" or "tam"); the row count is the list's
 * size.
 */
package io.calletia.staysafe.Adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.calletia.staysafe.Module.Descriptions;
import io.calletia.staysafe.R;

import java.util.ArrayList;

/**
 * Shows the result descriptions of one risk level, each in the chosen language.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

    /**
     * Read by position on every bind and sized by getItemCount, so a change to it shows only after
     * the matching RecyclerView notify call.
     */
    private ArrayList<Descriptions> mProductList;
    private Typeface reguler;
    private String language;

    public ResultAdapter(ArrayList<Descriptions> mProductList, Typeface reguler, String language) {
        this.mProductList = mProductList;
        this.reguler = reguler;
        this.language = language;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_layout, parent, false);
        return new MyViewHolder(viewList);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Descriptions descriptions = mProductList.get(position);
        holder.discription.setTypeface(reguler);
        // Only these three codes set the text; the typeface above is set on every bind whatever
        // the code.
        switch (language) {
            case "sin":
                holder.discription.setText(descriptions.getSin());
                break;
            case "eng":
                holder.discription.setText(descriptions.getEn());
                break;
            case "tam":
                holder.discription.setText(descriptions.getTam());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView discription;

        /**
         * The text view is found once per inflated row and reused on each bind.
         */
        private MyViewHolder(View view) {
            super(view);
            discription = view.findViewById(R.id.discription);
        }
    }
}
