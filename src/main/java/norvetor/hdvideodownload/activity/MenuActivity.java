/*
 * Shows a menu of site buttons, each of which opens a browsing screen and then tries to show a
 * full-screen interstitial ad. The ad is created and requested in onCreate, shown only once it has
 * loaded, and requested again each time it is closed, so that another one can be ready for the
 * next tap. Six buttons share the single webIntent to VideoMainAct and differ only in the
 * webAddress extra put on it before starting it. The two other buttons start their own screens,
 * MyFbk and VideoMainAct_insta.
 */
package norvetor.hdvideodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import norvetor.hdvideodownload.R;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

public class MenuActivity extends AppCompatActivity {
    Intent webIntent;
    /**
     * Built anew on each tap of its button and carries its own webAddress extra to
     * VideoMainAct_insta.
     */
    Intent instagramIntent;

    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_menu);

        // Must be assigned before loadAd runs, because loadAd reads this field.
        interstitialAd = createAd();

        loadAd();


        setTitle("Choose Media");

        // Reused by every button below that targets VideoMainAct; each tap overwrites the
        // webAddress extra before starting it, so only the latest address is sent.
        webIntent = new Intent(this, VideoMainAct.class);

        (findViewById(R.id.facebook)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(MenuActivity.this, MyFbk.class);

                startActivity(i);
                // The ad is tried only after the target screen has been started, and if none is
                // loaded yet the tap simply navigates.
                showAd();
            }
        });

        (findViewById(R.id.instagram))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        instagramIntent = new Intent(getApplicationContext(), VideoMainAct_insta.class);
                        instagramIntent.putExtra("webAddress", "https://www.instagram.com/");
                        startActivity(instagramIntent);
                        showAd();

                    }
                });

        (findViewById(R.id.vimeo)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webIntent.putExtra("webAddress", "https://vimeo.com/");
                startActivity(webIntent);
                showAd();
            }
        });
        (findViewById(R.id.google)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webIntent.putExtra("webAddress", "https://www.google.com");
                startActivity(webIntent);
                showAd();
            }
        });
        (findViewById(R.id.keek)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webIntent.putExtra("webAddress", "https://www.k.to/");
                startActivity(webIntent);
                showAd();
            }
        });
        (findViewById(R.id.pintrest)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webIntent.putExtra("webAddress", "https://in.pinterest.com/");
                MenuActivity.this.startActivity(webIntent);
                showAd();
            }
        });
        (findViewById(R.id.thumblr)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webIntent.putExtra("webAddress", "https://www.tumblr.com/");
                startActivity(webIntent);
                showAd();
            }
        });
        (findViewById(R.id.twiter)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webIntent.putExtra("webAddress", "https://twitter.com/");
                startActivity(webIntent);
                showAd();
            }
        });

    }

    @Override
    public boolean onNavigateUp() {

        // Makes Up navigation behave the same as Back.
        onBackPressed();
        return super.onNavigateUp();
    }

    private InterstitialAd createAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Closing an ad requests a new one for the next tap, while load success and failure are
        // ignored, so a failed load is not retried here.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdFailedToLoad() {

            }
        });
        return interstitialAd;
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showAd() {
        // Skips quietly when no ad is ready, so a tap never waits on an ad request.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
