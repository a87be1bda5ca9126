/*
 * Shows the apps promoted by the shared Infinity singleton's ad data in a two-column grid and
 * opens the store for whichever one is tapped. Orientation is applied before the data check, and
 * the screen closes straight away when no ad data is available.
 */
package com.pelvadex.xpromo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelvadex.xpromo.model.AdInfo;
import com.pelvadex.xpromo.model.IconAd;

import java.util.Collections;
import java.util.List;

public class MoreGamesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An orientation value of 0 means portrait; any other value gives landscape.
        int orientation = Infinity.getInstance().getOrientation() == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setRequestedOrientation(orientation);
        AdInfo adInfo = Infinity.getInstance().getAdInfo();
        // Finishing before setContentView means no layout or adapter is built for an empty screen.
        if (adInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_more_games);
        RecyclerView moreGamesRecyclerView = findViewById(R.id.moreGamesRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        moreGamesRecyclerView.setLayoutManager(layoutManager);
        // Installed apps are filtered out first, so the optional shuffle only reorders icons that
        // will actually be shown.
        List<IconAd> iconAds = Utils.removeInstalledAppsFromIconAds(adInfo.getIconAds(), this);
        if (adInfo.isShuffleIconAds()) {
            Collections.shuffle(iconAds);
        }
        IconsAdapter iconsAdapter = new IconsAdapter(iconAds, new IconsAdapter.OnIconAdClickListener() {
            @Override
            public void onItemClick(IconAd item) {
                Utils.launchStore(item.getPackageName(), MoreGamesActivity.this, "more_games");
                // The grid closes after each store launch.
                MoreGamesActivity.this.finish();
            }
        });
        moreGamesRecyclerView.setAdapter(iconsAdapter);
    }
}
