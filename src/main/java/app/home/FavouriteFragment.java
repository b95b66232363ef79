/*
 * Builds a favourites screen with four category cards and seven thumbnails. The cards share an
 * interstitial gate: a tap shows a loading dialog, and after one second the fragment shows the
 * cached interstitial and moves on to the card's activity once it closes or fails to show. If no
 * ad is cached, it opens the activity at once. The interstitialAd field is shared by all four card
 * handlers and by the load callbacks that refill it, and each path starts a new load so that a
 * later tap may find an ad. The thumbnails skip the gate and open ImageFullscreenActivity with a
 * drawable id.
 */
package app.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.belvedor.motorola_g54.Abstract;
import com.belvedor.motorola_g54.Black;
import com.belvedor.motorola_g54.Colorful;
import com.belvedor.motorola_g54.Galaxya24;
import com.belvedor.motorola_g54.ImageFullscreenActivity;
import com.belvedor.motorola_g54.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import android.app.ActivityOptions;
import androidx.fragment.app.Fragment;








public class FavouriteFragment extends Fragment {

    /**
     * Found in onCreateView; each card leads to one category activity: Galaxya24, Black, Colorful
     * and Abstract, in that order.
     */
    public CardView cardView1, cardView2, cardView3, cardView4;
    /**
     * Each thumbnail is bound to one fixed drawable, from mo53 for img1 through mo59 for img7.
     */
    public ImageView image1, image2, image3, image4, image5, image6, image7;
    /**
     * Created in onCreateView with the no-argument constructor, so it posts to the main thread's
     * looper, where showing dialogs and starting activities is allowed.
     */
    public Handler handler;
    /**
     * Holds the most recent successfully loaded ad, or null when none has loaded yet or the last
     * load failed.
     */
    public InterstitialAd interstitialAd;

    /**
     * Static, so the fragment is passed in explicitly; the drawable id goes under "imageResId",
     * which the fullscreen activity has to read with the same key.
     */
    public static void openFullscreenImage(FavouriteFragment favouriteFragment, int imageResourceId) {
        Intent intent = new Intent(favouriteFragment.getContext(), ImageFullscreenActivity.class);
        intent.putExtra("imageResId", imageResourceId);
        favouriteFragment.startActivity(intent);
    }

