/*
 * Turns a list of AdInfo entries into rows inflated from appItemLayout. It holds the caller's list
 * by reference, so the caller adds entries to it and then calls notifyDataSetChanged. Each row has
 * two click targets. The action button opens the ad directly through AdHelper with no listener. A
 * tap on the row itself forwards the bound AdInfo and its position to AppClickListener.
 */
package com.eltaria.adnetwork.allapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import helper.AdHelper;

import app.model.ad.AdInfo;

import com.eltaria.adnetwork.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {
    public List<AdInfo> apps;
    public AppClickListener listener;
    public Context context;

    public AppsAdapter(Context context, List<AdInfo> apps, AppClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindApp(holder, position);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null parent, the layout_* attributes on the item layout's root are not applied.
        View view = layoutInflater.inflate(R.layout.appItemLayout, null);
        AppViewHolder appViewHolder = new AppViewHolder(view);
        return appViewHolder;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void bindApp(final AppViewHolder holder, final int position) {
        // Each bind captures its own AdInfo and replaces both click listeners, so a recycled
        // holder never acts on the item it showed before.
        final AdInfo adInfo = apps.get(position);
        Glide.with(context).load(adInfo.getIcon()).into(holder.iconView);
        holder.titleText.setText(adInfo.getTitle());
        // The fields are filled exactly as written here: developerText gets the description and
        // descriptionText gets the price.
        holder.developerText.setText(adInfo.getDescription());
        holder.ratingBar.setRating(adInfo.getRating());
        holder.descriptionText.setText(adInfo.getPrice());
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.openAd(context, adInfo, null);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending, but adInfo is still the entry bound to this row.
                listener.openApp(holder.getAdapterPosition(), adInfo);
            }
        });
    }

    /**
     * Implemented by the hosting screen to handle a tap on a whole row.
     */
    public interface AppClickListener {
        void openApp(int appIndex, AdInfo adInfo);
    }

    /**
     * Looks up each row's views once, so binding does no findViewById calls.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleText;
        TextView descriptionText;
        RatingBar ratingBar;
        TextView developerText;
        Button actionButton;
        View itemView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.iconView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            descriptionText = (TextView) itemView.findViewById(R.id.descriptionText);
            titleText = (TextView) itemView.findViewById(R.id.titleText);
            developerText = itemView.findViewById(R.id.developerText);
            actionButton = itemView.findViewById(R.id.actionButton);
        }
    }
}
