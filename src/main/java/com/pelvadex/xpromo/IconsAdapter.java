/*
 * Binds a list of icon ads to RecyclerView rows inflated from ad_icons_item, each showing the
 * game's name and an icon fetched from the network. Binding sets the text at once and starts a
 * background thread that opens the icon URL and decodes a bitmap. That thread posts the bitmap
 * back to the main looper for the row's ImageView. Each row's click handler reports its bound
 * IconAd to the listener given at construction.
 */
package com.pelvadex.xpromo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvadex.xpromo.model.IconAd;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Shows each icon ad as layout ad_icons_item: the game's name and its icon, which is decoded from
 * its URL off the main thread. A tap on an item goes to the listener.
 */
public class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.ViewHolder> {
    private final List<IconAd> iconAds;
    private final OnIconAdClickListener listener;

    public IconsAdapter(List<IconAd> iconAds, OnIconAdClickListener listener) {
        this.iconAds = iconAds;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_icons_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IconAd iconAd = iconAds.get(position);
        holder.txtGameName.setText(iconAd.getName());
        // The icon arrives later; binding returns before any network work is done.
        loadIcon(iconAd.getIconUrl(), holder.gameIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(iconAd);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconAds.size();
    }

    private static void loadIcon(final String iconUrl, final ImageView imageView) {
        // One new thread per bind. Try-with-resources closes the stream whether or not decoding
        // succeeds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(iconUrl).openStream()) {
                    final Bitmap icon = BitmapFactory.decodeStream(in);
                    // Views may only be touched on the main thread, so the decoded bitmap is
                    // handed to a Handler on the main looper. decodeStream returns null for data
                    // it cannot decode, and that null is set as the image.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(icon);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a malformed URL or an I/O error, is only logged, and
                    // the ImageView keeps what it already showed.
                    Log.w("IconsAdapter", "Icon " + iconUrl + " did not load.", e);
                }
            }
        }).start();
    }

    public interface OnIconAdClickListener {
        void onItemClick(IconAd item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView gameIcon;
        final TextView txtGameName;

        ViewHolder(View itemView) {
            super(itemView);
            gameIcon = itemView.findViewById(R.id.gameIcon);
            txtGameName = itemView.findViewById(R.id.txtGameName);
        }
    }
}
