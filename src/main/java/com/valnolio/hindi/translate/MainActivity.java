/*
 * Translates text between English and Samoan (language codes "en" and "sm"), with extras for
 * speech, voice input, copying, sharing, favourites and history. The direction lives only in the
 * text of sourceLabel and targetLabel: the convert button, swap controls, recognizer locale and
 * speech language all compare those texts with right_text or left_text. A translation decrypts a
 * request base stored in AppPrefs during onCreate, appends the language pair and the encoded
 * input, and runs it in TranslateTask, whose result is parsed into resultText and saved as a
 * recent entry. Counters kept in AppPrefs decide when an interstitial ad is shown in place of
 * saving a favourite or opening history or favourites. Start-up also loads banner and exit ads,
 * prepares the database and checks the store page for a newer version.
 */
package com.valnolio.hindi.translate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aone.English.Samoan.translate.R;
import com.valnolio.hindi.translate.crypto.ApiKeyHelper;
import com.valnolio.hindi.translate.database.TranslationDbHelper;
import com.valnolio.hindi.translate.model.Translation;
import com.valnolio.hindi.translate.rate.AppPrefs;
import com.valnolio.hindi.translate.rate.RateDialog;
import com.valnolio.hindi.translate.rate.RateUs;
import com.valnolio.hindi.translate.update.UpdatePrompt;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Locale;

import dmax.dialog.SpotsDialog;

/**
 * One instance serves as the listener for both TextToSpeech engines, for drawer item clicks and
 * for the six image buttons wired in onCreate, so onInit, onNavigationItemSelected and onClick
 * dispatch on engine status or view id.
 */
