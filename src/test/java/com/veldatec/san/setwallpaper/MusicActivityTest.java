/*
 * Each test opens a fresh MusicActivity, registers a length for every track resource and drives
 * the screen by tapping buttons found by their text under rrr. It then checks the player's shadow
 * state and the screen's fields. Two clocks are involved: idle moves the main looper's clock and
 * runs what falls due, while waitFor polls in real time for the timer thread. Tests that count
 * timer threads compare against the count taken at their start, since the count covers the whole
 * process.
 */
package com.veldatec.san.setwallpaper;

import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follows each job of the music screen through its buttons. The host's part: Robolectric's
 * MediaPlayer decodes nothing, so each track's length is registered here; the screen's timer reads
 * the player each real second, while its countdown loop runs on the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    /**
     * 3725400 ms is 1 h 2 min 5.4 s (3600000 + 120000 + 5400), long enough that no test reaches
     * the end unless tracksLast shortens it.
     */
    private static final int LONG = 3725400;
    /**
     * Kept so a test can later pause, stop and destroy the same activity.
     */
    private ActivityController<MusicActivity> screen;
    private MusicActivity music;

    @Before
    public void openMusicScreen() {
        screen = Robolectric.buildActivity(MusicActivity.class).setup();
        music = screen.get();
        tracksLast(LONG);
    }

    private void tracksLast(int ms) {
        for (int id : music.trackResources) {
            // Sets a duration of ms and no preparation delay, keyed by the track's data source.
            ShadowMediaPlayer.addMediaInfo(source(id), new ShadowMediaPlayer.MediaInfo(ms, 0));
        }
    }

    private DataSource source(int rawId) {
        // The info applies only to a player given this exact android.resource URI string.
        return DataSource.toDataSource("android.resource://" + music.getPackageName() + "/" + rawId);
    }

    /**
     * Searches depth-first and returns the first view in child order whose text equals the label,
     * or null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String text) {
        // The cast fails if the match is not a Button, and performClick returns true only when a
        // click listener ran.
        assertTrue(((Button) find(music.findViewById(R.id.rrr), text)).performClick());
        // idle(0) runs only work that is already due, such as a completed seek, without moving the
        // clock.
        idle(0);
    }

    private String label(int id) {
        return ((TextView) music.findViewById(id)).getText().toString();
    }

    private DataSource playing() {
        return shadowOf(music.mediaPlayer).getDataSource();
    }

    /** Runs what is due on the main looper (a seek completes there), after moving its clock on by ms. */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the screen's timer thread run, for at most five real seconds, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 tries of 10 ms each give the five-second limit.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        // Checked once more so that a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Counts the live threads of java.util.Timer, which names them Timer-0, Timer-1 and so on. */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /**
     * Swaps in a remaining-time label that counts its updates, holds the track at its start so that
     * no hand-over falls in the counted second, waits until the timer reads more than one second
     * left, and returns how many updates the next second makes: one per running loop.
     */
    private int timeUpdatesInASecond() throws InterruptedException {
        tap("Pause");
        tap("-10 s");
        int[] updates = {0};
        // Replacing the field sends the screen's later writes to this detached view, whose
        // onTextChanged counts them.
        music.timeText = new TextView(music) {
            @Override
            protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                updates[0]++;
            }
        };
        waitFor(() -> music.seconds > 1);
        // Drops updates made while waiting, so only the measured second is counted.
        updates[0] = 0;
        idle(1000);
        return updates[0];
    }

    /**
     * Plays a two-second track to its end: half a second in, once the timer has counted down to one
     * second left, the countdown loop's next tick hands over. Returns the player of that track.
     */
    private MediaPlayer playToTheEnd(String track) throws InterruptedException {
        tracksLast(2000);
        tap(track);
        MediaPlayer ended = music.mediaPlayer;
        idle(500);
        // With a 2000 ms track, one second left is when seconds reads 1 and both minutes and hours
        // read 0.
        waitFor(() -> music.seconds == 1 && music.min == 0 && music.hour == 0);
        idle(1000);
        return ended;
    }

    @Test
    public void trackButtonPlaysItsTrackAlone() {
        tap("MUSIC 3");
        MediaPlayer first = music.mediaPlayer;
        // Button labels and raw names differ: MUSIC 3 plays R.raw.v2 and MUSIC 20 plays R.raw.m16.
        assertEquals(source(R.raw.v2), playing());
        assertTrue(first.isPlaying());
        assertEquals("MUSIC 3", label(R.id.txt2));
        assertEquals(View.VISIBLE, music.findViewById(R.id.lll).getVisibility());

        tap("MUSIC 20");
        assertEquals(source(R.raw.m16), playing());
        assertEquals("MUSIC 20", label(R.id.txt2));
        // The first player must reach END, that is be released, once another track starts.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void changingTracksLeavesOneCountdownLoopAndOneTimer() throws InterruptedException {
        long timers = timerThreads();
        tap("MUSIC 1");
        tap("MUSIC 2");
        tap("MUSIC 3");
        // Three starts must leave only one more timer thread than there was before the first tap.
        waitFor(() -> timerThreads() == timers + 1);
        assertEquals(1, timeUpdatesInASecond());
    }

    @Test
    public void playPauseAndTenSecondSkips() {
        tap("MUSIC 1");
        idle(30000);
        tap("Pause");
        assertFalse(music.mediaPlayer.isPlaying());
        int paused = music.mediaPlayer.getCurrentPosition();
        // The player's position moves with the looper clock, so 30 s of idling puts it at 30000 ms
        // or more.
        assertTrue(paused >= 30000);
        tap("+10 s");
        assertEquals(paused + 10000, music.mediaPlayer.getCurrentPosition());
        tap("-10 s");
        tap("-10 s");
        // One forward skip and two back skips net minus ten seconds: paused + 10000 - 20000.
        assertEquals(paused - 10000, music.mediaPlayer.getCurrentPosition());
        tap("Play");
        assertTrue(music.mediaPlayer.isPlaying());
    }

    @Test
    public void forwardNearTheEndStaysPut() {
        tap("MUSIC 1");
        tap("Pause");
        music.mediaPlayer.seekTo(LONG - 5000);
        idle(0);
        tap("+10 s");
        // From LONG - 5000 a forward skip would pass LONG, so the position stays put.
        assertEquals(LONG - 5000, music.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void seekBarFollowsTheTrackAndDraggingSeeks() throws InterruptedException {
        tap("MUSIC 1");
        idle(5000);
        tap("Pause");
        SeekBar seekBar = music.findViewById(R.id.seekBar);
        assertEquals(LONG, seekBar.getMax());
        int paused = music.mediaPlayer.getCurrentPosition();
        assertTrue(paused >= 5000);
        // The timer thread moves the bar in real time, so this waits rather than idling.
        waitFor(() -> seekBar.getProgress() == paused);

        // Calls the listener as a user drag would, with fromUser true.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        idle(0);
        assertEquals(60000, music.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void remainingTimeReadsHoursMinutesSeconds() throws InterruptedException {
        tap("MUSIC 1");
        tap("Pause");
        waitFor(() -> music.seconds == 5);
        idle(1000);
        // Paused right at the start, the remaining time is LONG, read as 1 : 2 : 5 with the 400 ms
        // dropped.
        assertEquals("1 : 2 : 5", label(R.id.txt));
    }

    @Test
    public void atTheEndAutoGoesOnToTheNextTrack() throws InterruptedException {
        // Auto starts checked.
        assertTrue(((CheckBox) music.findViewById(R.id.ch1)).isChecked());
        playToTheEnd("MUSIC 2");
        // MUSIC 2 ends and auto moves on to MUSIC 3, played from R.raw.v2.
        assertEquals(source(R.raw.v2), playing());
        assertEquals("MUSIC 3", label(R.id.txt2));
        assertEquals(1, timeUpdatesInASecond());
    }

    @Test
    public void autoGoesFromTheLastTrackBackToTheFirst() throws InterruptedException {
        playToTheEnd("MUSIC 20");
        // After the last track, auto wraps round to MUSIC 1 on R.raw.m1.
        assertEquals(source(R.raw.m1), playing());
        assertEquals("MUSIC 1", label(R.id.txt2));
    }

    @Test
    public void atTheEndRepeatPlaysTheTrackAgain() throws InterruptedException {
        CheckBox auto = music.findViewById(R.id.ch1);
        // Checking repeat clears auto.
        music.findViewById(R.id.ch2).performClick();
        assertFalse(auto.isChecked());
        MediaPlayer ended = playToTheEnd("MUSIC 4");
        // Repeat starts a new player for the same track rather than rewinding the old one.
        assertNotSame(ended, music.mediaPlayer);
        assertEquals(source(R.raw.v3), playing());
        assertTrue(music.mediaPlayer.isPlaying());
        assertEquals("MUSIC 4", label(R.id.txt2));
        assertEquals(1, timeUpdatesInASecond());
    }

    @Test
    public void checkingAutoUnchecksRepeat() {
        CheckBox repeat = music.findViewById(R.id.ch2);
        repeat.performClick();
        music.findViewById(R.id.ch1).performClick();
        assertFalse(repeat.isChecked());
        assertTrue(music.auto);
        assertFalse(music.repeat);
    }

    @Test
    public void withBothBoxesOffPlaybackEnds() throws InterruptedException {
        music.findViewById(R.id.ch1).performClick();
        MediaPlayer ended = playToTheEnd("MUSIC 6");
        // Two more seconds of looper time pass, so a late hand-over would show.
        idle(2000);
        assertSame(ended, music.mediaPlayer);
        assertFalse(music.mediaPlayer.isPlaying());
        assertEquals("MUSIC 6", label(R.id.txt2));
    }

    @Test
    public void leavingTheScreenPausesPlaybackAndClosingItReleasesThePlayer() throws InterruptedException {
        long timers = timerThreads();
        tap("MUSIC 1");
        music.onBackPressed();
        assertFalse(music.mediaPlayer.isPlaying());
        assertTrue(music.isFinishing());

        screen.pause().stop().destroy();
        // Destroying the activity releases the player, leaving its shadow in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music.mediaPlayer).getState());
        waitFor(() -> timerThreads() == timers);
        idle(2000);
        // Duration.ZERO means nothing is left scheduled on the main looper, so the countdown loop
        // has stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void bannerAdLoadsOnTheMusicScreen() {
        // The banner loads during setup in openMusicScreen, before this test body runs, so exactly
        // one line is expected.
        int loaded = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.type == Log.INFO && item.msg.equals("Banner loaded")) {
                loaded++;
            }
        }
        assertEquals(1, loaded);
    }
}
