/*
 * Binds a list of Vjershat items into RecyclerView rows inflated from cell_vjershat_poems, filling
 * each row's title, optional icon and lock image. The constructor loads the chalkboard font into a
 * static field, and each view holder applies that font to its title when it is created. The
 * adapter must therefore be constructed before any holder exists, and a later adapter replaces the
 * font for every holder created after it.
 */
package com.ls.beeapps.alfabetishqip.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.model.Vjershat;

import java.util.List;

public class VjershatAdapter extends RecyclerView.Adapter<VjershatAdapter.MyViewHolder> {

    private Context mContext;
    private List<Vjershat> vjershatList;
    /**
     * Static, so one Typeface is shared by all adapter instances and read by holders without
     * needing an adapter reference.
     */
    private static Typeface typeface;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imageView, ivLock;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            imageView = view.findViewById(R.id.iv_icon);
            ivLock = view.findViewById(R.id.iv_lock);

            // The font is applied only when the inflated layout actually contains tv_title.
            if(title != null){
                title.setTypeface(typeface);
            }
        }
    }


    public VjershatAdapter(Context mContext, List<Vjershat> vjershatList) {
        this.vjershatList = vjershatList;
        this.mContext = mContext;
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/chalkboard_se_regular.ttf");
    }

    @Override
    public VjershatAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_vjershat_poems, parent, false);

        return new VjershatAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VjershatAdapter.MyViewHolder holder, int position) {
        // Position indexes the stored list directly; the constructor keeps the caller's list
        // reference, so changes the caller makes to it show up here and in getItemCount.
        Vjershat vjershat = vjershatList.get(position);
        holder.title.setText(vjershat.getTitle());

        // An image value of -1 means the item has no icon, so the view is hidden instead of being
        // given a resource id. A recycled row may have been hidden, so an icon shows it again.
        if(vjershat.getImage() == -1){
            holder.imageView.setVisibility(View.GONE);
        }else{
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(vjershat.getImage());
        }

        // Set on every bind, so a recycled row always loses the previous item's lock image.
        holder.ivLock.setImageResource(vjershat.getLockImage());


    }


    @Override
    public int getItemCount() {
        return vjershatList.size();
    }

}
