/*
 * Builds the main screen from three parts: a three-column grid of 150 wallpaper entries, two
 * floating buttons that open other activities, and an interstitial ad shown as soon as it loads.
 * onCreate first requests the ad and registers a listener whose onAdLoaded calls
 * displayInterstitial. It then wires the buttons, fills lstBook with one Book per drawable
 * resource and hands that list to RecyclerViewAdapter on a grid layout. Everything is built inside
 * onCreate, so each time the activity is created the list is rebuilt and a fresh ad is requested.
 */
package com.veldatec.san.setwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Filled in onCreate in the order bg_item1 through bg_item150, so index i holds bg_item(i+1):
     * index 0 holds bg_item1 and index 149 holds bg_item150.
     */
    List<Book> lstBook;


    /**
     * Bound in onCreate to the view with id menu_item; a tap starts MusicActivity.
     */
    private FloatingActionButton mFAB;
    /**
     * Bound in onCreate to the view with id menu_item1; a tap starts CamActivity.
     */
    private FloatingActionButton cFAB;

    InterstitialAd mInterstitialAd;

    /**
     * Kept as a field so that displayInterstitial, which the ad listener calls after onCreate has
     * returned, reaches the same ad instance configured and loaded here.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //InterstitialAd, shown as soon as it has loaded
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        // The ad unit id is read from string resources, so the requested unit can change without
        // touching this code.
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        // Loading is asynchronous; nothing is shown at this point, and display waits for the
        // onAdLoaded callback registered below.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Runs only after a successful load, so the isLoaded check inside
                // displayInterstitial passes here. Only onAdLoaded is overridden, so a failed load
                // shows no ad and produces no message.
                displayInterstitial();
            }
        });

        // activity_main must contain views with ids menu_item and menu_item1 of this button type,
        // because the listeners below are attached without a null check.
        mFAB = findViewById(R.id.menu_item);
        cFAB = findViewById(R.id.menu_item1);
        mFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent with no extras; this screen passes nothing to MusicActivity.
                startActivity(new Intent(MainActivity.this, MusicActivity.class));
            }
        });
        cFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the button above, for CamActivity, again with no extras.
                startActivity(new Intent(MainActivity.this, CamActivity.class));
            }
        });

        // A new list is created on every onCreate, so entries never pile up when the activity is
        // recreated.
        lstBook = new ArrayList<>();


        // Each Book wraps one drawable id. The ids run from bg_item1 to bg_item150 with no gaps or
        // repeats, giving 150 entries in all.
        lstBook.add(new Book(R.drawable.bg_item1));

        lstBook.add(new Book(R.drawable.bg_item2));
        lstBook.add(new Book(R.drawable.bg_item3));
        lstBook.add(new Book(R.drawable.bg_item4));
        lstBook.add(new Book(R.drawable.bg_item5));
        lstBook.add(new Book(R.drawable.bg_item6));
        lstBook.add(new Book(R.drawable.bg_item7));
        lstBook.add(new Book(R.drawable.bg_item8));
        lstBook.add(new Book(R.drawable.bg_item9));
        lstBook.add(new Book(R.drawable.bg_item10));
        lstBook.add(new Book(R.drawable.bg_item11));
        lstBook.add(new Book(R.drawable.bg_item12));
        lstBook.add(new Book(R.drawable.bg_item13));
        lstBook.add(new Book(R.drawable.bg_item14));
        lstBook.add(new Book(R.drawable.bg_item15));
        lstBook.add(new Book(R.drawable.bg_item16));
        lstBook.add(new Book(R.drawable.bg_item17));
        lstBook.add(new Book(R.drawable.bg_item18));
        lstBook.add(new Book(R.drawable.bg_item19));
        lstBook.add(new Book(R.drawable.bg_item20));
        lstBook.add(new Book(R.drawable.bg_item21));
        lstBook.add(new Book(R.drawable.bg_item22));
        lstBook.add(new Book(R.drawable.bg_item23));
        lstBook.add(new Book(R.drawable.bg_item24));
        lstBook.add(new Book(R.drawable.bg_item25));
        lstBook.add(new Book(R.drawable.bg_item26));
        lstBook.add(new Book(R.drawable.bg_item27));
        lstBook.add(new Book(R.drawable.bg_item28));
        lstBook.add(new Book(R.drawable.bg_item29));
        lstBook.add(new Book(R.drawable.bg_item30));
        lstBook.add(new Book(R.drawable.bg_item31));
        lstBook.add(new Book(R.drawable.bg_item32));
        lstBook.add(new Book(R.drawable.bg_item33));
        lstBook.add(new Book(R.drawable.bg_item34));
        lstBook.add(new Book(R.drawable.bg_item35));
        lstBook.add(new Book(R.drawable.bg_item36));
        lstBook.add(new Book(R.drawable.bg_item37));
        lstBook.add(new Book(R.drawable.bg_item38));
        lstBook.add(new Book(R.drawable.bg_item39));
        lstBook.add(new Book(R.drawable.bg_item40));
        lstBook.add(new Book(R.drawable.bg_item41));
        lstBook.add(new Book(R.drawable.bg_item42));
        lstBook.add(new Book(R.drawable.bg_item43));
        lstBook.add(new Book(R.drawable.bg_item44));
        lstBook.add(new Book(R.drawable.bg_item45));
        lstBook.add(new Book(R.drawable.bg_item46));
        lstBook.add(new Book(R.drawable.bg_item47));
        lstBook.add(new Book(R.drawable.bg_item48));
        lstBook.add(new Book(R.drawable.bg_item49));
        lstBook.add(new Book(R.drawable.bg_item50));
        lstBook.add(new Book(R.drawable.bg_item51));
        lstBook.add(new Book(R.drawable.bg_item52));
        lstBook.add(new Book(R.drawable.bg_item53));
        lstBook.add(new Book(R.drawable.bg_item54));
        lstBook.add(new Book(R.drawable.bg_item55));
        lstBook.add(new Book(R.drawable.bg_item56));
        lstBook.add(new Book(R.drawable.bg_item57));
        lstBook.add(new Book(R.drawable.bg_item58));
        lstBook.add(new Book(R.drawable.bg_item59));
        lstBook.add(new Book(R.drawable.bg_item60));
        lstBook.add(new Book(R.drawable.bg_item61));
        lstBook.add(new Book(R.drawable.bg_item62));
        lstBook.add(new Book(R.drawable.bg_item63));
        lstBook.add(new Book(R.drawable.bg_item64));
        lstBook.add(new Book(R.drawable.bg_item65));
        lstBook.add(new Book(R.drawable.bg_item66));
        lstBook.add(new Book(R.drawable.bg_item67));
        lstBook.add(new Book(R.drawable.bg_item68));
        lstBook.add(new Book(R.drawable.bg_item69));
        lstBook.add(new Book(R.drawable.bg_item70));
        lstBook.add(new Book(R.drawable.bg_item71));
        lstBook.add(new Book(R.drawable.bg_item72));
        lstBook.add(new Book(R.drawable.bg_item73));
        lstBook.add(new Book(R.drawable.bg_item74));
        lstBook.add(new Book(R.drawable.bg_item75));
        lstBook.add(new Book(R.drawable.bg_item76));
        lstBook.add(new Book(R.drawable.bg_item77));
        lstBook.add(new Book(R.drawable.bg_item78));
        lstBook.add(new Book(R.drawable.bg_item79));
        lstBook.add(new Book(R.drawable.bg_item80));
        lstBook.add(new Book(R.drawable.bg_item81));
        lstBook.add(new Book(R.drawable.bg_item82));
        lstBook.add(new Book(R.drawable.bg_item83));
        lstBook.add(new Book(R.drawable.bg_item84));
        lstBook.add(new Book(R.drawable.bg_item85));
        lstBook.add(new Book(R.drawable.bg_item86));
        lstBook.add(new Book(R.drawable.bg_item87));
        lstBook.add(new Book(R.drawable.bg_item88));
        lstBook.add(new Book(R.drawable.bg_item89));
        lstBook.add(new Book(R.drawable.bg_item90));
        lstBook.add(new Book(R.drawable.bg_item91));
        lstBook.add(new Book(R.drawable.bg_item92));
        lstBook.add(new Book(R.drawable.bg_item93));
        lstBook.add(new Book(R.drawable.bg_item94));
        lstBook.add(new Book(R.drawable.bg_item95));
        lstBook.add(new Book(R.drawable.bg_item96));
        lstBook.add(new Book(R.drawable.bg_item97));
        lstBook.add(new Book(R.drawable.bg_item98));
        lstBook.add(new Book(R.drawable.bg_item99));
        // The entries keep the same pattern to the end. Adding a wallpaper means adding its
        // drawable and one more line here, because this class stores no separate count.
        lstBook.add(new Book(R.drawable.bg_item100));
        lstBook.add(new Book(R.drawable.bg_item101));
        lstBook.add(new Book(R.drawable.bg_item102));
        lstBook.add(new Book(R.drawable.bg_item103));
        lstBook.add(new Book(R.drawable.bg_item104));
        lstBook.add(new Book(R.drawable.bg_item105));
        lstBook.add(new Book(R.drawable.bg_item106));
        lstBook.add(new Book(R.drawable.bg_item107));
        lstBook.add(new Book(R.drawable.bg_item108));
        lstBook.add(new Book(R.drawable.bg_item109));
        lstBook.add(new Book(R.drawable.bg_item110));
        lstBook.add(new Book(R.drawable.bg_item111));
        lstBook.add(new Book(R.drawable.bg_item112));
        lstBook.add(new Book(R.drawable.bg_item113));
        lstBook.add(new Book(R.drawable.bg_item114));
        lstBook.add(new Book(R.drawable.bg_item115));
        lstBook.add(new Book(R.drawable.bg_item116));
        lstBook.add(new Book(R.drawable.bg_item117));
        lstBook.add(new Book(R.drawable.bg_item118));
        lstBook.add(new Book(R.drawable.bg_item119));
        lstBook.add(new Book(R.drawable.bg_item120));
        lstBook.add(new Book(R.drawable.bg_item121));
        lstBook.add(new Book(R.drawable.bg_item122));
        lstBook.add(new Book(R.drawable.bg_item123));
        lstBook.add(new Book(R.drawable.bg_item124));
        lstBook.add(new Book(R.drawable.bg_item125));
        lstBook.add(new Book(R.drawable.bg_item126));
        lstBook.add(new Book(R.drawable.bg_item127));
        lstBook.add(new Book(R.drawable.bg_item128));
        lstBook.add(new Book(R.drawable.bg_item129));
        lstBook.add(new Book(R.drawable.bg_item130));
        lstBook.add(new Book(R.drawable.bg_item131));
        lstBook.add(new Book(R.drawable.bg_item132));
        lstBook.add(new Book(R.drawable.bg_item133));
        lstBook.add(new Book(R.drawable.bg_item134));
        lstBook.add(new Book(R.drawable.bg_item135));
        lstBook.add(new Book(R.drawable.bg_item136));
        lstBook.add(new Book(R.drawable.bg_item137));
        lstBook.add(new Book(R.drawable.bg_item138));
        lstBook.add(new Book(R.drawable.bg_item139));
        lstBook.add(new Book(R.drawable.bg_item140));
        lstBook.add(new Book(R.drawable.bg_item141));
        lstBook.add(new Book(R.drawable.bg_item142));
        lstBook.add(new Book(R.drawable.bg_item143));
        lstBook.add(new Book(R.drawable.bg_item144));
        lstBook.add(new Book(R.drawable.bg_item145));
        lstBook.add(new Book(R.drawable.bg_item146));
        lstBook.add(new Book(R.drawable.bg_item147));
        lstBook.add(new Book(R.drawable.bg_item148));
        lstBook.add(new Book(R.drawable.bg_item149));
        // After this last add, lstBook.size() is 150, which fills exactly 50 rows in the
        // three-column grid (150 / 3 = 50).
        lstBook.add(new Book(R.drawable.bg_item150));


        // The grid is configured only after the list is complete, so the adapter sees all 150
        // entries from its first layout pass.
        RecyclerView myrv = findViewById(R.id.recyclerview_id);
        // Passes this activity as the context together with the lstBook object itself; this class
        // makes no copy of the list before handing it over.
        RecyclerViewAdapter myAdapter = new RecyclerViewAdapter(this, lstBook);
        // Three columns per row, each entry taking one cell. Entry i sits in row i / 3 and column
        // i % 3, both counted from 0; for example, index 7 lands in row 2, column 1.
        myrv.setLayoutManager(new GridLayoutManager(this, 3));
        myrv.setAdapter(myAdapter);
    }

    public void displayInterstitial() {
        // Shows the ad only once it has finished loading. Otherwise the method returns without
        // doing anything, so a call made before loading completes, or after a failed load, shows
        // nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