public class MainActivity extends AppCompatActivity
        implements OnInitListener, NavigationView.OnNavigationItemSelectedListener, OnClickListener {

    /**
     * Streams spoken audio from the public translate_tts endpoint on a new thread, so the blocking
     * prepare() call and the network read stay off the caller's thread. The lang value is appended
     * to the URL without escaping, so callers pass plain codes such as "en" or "sm".
     */
    public static void playSpeech(final Context context, final String query, final String lang) {

        new Thread(new Runnable() {
            @Override
            public void run() {


                // The query is percent-escaped whole, so "&", "#" and non-ASCII text reach q intact.
                String url = "https://translate.google.com/translate_tts?ie=UTF-8" + "&q=" + Uri.encode(query) + "&tl=" + lang + "&client=tw-ob";


                Log.i("apical", url);
                Uri uri = Uri.parse(url);
                // Each call creates its own MediaPlayer, so two taps in quick succession play two
                // independent streams rather than restarting one.
                MediaPlayer mediaPlayer = new MediaPlayer();
                // The player is released when playback ends, or in the catch below when
                // setDataSource or prepare throws IOException, so each path frees it once.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                try {
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                }
            }
        }).start();

    }

    /**
     * The spinner shown for two seconds before the exit ad; showExitDialog creates a new one on
     * each call.
     */
    SpotsDialog exitDialog;
    /**
     * Both engines name this activity as their OnInitListener, so onInit can run once for each of
     * them.
     */
    TextToSpeech tts, secondaryTts;
    String textToSpeak;
    ProgressDialog progressDialog;
    TranslationDbHelper translationDb;
    /**
     * Shared by the favourite path and the recent-history path; each of them replaces it with a
     * new Translation before filling it.
     */
    Translation currentEntry;
    /**
     * Set by showTranslation and stored, together with lastQuery, as the recent entry.
     */
    String lastResult;
    /**
     * Captured when the request starts, before any background work, so the history entry pairs the
     * result with the text that was actually sent, even if the user edits the box while waiting.
     */
    String lastQuery;
    TextView sourceLabel;
    TextView targetLabel;
    ImageView speakerButton;
    ImageView resultSpeakerButton;
    ImageView micButton;
    ImageView heartButton;
    ImageView shareButton;
    ImageView copyButton;
    /**
     * Starts at zero on each creation and is written to AppPrefs on each heart click;
     * addToFavourites reads the stored value to decide whether to show an ad.
     */
    int heartClicks;
    /**
     * Loaded from AppPrefs in onCreate, so the every-fourth-time ad rule for history continues
     * across launches.
     */
    int historyCount;
    /**
     * Loaded from AppPrefs in onCreate; it drives the same every-fourth-time rule for the
     * favourites screen.
     */
    int favouriteCount;
    TextView resultText;
    EditText inputEdit;
    ImageView eraserInputButton;
    ImageView eraserResultButton;
    /**
     * Set to 2 by translateSamoanToEnglish and to 1 by translateEnglishToSamoan.
     */
    int translateMode = 2;
    InterstitialAd mInterstitialAdFav;
    /**
     * Holds the value returned by setLanguage in onInit; LANG_MISSING_DATA and LANG_NOT_SUPPORTED
     * keep the speaker button from being enabled there.
     */
    int languageStatus;
    /**
     * The request code of the speech input, sent by startVoiceInput and read by onActivityResult.
     */
    private final int speechRequestCode = 100;
    private AdView mAdView;
    private AppPrefs appPreferences;
    /**
     * Alias of this activity; onCreate uses it to call isNetworkAvailable before starting the
     * version check.
     */
    private MainActivity activityRef = this;
    private boolean flagSet;
    private InterstitialAd mInterstitialAdBackPressedAd = null;

    /**
     * Checks only that the system reports an active network, not that it is connected or that any
     * server can be reached.
     */
    private boolean isNetworkAvailable(MainActivity activityRef) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Supplies the icon for the update dialog built in checkForUpdate.
     */
    private int getIconResId() {
        int iconId;
        if (flagSet) {
            iconId = R.mipmap.ic_launcher;
        } else {
            iconId = R.mipmap.ic_launcher;
        }
        return iconId;
    }

    /**
     * The heart branch of onClick stores the incremented heartClicks before calling this, so the
     * modulo check sees the current click. For example, clicks 1 to 4 save the entry, while click
     * 5 (5 % 5 == 0) loads an ad and does not save; click 6 saves again.
     */
    private void addToFavourites() {
        if (appPreferences.getInterstitialFav() % 5 == 0) {
            // call Interstitial
            mInterstitialAdFav = new InterstitialAd(this);
            mInterstitialAdFav.setAdUnitId(getString(R.string.Interstitial));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAdFav.loadAd(adRequest);
            mInterstitialAdFav.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    showInterstitial();
                }
            });
        } else {
            // A fresh Translation is built from the visible input and result, so the saved pair
            // matches what the user sees on screen.
            currentEntry = new Translation();
            currentEntry.setWord(inputEdit.getText().toString());
            currentEntry.setMeaning(resultText.getText().toString());
            translationDb.insertFavourite(currentEntry);

            // The filled heart stays until the input text changes, when the TextWatcher added in
            // onCreate swaps back to the outline drawable.
            heartButton.setImageDrawable(getResources().getDrawable(R.drawable.heart_gf));
            Toast.makeText(this, inputEdit.getText().toString()
                    + " Added to your Favourite List", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Copies whatever resultText holds, including an empty string, as a plain-text clip.
     */
    private void copyToClipboard() {
        String text = resultText.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both the input and the result must be non-empty. The shared text joins the share_app_text
     * string, a store link built from this package name, and the input and result pair.
     */
    private void shareTranslation() {
        if (inputEdit.getText().toString().equals("") || resultText.getText().toString().equals("")) {
            Toast.makeText(this, "please write Something", Toast.LENGTH_SHORT).show();
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.share_app_text).toString() + " you should download it too. \nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n" + "planslation of word : " + inputEdit.getText().toString() + " is =>" + resultText.getText().toString());
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }
    }

    /**
     * QUEUE_FLUSH drops anything still queued, so the new text replaces earlier speech instead of
     * waiting behind it. onInit calls this, so it speaks whatever inputEdit holds when an engine
     * finishes starting.
     */
    private void speakInput() {
        textToSpeak = inputEdit.getText().toString();
        tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }


    /////////////////////////////////////////
    /// Exit ad region start
    /////////////////////////////////////////

    private InterstitialAd exitAd;

    /**
     * Creates the exit ad once; loadExitAdRequest must run afterwards to load it. When the user
     * closes the ad, onAdClosed opens ExitApp with request code 1, so the exit flow continues
     * after the ad. The other overrides only call super.
     */
    private void initExitAd() {
        exitAd = new InterstitialAd(this);
        exitAd.setAdUnitId(getResources().getString(R.string.Interstitial));
        exitAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startActivityForResult(new Intent(MainActivity.this, ExitApp.class), 1);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }


            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });

    }

    /**
     * Called right after exitDialog.show(). It centres the dialog, lets back cancel it and keeps
     * the screen on while it is up.
     */
    private void configureExitDialog() {
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        exitDialog.setCancelable(true);
        exitDialog.setInverseBackgroundForced(false);
        exitDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Shared by the favourite, history and favourites-menu ad paths. It is called from onAdLoaded,
     * and it shows the most recent ad stored in mInterstitialAdFav only when that ad reports it is
     * loaded.
     */
    private void showInterstitial() {
        // Show the ad if it is loaded.
        if (mInterstitialAdFav.isLoaded()) {
            mInterstitialAdFav.show();
        }
    }

    /**
     * Showing google speech input dialog
     */

    private void startVoiceInput() {
        // The recognizer locale follows targetLabel: "sm-SM" when it reads right_text, otherwise
        // "en-US". The recognized text returns through onActivityResult under speechRequestCode,
        // and a device with no recognizer activity gets a toast instead of a crash.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        if (targetLabel.getText().toString().
                equalsIgnoreCase(getResources().getString(R.string.right_text))) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "sm-SM");

        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        }
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * Open History
     */
    private void openHistory() {
        // Every fourth opening, counted across launches, shows an ad instead of the history
        // screen. For example, stored counts 4 and 8 load an ad, while 5, 6 and 7 open
        // RecentActivity; the screen is not opened on an ad turn.
        if (appPreferences.getMenuRecent() % 4 == 0) {
            // call Interstitial
            mInterstitialAdFav = new InterstitialAd(this);
            mInterstitialAdFav.setAdUnitId(getString(R.string.Interstitial));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAdFav.loadAd(adRequest);
            mInterstitialAdFav.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else {
            startActivity(new Intent(this, RecentActivity.class));
        }
    }

    /*
    * Open Favourites
    * */
    private void openFavourites() {
        // Same rule as openHistory, but using the favourites counter and opening
        // FavouriteActivity; counts 4, 8, 12 and so on show an ad instead.
        if (appPreferences.getMenuFav() % 4 == 0) {
            // call Interstitial
            mInterstitialAdFav = new InterstitialAd(this);
            mInterstitialAdFav.setAdUnitId(getString(R.string.Interstitial));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAdFav.loadAd(adRequest);
            mInterstitialAdFav.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else {
            startActivity(new Intent(this, FavouriteActivity.class));
        }
    }

    /*
    * To share app
    * */
    private void shareApp() {
        // Shares a promotional message with a store link built from this package name; the subject
        // and the body both start with share_app_text.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.share_app_text).toString() + "you should download it too.");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.share_app_text).toString() + " you should download it too. https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }


    /**
     * Sets the mode before the empty check, then decrypts the request base that onCreate stored in
     * AppPrefs and appends the language pair and the query. The query is form-encoded, so "talofa
     * lava" is sent as q=talofa+lava. Any exception is only printed, so no task or progress dialog
     * starts and resultText keeps its old text.
     */
    private void translateSamoanToEnglish() {
        translateMode = 2;
        if (inputEdit.getText().toString().equals("")) {
            Toast.makeText(this, "please write something", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                lastQuery = inputEdit.getText().toString();
                try {
                    String requestBase = ApiKeyHelper.decrypt(appPreferences.getFirstEncr(), "DECRYPTION_PASSWORD");
                    new TranslateTask().execute(new String[]{requestBase
                            + "sl=sm&tl=en&q=" + URLEncoder.encode(inputEdit.getText().toString(), "UTF-8")});
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The English input is lower-cased before encoding, so "Hello World" is sent as q=hello+world,
     * while lastQuery keeps the original case for the history entry.
     */
    private void translateEnglishToSamoan() {
        if (inputEdit.getText().toString().equals("")) {
            Toast.makeText(this, "please write something", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                translateMode = 1;
                lastQuery = inputEdit.getText().toString();
                try {
                    String requestBase = ApiKeyHelper.decrypt(appPreferences.getFirstEncr(), "DECRYPTION_PASSWORD");
                    new TranslateTask().execute(new String[]{requestBase
                            + "sl=en&tl=sm&q=" + URLEncoder.encode(inputEdit.getText().toString().toLowerCase(), "UTF-8")});
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//                 text to speech region
///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onInit(int status) {

        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR
        if (status == TextToSpeech.SUCCESS) {
            // Initializing the TTS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later the default locale is set on secondaryTts, and below that on
                // tts; speakInput speaks through tts in both cases.
                languageStatus = secondaryTts.setLanguage(Locale.getDefault());
            } else {
                languageStatus = tts.setLanguage(Locale.getDefault());
            }
            // A missing or unsupported language only logs an error. Otherwise the speaker button
            // is enabled and the current input is spoken; because both engines report here, this
            // branch can run twice.
            if (languageStatus == TextToSpeech.LANG_MISSING_DATA
                    || languageStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "this Language is not supported");
            } else {
                speakerButton.setEnabled(true);
                speakInput();
            }

        } else {
            Log.e("TTS", "Initialization Failed!");
        }

    }

    /**
     * Method for when the back button is pressed.
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops a fragment back stack entry if one exists,
        // and only then starts the exit flow.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);


        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // Pop the fragment back stack if possible,
            // otherwise show the exit flow
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                showExitDialog();
            }
        }


    }

    /**
     * If the exit ad has loaded, a spinner is shown for 2000 ms and then the ad, whose onAdClosed
     * opens ExitApp. Otherwise ExitApp opens at once. Request code 1 has no case in
     * onActivityResult, so ExitApp's result is not read here.
     */
    public void showExitDialog() {

        if (exitAd.isLoaded()) {
            exitDialog = new SpotsDialog(this, R.style.Interstitial_Alert);
            exitDialog.show();
            configureExitDialog();


            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    exitDialog.dismiss();
                    exitAd.show();
                }
            }, 2000);
        } else {
            startActivityForResult(new Intent(this, ExitApp.class), 1);
        }

    }

    /**
     * Depends on initExitAd having created exitAd; onCreate calls the two in that order.
     */
    public void loadExitAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        exitAd.loadAd(adRequest);
    }

    /**
     * Getting the speech recognized result
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled; any other code, including 1 from ExitApp, falls
        // through with no action.
        switch (requestCode) {
            case speechRequestCode: {
                // Only the first, top-ranked match is used, and it replaces the whole input text.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> resultVoiceInputs = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    String initialVoiceInput = resultVoiceInputs.get(0);
                    inputEdit.setText(initialVoiceInput);
                }
                break;
            }
        }
    }

    /**
     * History and favourites increment and persist their counters before opening, so the modulo
     * rule sees the new value. For example, favouriteCount 3 becomes 4, which shows an ad, and the
     * next tap at 5 opens the list. The store and developer links try an app scheme first and fall
     * back to a web URL when no app handles it.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.feedback) {
            Intent mailClient = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", getString(R.string.emailid), null));
            mailClient.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.feedback_text).toString());
            startActivity(Intent.createChooser(mailClient, "Choose an Email client :"));
        } else if (id == R.id.about) {
            Intent aboutIntent = new Intent(this, AboutAppActivity.class);
            startActivity(aboutIntent);
        } else if (id == R.id.history) {
            historyCount++;
            appPreferences.setMenuRecent(historyCount);
            openHistory();
        } else if (id == R.id.favourite) {
            favouriteCount++;
            appPreferences.setMenuFav(favouriteCount);
            openFavourites();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_more) {
            try {
                // If no app handles the market scheme, ActivityNotFoundException sends the same
                // search to the web store page instead.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=sampledev&c=apps")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=sampledev&c=apps")));
            }

        } else if (id == R.id.nav_quiz) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("quiz://developer?id=Sample+Quiz+Dev")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Quiz+Dev")));
            }

        } else if (id == R.id.nav_translator) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://developer?id=SampleDev")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=SampleDev")));
            }

        } else if (id == R.id.nav_dictionary) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("dictionary://developer?id=Sample+Dict+Dev")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dict+Dev")));
            }

        } else if (id == R.id.nav_rate) {
            new RateDialog(MainActivity.this).show();
        }

        // The drawer is closed for every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Dispatches on the ids of the six buttons registered in onCreate. Input speech uses "en" when
     * targetLabel reads left_text and "sm" otherwise. Result speech uses "sm" when sourceLabel
     * reads right_text and "en" otherwise. Both trim the text before it is placed in the URL.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.speaker) {
            if (targetLabel.getText().toString().
                    equalsIgnoreCase(getString(R.string.left_text))) {
                playSpeech(this, inputEdit.getText().toString().trim(), "en");
            } else {
                playSpeech(this, inputEdit.getText().toString().trim(), "sm");
            }

        } else if (id == R.id.microphone) {
            startVoiceInput();

        } else if (id == R.id.heart) {
            if (inputEdit.getText().toString().equals("")) {
                Toast.makeText(this, "please write something", Toast.LENGTH_SHORT).show();
            } else if (resultText.getText().toString().equals("")) {
                Toast.makeText(this, getText(R.string.heart_app_text).toString(), Toast.LENGTH_SHORT).show();
            } else {
                // Incremented and saved before addToFavourites runs, so the first heart click
                // writes 1 and the fifth writes 5, which triggers the ad.
                heartClicks++;
                appPreferences.setInterstitialFav(heartClicks);
                addToFavourites();
            }
        } else if (id == R.id.result_speaker) {
            if (sourceLabel.getText().toString().
                    equalsIgnoreCase(getString(R.string.right_text))) {
                playSpeech(this, resultText.getText().toString().trim(), "sm");
            } else {
                playSpeech(this, resultText.getText().toString().trim(), "en");
            }

        } else if (id == R.id.copyText) {
            copyToClipboard();

        } else if (id == R.id.share) {
            shareTranslation();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        RateUs.rateIfDue(this);


        // The convert button hides the keyboard, then chooses the direction from targetLabel and
        // shows the speaker next to the English side: the result speaker for Samoan-to-English,
        // the input speaker for English-to-Samoan.
        FloatingActionButton fab = findViewById(R.id.convert);
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                if (targetLabel.getText().toString().
                        equalsIgnoreCase(getResources().getString(R.string.right_text))) {
                    translateSamoanToEnglish();
                    speakerButton.setVisibility(View.GONE);
                    resultSpeakerButton.setVisibility(View.VISIBLE);
                } else {
                    translateEnglishToSamoan();
                    speakerButton.setVisibility(View.VISIBLE);
                    resultSpeakerButton.setVisibility(View.GONE);
                }

            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Both engines start asynchronously and report to onInit, which reads speakerButton and
        // inputEdit.
        tts = new TextToSpeech(this, this);
        secondaryTts = new TextToSpeech(this, this);

        // appPreferences
        appPreferences = new AppPrefs(this);
        // appPreferences must exist before these reads and before any translation, because the
        // translate methods decrypt a value stored there.
        historyCount = appPreferences.getMenuRecent();
        favouriteCount = appPreferences.getMenuFav();


        // Banner ad
        mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner and exit ads load independently; showExitDialog checks exitAd.isLoaded()
        // later, so a slow or failed load only skips the ad.
        mAdView.loadAd(adRequest);
        initExitAd();
        loadExitAdRequest();


        translationDb = new TranslationDbHelper(this);
        // The database is prepared before getFirstValue is read. That value is copied into
        // AppPrefs, where both translate methods decrypt it into the request base, so it must be
        // in place before the first translation.
        translationDb.prepareDatabase();
        appPreferences.setFirstEncr(translationDb.getFirstValue("first"));

        // Lack of a network only triggers a toast here; the version check below repeats the check
        // before it fetches anything.
        if (!isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(),
                    "Network Error!", Toast.LENGTH_SHORT).show();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();

            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The text of these two labels is the only record of the translation direction; swapping
        // their text is what switches it.
        sourceLabel = findViewById(R.id.toHindi);
        targetLabel = findViewById(R.id.toEnglish);
        resultText = findViewById(R.id.result);
        inputEdit = findViewById(R.id.editText1);
        resultText.setMovementMethod(new ScrollingMovementMethod());
        inputEdit.setMovementMethod(new ScrollingMovementMethod());

        eraserInputButton = findViewById(R.id.eraser_view);
        eraserResultButton = findViewById(R.id.eraser_result);

        speakerButton = findViewById(R.id.speaker);
        resultSpeakerButton = findViewById(R.id.result_speaker);
        micButton = findViewById(R.id.microphone);
        heartButton = findViewById(R.id.heart);
        shareButton = findViewById(R.id.share);
        copyButton = findViewById(R.id.copyText);


        speakerButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        heartButton.setOnClickListener(this);
        resultSpeakerButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // Both erasers clear the input and the result together, so a stale translation never stays
        // beside new input.
        eraserInputButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEdit.setText("");
                resultText.setText("");
            }
        });
        eraserResultButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEdit.setText("");
                resultText.setText("");
            }
        });


        // An EXIT extra finishes the activity, and the check runs after the rest of the setup
        // above.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }
        final Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        final Animation myFadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);
        // Turns the swap icon 180 degrees about its centre over 800 ms at a constant rate.
        final RotateAnimation rotate = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(800);
        rotate.setInterpolator(new LinearInterpolator());
        ImageView swapBtn = findViewById(R.id.swap);
        // Moves the current result into the input, swaps the label texts, animates, and then
        // translates in the new direction. For example, if sourceLabel reads right_text, the
        // labels become left_text and right_text, targetLabel now matches right_text, and
        // translateSamoanToEnglish runs on the old result.
        swapBtn.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                inputEdit.setText(resultText.getText().toString());
                if (sourceLabel.getText().toString().
                        equalsIgnoreCase(getResources().getString(R.string.right_text))) {
                    sourceLabel.setText(getResources().getString(R.string.left_text));
                    targetLabel.setText(getResources().getString(R.string.right_text));
                    sourceLabel.startAnimation(myFadeOutAnimation);
                    sourceLabel.startAnimation(myFadeInAnimation);
                    targetLabel.startAnimation(myFadeOutAnimation);
                    targetLabel.startAnimation(myFadeInAnimation);
                    ImageView swapBtn = findViewById(R.id.swap);
                    swapBtn.startAnimation(rotate);
                    speakerButton.setVisibility(View.GONE);
                    resultSpeakerButton.setVisibility(View.VISIBLE);


                } else {

                    sourceLabel.setText(getResources().getString(R.string.right_text));
                    targetLabel.setText(getResources().getString(R.string.left_text));

                    sourceLabel.startAnimation(myFadeOutAnimation);
                    sourceLabel.startAnimation(myFadeInAnimation);
                    targetLabel.startAnimation(myFadeOutAnimation);
                    targetLabel.startAnimation(myFadeInAnimation);
                    ImageView swapBtn = findViewById(R.id.swap);
                    swapBtn.startAnimation(rotate);
                    speakerButton.setVisibility(View.GONE);
                    resultSpeakerButton.setVisibility(View.VISIBLE);

                }
                if (targetLabel.getText().toString().
                        equalsIgnoreCase(getResources().getString(R.string.right_text))) {
                    translateSamoanToEnglish();
                } else {
                    translateEnglishToSamoan();
                }

            }
        });
        // Tapping the target label performs the same swap and re-translation as the swap button
        // but leaves the speaker buttons as they are.
        targetLabel.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                inputEdit.setText(resultText.getText().toString());
                if (sourceLabel.getText().toString().
                        equalsIgnoreCase(getResources().getString(R.string.right_text))) {
                    sourceLabel.setText(getResources().getString(R.string.left_text));
                    targetLabel.setText(getResources().getString(R.string.right_text));
                    sourceLabel.startAnimation(myFadeOutAnimation);
                    sourceLabel.startAnimation(myFadeInAnimation);
                    targetLabel.startAnimation(myFadeOutAnimation);
                    targetLabel.startAnimation(myFadeInAnimation);
                    ImageView swapBtn = findViewById(R.id.swap);
                    swapBtn.startAnimation(rotate);
                } else {

                    sourceLabel.setText(getResources().getString(R.string.right_text));
                    targetLabel.setText(getResources().getString(R.string.left_text));
                    sourceLabel.startAnimation(myFadeOutAnimation);
                    sourceLabel.startAnimation(myFadeInAnimation);
                    targetLabel.startAnimation(myFadeOutAnimation);
                    targetLabel.startAnimation(myFadeInAnimation);
                    ImageView swapBtn = findViewById(R.id.swap);
                    swapBtn.startAnimation(rotate);
                }
                if (targetLabel.getText().toString().
                        equalsIgnoreCase(getResources().getString(R.string.right_text))) {
                    translateSamoanToEnglish();
                } else {
                    translateEnglishToSamoan();
                }

            }
        });


        // Tapping the source label repeats the target label's swap exactly, so either label flips
        // the direction.
        sourceLabel.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                inputEdit.setText(resultText.getText().toString());
                if (sourceLabel.getText().toString().
                        equalsIgnoreCase(getResources().getString(R.string.right_text))) {
                    sourceLabel.setText(getResources().getString(R.string.left_text));
                    targetLabel.setText(getResources().getString(R.string.right_text));

                    sourceLabel.startAnimation(myFadeOutAnimation);
                    sourceLabel.startAnimation(myFadeInAnimation);
                    targetLabel.startAnimation(myFadeOutAnimation);
                    targetLabel.startAnimation(myFadeInAnimation);
                    ImageView swapBtn = findViewById(R.id.swap);
                    swapBtn.startAnimation(rotate);

                } else {
                    sourceLabel.setText(getResources().getString(R.string.right_text));
                    targetLabel.setText(getResources().getString(R.string.left_text));
                    sourceLabel.startAnimation(myFadeOutAnimation);
                    sourceLabel.startAnimation(myFadeInAnimation);
                    targetLabel.startAnimation(myFadeOutAnimation);
                    targetLabel.startAnimation(myFadeInAnimation);
                    ImageView swapBtn = findViewById(R.id.swap);
                    swapBtn.startAnimation(rotate);
                }
                if (targetLabel.getText().toString().
                        equalsIgnoreCase(getResources().getString(R.string.right_text))) {
                    translateSamoanToEnglish();
                } else {
                    translateEnglishToSamoan();
                }

            }
        });

        // Reset the favourite icon whenever the input changes

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                heartButton.setImageDrawable(getResources().getDrawable(R.drawable.heart_g));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The version check runs only with an active network, and any exception while starting it
        // is ignored, so start-up continues.
        try {
            if (activityRef.isNetworkAvailable(MainActivity.this)) {
                new VersionCheckTask()
                        .execute(new String[]{"https://play.google.com/store/apps/details?id="
                                + getPackageName()});
            }
        } catch (Exception e) {

        }


        try {
            RateUs.rateIfDue(this);
        } catch (NullPointerException e) {

        }

    }

    /**
     * Both engines are stopped and shut down before super.onDestroy so they release their
     * connections to the speech service.
     */
    @Override
    public void onDestroy() {

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (secondaryTts != null) {
            secondaryTts.stop();
            secondaryTts.shutdown();
        }

        super.onDestroy();

    }


    /**
     * The settings item is consumed without any action; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one translation request. onPreExecute shows a non-cancelable progress dialog on the UI
     * thread, doInBackground receives the one-URL String[] passed to execute, and onPostExecute
     * parses the reply back on the UI thread.
     */
    private class TranslateTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            String urls[] = (String[]) params;
            return requestTranslation(urls);
        }

        @Override
        protected void onPostExecute(Object o) {
            showTranslation((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Runs on the background thread and returns the string form of what
         * TranslationClient.fetch gives back for the URL.
         */
        protected String requestTranslation(String... params) {
            return new TranslationClient().fetch(params).toString();
        }

        /**
         * Extracts the translated text from the raw reply. With several segments, the reply is
         * split on the marker "null,null,3", and each piece except the last adds its first quoted
         * field, stripped of brackets, quotes and escaped newlines, plus a space. For example,
         * [["Hola","Hi",null,null,3]] yields the pieces [["Hola","Hi", and ]], so only the first
         * is read and the result is "Hola ".
         */
        protected void showTranslation(String result) {

            String translation = "";

            try {

                currentEntry = new Translation();
                String[] pieces = result.split("null,null,3");
                String[] parts;

                //multi-line
                if (pieces.length > 1) {
                    for (int line = 0; line < pieces.length - 1; line++) {
                        parts = pieces[line].split("\",\"");

                        //take only [0] result str
                        String str = parts[0].replace("\\n", " ").replace("[", "").replace("\"", "").replace("]", "").replace("\\n\n", " ");
                        translation += str + " ";
                    }
                    //single line
                } else {
                    // With a single piece, the result is the text between the first and second
                    // double quote. For example, [["Hi","x"]] splits into "[[", "Hi", ... so
                    // parts[1] is "Hi".
                    parts = result.split("\"");
                    translation = parts[1].replace("[", "").replace("\"", "");

                }
                resultText.setText(translation);
                lastResult = translation;
                currentEntry.setWord(lastQuery);
                currentEntry.setMeaning(lastResult);
                // The recent entry is stored only after the text is shown. Any exception while
                // parsing, such as a missing quote field, skips storage, dismisses the dialog and
                // shows a failure toast.
                translationDb.insertRecent(currentEntry);
                resultText.setMovementMethod(new ScrollingMovementMethod());
                // The dialog is dismissed on both the success and the failure path, because it was
                // made non-cancelable and would otherwise stay on screen.
                progressDialog.dismiss();
            } catch (Exception exp) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, "Translation failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Version check task
    private class VersionCheckTask extends AsyncTask {

        /**
         * Reads the store page for this package in the background and passes the parsed version to
         * checkForUpdate on the UI thread.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            String urls[] = (String[]) params;
            return fetchStoreVersion(urls);
        }

        @Override
        protected void onPostExecute(Object o) {
            checkForUpdate((Float) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Returns 0 when the fetch or the text extraction throws, because storeVersion keeps its
         * initial "0". That makes the comparison in checkForUpdate false, so no dialog appears.
         */
        protected Float fetchStoreVersion(String... params) {
            String storeVersion = "0";
            URLConnection conn = null;

            try {
                conn = new URL(params[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }


            conn.addRequestProperty("http.proxyHost", "proxy server");
            conn.addRequestProperty("http.proxyPort", "proxy port");
            System.setProperty("http.proxyHost", "yourproxyserver");
            System.setProperty("http.proxyPort", "portnumber");
            try {
                // The version is the text after "Current Version", inside the third piece split on
                // the "htlgb" span marker (index 2), up to the closing span tag. For example,
                // ...htlgb">1.4</span> yields "1.4".
                storeVersion = Jsoup
                        .connect(params[0]).get()
                        .toString()
                        .split("Current Version")[1]
                        .split("\"htlgb\">")[2]
                        .split("</span>")[0];
                Log.d("VersionCheck", storeVersion);

            } catch (Throwable e) {
                e.printStackTrace();
            }


            return Float.valueOf(storeVersion);
        }

        /**
         * Compares the store version with this package's versionName parsed as a float. For
         * example, a store value of 2.1 against an app value of 2.0 opens the dialog. If the
         * package lookup fails, appVersion stays 0.0, so any positive store version prompts.
         */
        protected void checkForUpdate(Float storeVersion) {
            Float appVersion = 0.0f;
            try {
                appVersion = Float.valueOf(getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (storeVersion > appVersion) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MainActivity.this);
                builder.setTitle(getString(R.string.you_are_not_updated_title));
                builder.setMessage(getString(R.string.you_are_not_updated_message));
                builder.setIcon(getIconResId());
                // The dialog cannot be dismissed with back, so the user must pick a button; both
                // buttons cancel it and then call UpdatePrompt.onPromptClosed.
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                UpdatePrompt.onPromptClosed(MainActivity.this);
                            }
                        });
                builder.setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The yes button opens the store details page for this package
                                // through the market scheme.
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id="
                                                + getPackageName())));
                                dialog.cancel();
                                UpdatePrompt.onPromptClosed(MainActivity.this);
                            }
                        });
                builder.show();
            }
        }
    }
    //  end version check task
    /////////////////////////////////////////////////////////
}
