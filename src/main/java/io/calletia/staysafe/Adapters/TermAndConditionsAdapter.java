/*
 * Lists terms-and-conditions entries, binding each Content's term and its text into one
 * term_conditions_layout row, both in the same typeface.
 */
package io.calletia.staysafe.Adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.calletia.staysafe.Module.Content;
import io.calletia.staysafe.R;

import java.util.List;

public class TermAndConditionsAdapter extends RecyclerView.Adapter<TermAndConditionsAdapter.MyViewHolder>  {

    private List<Content> mProductList;
    private Typeface reguler;

    /**
     * The list must be non-null, since getItemCount calls size() on it; it is held by reference,
     * not copied.
     */
    public TermAndConditionsAdapter(List<Content>mProductList,Typeface reguler)
    {
        this.mProductList=mProductList;
        this.reguler=reguler;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.term_conditions_layout, parent, false);
        return new MyViewHolder(viewList);
    }

    /**
     * Holders are recycled, so both texts and typefaces are reassigned on every bind and nothing
     * from a previous row survives.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Content out=mProductList.get(position);
        holder.term.setTypeface(reguler);
        holder.term.setText(out.getTerm());
        holder.content.setTypeface(reguler);
        holder.content.setText(out.getContent());


    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView term,content;

        private MyViewHolder(View view) {
            super(view);

            term=view.findViewById(R.id.term);
            content=view.findViewById(R.id.content);
        }

    }
}
