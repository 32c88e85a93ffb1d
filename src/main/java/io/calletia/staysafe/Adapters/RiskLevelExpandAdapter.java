/*
 * Renders a mixed list of Module items in a RecyclerView, choosing one of three row kinds from
 * each item's getType(). For types 0, 1 and 2, getItemViewType and onBindViewHolder read that same
 * type, so the holder built for a position is the class the matching bind helper casts to: 0 gets
 * a nested-list holder, and 1 and 2 get MyViewHolder. Type 1 rows run a frame animation. A
 * per-holder CountDownTimer later stops it on a fixed picture chosen by the row's description
 * code, and that code is replaced with a localized string. Type 2 rows pick their color and icon
 * by the item's id.
 */
package io.calletia.staysafe.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.calletia.staysafe.Module.Module;
import io.calletia.staysafe.R;

import java.util.List;

public class RiskLevelExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference and not copied; getItemCount reads its size, so any
     * change to it must be followed by a notify call on this adapter.
     */
    private List<Module> mProductList;
    private Context applicationContext;
    /**
     * Single typeface applied to every name and description text, and passed on to each nested
     * ResultAdapter.
     */
    private Typeface  reguler;
    /**
     * Suffix appended to resource names such as "no_risk_" in stopAnim, and passed to
     * ResultAdapter; a value with no matching string resource makes that lookup fail.
     */
    private String language;

    public RiskLevelExpandAdapter(Context applicationContext, List<Module> mProductList, Typeface reguler, String language) {
        this.mProductList = mProductList;
        this.applicationContext = applicationContext;
        this.reguler = reguler;
        this.language = language;



    }

    /**
     * Inflates one layout per view type: 0 gives the nested-list layout in a MyViewHolder2, while
     * 1 (row layout) and 2 (expanded layout) both use MyViewHolder; any other type reaches the
     * final return of null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewList;

        switch (viewType) {
            case 0:
                viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.sexual_list_layout, parent, false);
                return new MyViewHolder2(viewList);
            case 1:
                viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sexual, parent, false);
                return new MyViewHolder(viewList);
            case 2:
                viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.sexual_expand, parent, false);
                return new MyViewHolder(viewList);

        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Module product = mProductList.get(position);
        // A null entry, which getItemViewType reports as type 0, is left unbound.
        if (product != null) {
            int type = product.getType();
            switch (type) {

                case 0:
                    listLayout(holder, product);
                    break;
                case 1:
                    rowLayout(holder, product);
                    break;
                case 2:
                    expandLayout(holder, product);
                    break;
            }


        }

    }

    /**
     * Binds a type-1 row in red, then starts the frame animation and hands it to stopAnim, which
     * both schedules the animation's end and overwrites the description text set here.
     */
    private void rowLayout(RecyclerView.ViewHolder holder, Module product) {

        final MyViewHolder myViewHolder3 = (MyViewHolder) holder;

        myViewHolder3.view2.setBackgroundColor(applicationContext.getResources().getColor(R.color.red));
        myViewHolder3.view1.setBackgroundColor(applicationContext.getResources().getColor(R.color.red));
        myViewHolder3.name.setTextColor(applicationContext.getResources().getColor(R.color.red));
        myViewHolder3.name.setTypeface(reguler);
        myViewHolder3.name.setText(product.getTopic());
        myViewHolder3.discription.setTypeface(reguler);
        myViewHolder3.discription.setText(product.getDescription());
        // The cast on the next line relies on R.drawable.animate being an animation-list drawable;
        // any other drawable kind throws ClassCastException.
        myViewHolder3.icon.setImageDrawable(applicationContext.getResources().getDrawable(R.drawable.animate));

        AnimationDrawable animationDrawable = (AnimationDrawable) myViewHolder3.icon.getDrawable();

        animationDrawable.start();
        // Must come after start(): stopAnim only schedules the stop and never starts the animation
        // itself.
        stopAnim(holder, animationDrawable, product);


    }

    /**
     * Binds a type-2 row by the item's id: 1 uses new_red_color with an icon fetched by Picasso, 2
     * and 6 use action_bar with a bundled mipmap icon, and 4 uses action_bar and sets no icon. Any
     * other id binds nothing, so the holder shows the layout defaults or a recycled row's content.
     */
    private void expandLayout(RecyclerView.ViewHolder holder, Module product) {

        switch (product.getId()) {

            case 1:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.name.setTextColor(applicationContext.getResources().getColor(R.color.new_red_color));
                myViewHolder.name.setTypeface(reguler);
                myViewHolder.name.setText(product.getTopic());
                myViewHolder.discription.setTypeface(reguler);
                myViewHolder.discription.setText(product.getDescription());
                // The image URL is the url string resource with img_path appended directly, with
                // no separator inserted; Picasso loads it asynchronously into the icon.
                Picasso.get().load(applicationContext.getResources().getString(R.string.url)+product.getImg_path()).into(myViewHolder.icon);
                break;
            case 2:
                MyViewHolder myViewHolder1 = (MyViewHolder) holder;
                myViewHolder1.name.setTextColor(applicationContext.getResources().getColor(R.color.action_bar));
                myViewHolder1.name.setTypeface(reguler);
                myViewHolder1.name.setText(product.getTopic());
                myViewHolder1.discription.setTypeface(reguler);
                myViewHolder1.discription.setText(product.getDescription());
                myViewHolder1.icon.setImageDrawable(applicationContext.getResources().getDrawable(R.mipmap.wornning));
                break;
            case 4:
                MyViewHolder myViewHolder2 = (MyViewHolder) holder;
                myViewHolder2.name.setTextColor(applicationContext.getResources().getColor(R.color.action_bar));
                myViewHolder2.name.setTypeface(reguler);
                myViewHolder2.name.setText(product.getTopic());
                myViewHolder2.discription.setTypeface(reguler);
                myViewHolder2.discription.setText(product.getDescription());
                break;

            case 6:
                MyViewHolder myViewHolder3 = (MyViewHolder) holder;
                myViewHolder3.name.setTextColor(applicationContext.getResources().getColor(R.color.action_bar));
                myViewHolder3.name.setTypeface(reguler);
                myViewHolder3.name.setText(product.getTopic());
                myViewHolder3.discription.setTypeface(reguler);
                myViewHolder3.discription.setText(product.getDescription());
                myViewHolder3.icon.setImageDrawable(applicationContext.getResources().getDrawable(R.mipmap.sex_toy));
                break;

        }

    }

    /**
     * Chooses how the type-1 animation ends from the description code "0" to "3". Each case starts
     * a timer whose onFinish stops the animation and shows a fixed drawable, and replaces the code
     * with the localized string named by level plus language. A description outside these four
     * leaves the animation running and the raw description on screen.
     */
    private void stopAnim(RecyclerView.ViewHolder holder, AnimationDrawable animationDrawable, Module product) {
        // A recycled holder's timer from its earlier row must not set that row's frame here.
        if (((MyViewHolder) holder).timer != null) {
            ((MyViewHolder) holder).timer.cancel();
        }

        // Switching on a String throws NullPointerException if getDescription() returns null.
        switch (product.getDescription()) {
            case "0":


                ((MyViewHolder) holder).timer = new CountDownTimer(1700, 100) {
                    // Ticks every 100 ms do nothing; only onFinish has an effect.
                    public void onTick(long millisUntilFinished) {
                    }

                    // Runs on the thread that created the timer, here the UI thread during
                    // binding, so it may update the icon view directly.
                    public void onFinish() {
                        animationDrawable.stop();
                        ((MyViewHolder) holder).icon.setImageDrawable(applicationContext.getResources().getDrawable(R.drawable.lording1));


                    }
                }.start();

                // For example, with language "eng" this looks up a string named no_risk_eng;
                // getIdentifier returns 0 when no such name exists, and getString(0) then throws
                // Resources.NotFoundException.
                int resID = applicationContext.getResources().getIdentifier("no_risk_" + language, "string", applicationContext.getPackageName());
                ((MyViewHolder) holder).discription.setText(applicationContext.getString(resID));
                break;
            case "1":

                ((MyViewHolder) holder).timer = new CountDownTimer(1700, 100) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        animationDrawable.stop();
                        ((MyViewHolder) holder).icon.setImageDrawable(applicationContext.getResources().getDrawable(R.drawable.lording2));


                    }
                }.start();

                int resID1 = applicationContext.getResources().getIdentifier("low_risk_" + language, "string", applicationContext.getPackageName());
                ((MyViewHolder) holder).discription.setText(applicationContext.getString(resID1));
                break;
            case "2":

                ((MyViewHolder) holder).timer = new CountDownTimer(1300, 100) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        animationDrawable.stop();
                        ((MyViewHolder) holder).icon.setImageDrawable(applicationContext.getResources().getDrawable(R.drawable.lording5));


                    }
                }.start();

                int resID2 = applicationContext.getResources().getIdentifier("medium_risk_" + language, "string", applicationContext.getPackageName());
                ((MyViewHolder) holder).discription.setText(applicationContext.getString(resID2));
                break;
            // Delays shorten as the level rises: 1700 ms for "0" and "1", 1300 ms for "2", 900 ms
            // for "3".
            case "3":


                ((MyViewHolder) holder).timer = new CountDownTimer(900, 100) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        animationDrawable.stop();
                        ((MyViewHolder) holder).icon.setImageDrawable(applicationContext.getResources().getDrawable(R.drawable.lording8));


                    }
                }.start();

                // The lookup key is heigh_risk_ plus language, e.g. heigh_risk_eng; a string
                // resource must carry that exact name.
                int resID3 = applicationContext.getResources().getIdentifier("heigh_risk_" + language, "string", applicationContext.getPackageName());
                ((MyViewHolder) holder).discription.setText(applicationContext.getString(resID3));
                break;

        }

    }

    /**
     * Binds a type-0 row by building a new ResultAdapter over the item's description list on every
     * bind and attaching it to the nested RecyclerView with a vertical LinearLayoutManager.
     */
    private void listLayout(RecyclerView.ViewHolder holder, Module product) {
        ResultAdapter resultAdapter = new ResultAdapter(product.getDescriptionList(), reguler,language);
        MyViewHolder2 myViewHolder2 = (MyViewHolder2) holder;

        // Declares that item changes will not alter the nested list's own size, so it can skip
        // relaying itself out.
        myViewHolder2.listview.setHasFixedSize(true);
        myViewHolder2.listview.setLayoutManager(new LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false));
        myViewHolder2.listview.setAdapter(resultAdapter);


    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }


    /**
     * Reports the item's getType() as the view type; a null list or null item yields 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (mProductList != null) {
            Module item = mProductList.get(position);
            if (item != null) {
                return item.getType();
            }
        }


        return 0;

    }

    /**
     * Holder shared by type-1 and type-2 rows; an id missing from a layout leaves its field null,
     * which matters only if that type's bind path touches it, e.g. view1 and view2 are used only
     * by rowLayout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView discription, name;
        LinearLayout layout;
        View view1, view2;
        /**
         * Pending stop timer for the animation started on this holder; stopAnim cancels it before
         * scheduling a new one.
         */
        CountDownTimer timer;

        private MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            discription = view.findViewById(R.id.discription);
            name = view.findViewById(R.id.name);
            layout = view.findViewById(R.id.layout);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
        }

    }

    /**
     * Holder for type-0 rows; listview is the nested RecyclerView that listLayout fills.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        ImageView icon;
        RecyclerView listview;

        private MyViewHolder2(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            listview = view.findViewById(R.id.listview);
        }

    }

    /**
     * Looks up the same view ids as MyViewHolder but has no timer field; the local named
     * myViewHolder3 in rowLayout is a MyViewHolder, not this class.
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView discription, name;
        LinearLayout layout;
        View view1, view2;

        private MyViewHolder3(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            discription = view.findViewById(R.id.discription);
            name = view.findViewById(R.id.name);
            layout = view.findViewById(R.id.layout);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
        }

    }
}
