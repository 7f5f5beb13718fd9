/*
 * Plays one of twenty bundled audio tracks chosen by button handlers, with play, pause, skip and
 * seek controls, a remaining-time display and an ad banner. A track button sets trackIndex and
 * calls mainoper, which builds a MediaPlayer and calls nowplay. nowplay starts a Timer that each
 * second moves the seek bar and calls conv, which splits the remaining milliseconds into the hour,
 * min and seconds fields. It also starts a main-thread Handler loop that shows those fields and,
 * when one second is left, calls mainoper again for the next or the same track, as the auto and
 * repeat flags set by the two check boxes decide. play, pause, back and forr use mediaPlayer,
 * which only mainoper assigns.
 */
package com.veldatec.san.setwallpaper;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class MusicActivity extends AppCompatActivity {

    AudioManager audioManager;
    MediaPlayer mediaPlayer;
    CheckBox autoCheckBox, repeatCheckBox;
    TextView trackText;
    TextView timeText;
    RelativeLayout rootLayout;
    /**
     * Array order fixes the track numbers: index i is shown as "MUSIC " followed by i + 1, and b1
     * to b20 select indices 0 to 19.
     */
    int[] trackResources = {R.raw.m1, R.raw.v1, R.raw.v2, R.raw.v3, R.raw.v4, R.raw.m2, R.raw.m3, R.raw.m4, R.raw.m5, R.raw.m6, R.raw.m7, R.raw.m8, R.raw.m9, R.raw.m10, R.raw.m11, R.raw.m12, R.raw.m13, R.raw.m14, R.raw.m15, R.raw.m16};
    /**
     * Stays false until the first mainoper call, and tells mainoper whether an existing player and
     * timer must be torn down.
     */
    boolean start = false;
    /**
     * Length of the current track in milliseconds, read once per track in nowplay; the timer
     * subtracts the playback position from it to get the remaining time.
     */
    int maxDuration = 0;
    LinearLayout controlsLayout;
    /**
     * -1 means no track has been chosen yet.
     */
    int trackIndex = -1;
    boolean auto = true;
    boolean repeat = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * countdown loop's view updates run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * A new Timer is created for every track, and the previous one is cancelled in mainoper before
     * that happens.
     */
    Timer mTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music);


        controlsLayout = findViewById(R.id.lll);
        timeText = findViewById(R.id.txt);
        trackText = findViewById(R.id.txt2);
        autoCheckBox = findViewById(R.id.ch1);
        repeatCheckBox = findViewById(R.id.ch2);
        rootLayout = findViewById(R.id.rrr);

        //admob
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The two boxes exclude each other: checking one unchecks the other and clears its flag.
        // Unchecking only clears its own flag, so both can be false, and then the countdown loop
        // starts no track at the end.
        autoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (autoCheckBox.isChecked()) {
                    repeatCheckBox.setChecked(false);
                    auto = true;
                    repeat = false;

                } else {
                    autoCheckBox.setChecked(false);
                    auto = false;
                }


            }
        });


        repeatCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (repeatCheckBox.isChecked()) {
                    autoCheckBox.setChecked(false);
                    repeat = true;
                    auto = false;

                } else {
                    repeatCheckBox.setChecked(false);
                    repeat = false;
                }


            }
        });


    }


    public void play(View view) {
        mediaPlayer.start();
    }


    public void pause(View view) {
        mediaPlayer.pause();

    }

    public void back(View view) {
        // Moves playback 10 seconds back from the current position.
        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 10000);
    }


    /**
     * Jumps 10 seconds ahead unless that would pass the end. For example, at 170000 ms in a 175000
     * ms track, 180000 is past the end, so playback is seeked to 170000 and stays where it is.
     */
    public void forr(View view) {

        if (mediaPlayer.getCurrentPosition() + 10000 > mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
        } else {

            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 10000);
        }

    }


    /**
     * Runs each time a track starts. It starts a one-second UI loop that reacts to the countdown
     * and a timer that refreshes the seek bar and the remaining time.
     * The last track's loop is removed first, so only one runs.
     */
    public void nowplay() {


        // Captured once here and used by the timer for the whole track.
        maxDuration = mediaPlayer.getDuration();

        handler.removeCallbacksAndMessages(null);

        handler.post(new Runnable() {
            @Override
            public void run() {

                // The three branches print the same unpadded text, such as "1 : 5 : 3" for one
                // hour, five minutes and three seconds. The label is left unchanged only when all
                // three values are zero.
                if (seconds > 0) {
                    timeText.setText(hour + " : " + min + " : " + seconds);
                } else if (min > 0) {
                    timeText.setText(hour + " : " + min + " : " + seconds);
                } else if (hour > 0) {
                    timeText.setText(hour + " : " + min + " : " + seconds);
                }


                // one second left: move on to the next track or replay the current one
                if (seconds == 1 && min == 0 && hour == 0) {
                    seconds = 0;
                    if (auto) {

                        // wrap around after the last track
                        if (trackIndex >= trackResources.length - 1) {
                            trackIndex = -1;
                        }

                        // Worked case: after the last track trackIndex is 19, which becomes -1 and
                        // then 0, so "MUSIC 1" plays next.
                        trackIndex++;
                        mainoper(trackIndex);
                        trackText.setText("MUSIC " + (trackIndex + 1));
                        // the new track runs its own loop
                        return;

                    } else if (repeat) {

                        // Repeat replays the track by building a fresh player for the same index,
                        // not by seeking to the start.
                        mainoper(trackIndex);
                        trackText.setText("MUSIC " + (trackIndex + 1));
                        return;
                    }
                }
                // Reschedules itself once a second. The returns above leave the loop, because
                // mainoper's call to nowplay starts a new one.
                handler.postDelayed(this, 1000);
            }
        });


        final SeekBar seekBar = findViewById(R.id.seekBar);
        // The seek bar works in milliseconds, the same unit as getCurrentPosition, so the position
        // maps straight to progress.
        seekBar.setMax(mediaPlayer.getDuration());


        mTimer = new Timer();
        // Runs on the Timer's background thread, starting at once and then every 1000 ms. It
        // writes the hour, min and seconds fields that the Handler loop reads on the main thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());

                // Remaining milliseconds. For example, at 60000 ms into a 245000 ms track, conv
                // receives 185000 and produces 0 : 3 : 5.
                conv(maxDuration - mediaPlayer.getCurrentPosition());


            }
        }, 0, 1000);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only seek when the user drags. The timer's own setProgress calls report fromUser as
                // false, so they never feed back into a seek.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }


    int seconds, min, hour;

    /**
     * Counts up whole seconds, rolling 60 seconds into a minute and 60 minutes into an hour. For
     * example, 3725400 ms gives 3725 seconds, which is 1 hour, 2 minutes and 5 seconds. Zero or
     * negative input skips the loop and stores all zeros.
     */
    public void conv(int miliseconds) {

        // Integer division drops the remainder, so anything from 1000 to 1999 ms counts as one
        // second. That is the value the countdown loop treats as the end of the track.
        int countDownTimerLength = miliseconds / 1000;
        // Counted in locals and stored at the end, so the UI loop never reads a half-counted value.
        int min = 0;
        int hour = 0;
        int seconds = 0;
        for (int i = 0; i < countDownTimerLength; i++) {
            seconds++;

            if (seconds == 60) {
                min++;
                seconds = 0;
            }

            if (min == 60) {
                hour++;
                min = 0;
            }
        }
        this.hour = hour;
        this.min = min;
        this.seconds = seconds;

    }


    /**
     * The first call only creates a player. Later calls stop the current one before replacing it,
     * so two tracks never sound together.
     * They also end its timer before the stop and release it after.
     */
    public void mainoper(int index) {

        // First call: there is no old player or timer to stop yet.
        if (start == false) {
            mediaPlayer = MediaPlayer.create(MusicActivity.this, trackResources[index]);
            controlsLayout.setVisibility(View.VISIBLE);
            nowplay();
            mediaPlayer.start();
            // Set only after the first player and timer exist, so the else branch can always
            // cancel mTimer and stop mediaPlayer.
            start = true;

        } else {
            mTimer.cancel();
            mediaPlayer.stop();
            mediaPlayer.release();
            // Builds a new player for the chosen index after the old one is released, so exactly
            // one player is held at a time.
            mediaPlayer = MediaPlayer.create(MusicActivity.this, trackResources[index]);
            controlsLayout.setVisibility(View.VISIBLE);
            nowplay();
            mediaPlayer.start();
        }

    }


    /**
     * Each of b1 to b20 pins a fixed index before calling mainoper. The label shows the 1-based
     * track number.
     */
    public void b1(View view) {

        trackIndex = 0;

        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));


    }


    public void b2(View view) {

        trackIndex = 1;

        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b3(View view) {

        trackIndex = 2;

        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b4(View view) {

        trackIndex = 3;

        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b5(View view) {

        trackIndex = 4;

        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b6(View view) {

        trackIndex = 5;


        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b7(View view) {


        trackIndex = 6;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b8(View view) {


        trackIndex = 7;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b9(View view) {


        trackIndex = 8;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b10(View view) {


        trackIndex = 9;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b11(View view) {


        trackIndex = 10;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b12(View view) {


        trackIndex = 11;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b13(View view) {


        trackIndex = 12;
        mainoper(trackIndex);

        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b14(View view) {


        trackIndex = 13;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b15(View view) {


        trackIndex = 14;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b16(View view) {


        trackIndex = 15;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b17(View view) {


        trackIndex = 16;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b18(View view) {


        trackIndex = 17;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b19(View view) {


        trackIndex = 18;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    public void b20(View view) {


        trackIndex = 19;
        mainoper(trackIndex);
        trackText.setText("MUSIC " + (trackIndex + 1));
    }


    @Override
    public void onBackPressed() {

        // mediaPlayer is null until a track has been chosen, so it is checked before isPlaying is
        // called.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown loop, the timer and the player, which would otherwise outlive the screen.
        handler.removeCallbacksAndMessages(null);
        // mainoper assigns mediaPlayer and then calls nowplay, which creates mTimer, so a non-null
        // player means a timer exists to cancel.
        if (mediaPlayer != null) {
            mTimer.cancel();
            mediaPlayer.release();
        }
    }
}