    // Loads an interstitial; the field is cleared when loading fails
    public final void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // The ad unit id comes from the inter_ad string resource; the load runs asynchronously and
        // reports back through one of the two callbacks below.
        InterstitialAd.load(getContext(), getString(R.string.inter_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                // A successful load replaces whatever ad the field held, so the card handlers
                // always see the latest one.
                interstitialAd = ad;
            }
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

        cardView1 = view.findViewById(R.id.cardV1);
        cardView2 = view.findViewById(R.id.cardV2);
        cardView3 = view.findViewById(R.id.cardV3);
        cardView4 = view.findViewById(R.id.cardV4);

        image1 = view.findViewById(R.id.img1);
        image2 = view.findViewById(R.id.img2);
        image3 = view.findViewById(R.id.img3);
        image4 = view.findViewById(R.id.img4);
        image5 = view.findViewById(R.id.img5);
        image6 = view.findViewById(R.id.img6);
        image7 = view.findViewById(R.id.img7);

        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        // A transparent window background hides the dialog's default frame, so only its own layout
        // is drawn.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        handler = new Handler();

        // The first load starts as soon as the view exists, so an ad may be ready by the first
        // card tap.
        loadInterstitialAd();

        // Each card shows the loading dialog for a second, then the interstitial if one is loaded
        cardView1.setOnClickListener(v -> {
            loadingDialog.show();
            // The runnable runs 1000 ms later on the main thread while the dialog is showing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog is closed before an ad or a new activity takes the screen, so it
                    // is not left behind when the user returns.
                    loadingDialog.dismiss();
                    if (interstitialAd != null) {
                            // The callback is set on every tap, just before show, so the cached ad
                            // is tied to whichever card was tapped: the same ad leads to Black if
                            // card two was tapped instead.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    // Navigation waits until the user closes the ad, so the
                                    // category opens afterwards.
                                    Intent intent = new Intent(getContext(), Galaxya24.class);
                                    ActivityOptions options = ActivityOptions.makeBasic();
                                    startActivity(intent, options.toBundle());
                                    loadInterstitialAd();

                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // If the ad cannot be shown, the user still reaches the same
                                    // destination as on dismissal.
                                    Intent intent = new Intent(getContext(), Galaxya24.class);
                                    ActivityOptions options = ActivityOptions.makeBasic();
                                    startActivity(intent, options.toBundle());
                                    loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // The next load starts as soon as this ad appears, so it can
                                    // arrive while the user is still viewing this one; dismissal
                                    // starts another load, and whichever callback returns last
                                    // sets the field.
                                    loadInterstitialAd();
                                }
                            });
                            // show needs an Activity rather than a Context, hence getActivity.
                            interstitialAd.show(getActivity());

                    } else {
                        // With no ad cached, a load is requested for the next tap and navigation
                        // proceeds at once, without waiting for the load.
                        loadInterstitialAd();
                        Intent intent = new Intent(getContext(), Galaxya24.class);
                        ActivityOptions options = ActivityOptions.makeBasic();
                        startActivity(intent, options.toBundle());
                    }
                }
            }, 1000);
        });

        // Same gate as the first card, but every exit path opens Black.
        cardView2.setOnClickListener(v -> {
            loadingDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    Intent intent = new Intent(getContext(), Black.class);
                                    ActivityOptions options = ActivityOptions.makeBasic();
                                    startActivity(intent, options.toBundle());
                                    loadInterstitialAd();

                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Intent intent = new Intent(getContext(), Black.class);
                                    ActivityOptions options = ActivityOptions.makeBasic();
                                    startActivity(intent, options.toBundle());
                                    loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    loadInterstitialAd();
                                }
                            });
                            interstitialAd.show(getActivity());

                    } else {
                        loadInterstitialAd();
                        Intent intent = new Intent(getContext(), Black.class);
                        ActivityOptions options = ActivityOptions.makeBasic();
                        startActivity(intent, options.toBundle());
                    }
                }
            }, 1000);

        });

        // Same gate as the first card, but every exit path opens Colorful.
        cardView3.setOnClickListener(v -> {
            loadingDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    Intent intent = new Intent(getContext(), Colorful.class);
                                    ActivityOptions options = ActivityOptions.makeBasic();
                                    startActivity(intent, options.toBundle());
                                    loadInterstitialAd();

                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Intent intent = new Intent(getContext(), Colorful.class);
                                    ActivityOptions options = ActivityOptions.makeBasic();
                                    startActivity(intent, options.toBundle());
                                    loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    loadInterstitialAd();
                                }
                            });
                            interstitialAd.show(getActivity());

                    } else {
                        loadInterstitialAd();
                        Intent intent = new Intent(getContext(), Colorful.class);
                        ActivityOptions options = ActivityOptions.makeBasic();
                        startActivity(intent, options.toBundle());
                    }
                }
            }, 1000);

        });

        // Same gate as the first card, but every exit path opens Abstract.
        cardView4.setOnClickListener(v -> {
            loadingDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    Intent intent = new Intent(getContext(), Abstract.class);
                                    ActivityOptions options = ActivityOptions.makeBasic();
                                    startActivity(intent, options.toBundle());
                                    loadInterstitialAd();

                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Intent intent = new Intent(getContext(), Abstract.class);
                                    ActivityOptions options = ActivityOptions.makeBasic();
                                    startActivity(intent, options.toBundle());
                                    loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    loadInterstitialAd();
                                }
                            });
                            interstitialAd.show(getActivity());

                    } else {
                        loadInterstitialAd();
                        Intent intent = new Intent(getContext(), Abstract.class);
                        ActivityOptions options = ActivityOptions.makeBasic();
                        startActivity(intent, options.toBundle());
                    }
                }
            }, 1000);
        });

        // Thumbnails bypass the ad gate and open the fullscreen viewer directly with their
        // drawable id.
        image1.setOnClickListener(view1 -> openFullscreenImage(FavouriteFragment.this, R.drawable.mo53));

        image2.setOnClickListener(view12 -> openFullscreenImage(FavouriteFragment.this, R.drawable.mo54));

        image3.setOnClickListener(view13 -> openFullscreenImage(FavouriteFragment.this, R.drawable.mo55));

        image4.setOnClickListener(view14 -> openFullscreenImage(FavouriteFragment.this, R.drawable.mo56));

        image5.setOnClickListener(view15 -> openFullscreenImage(FavouriteFragment.this, R.drawable.mo57));

        image6.setOnClickListener(view16 -> openFullscreenImage(FavouriteFragment.this, R.drawable.mo58));

        image7.setOnClickListener(view17 -> openFullscreenImage(FavouriteFragment.this, R.drawable.mo59));


        // The returned view is attached to container by the fragment host.
        return view;
    }
}
