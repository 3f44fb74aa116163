/*
 * Plays one sound clip passed in the launching intent's "PAYLOAD" extra, and shows its images,
 * elapsed and total time, a seek bar, and play, repeat, ringtone and share buttons. onCreate
 * clears the "is_repeat_active" preference. initPlayer then loads the local file through a
 * FileProvider URI, prepares it and starts playback. startPlayback, pausePlayback and stopPlayback
 * keep the play button's icon and Integer tag in step with the player, while progressUpdater
 * refreshes the time and seek bar during playback. Repeat state lives in that shared preference,
 * which is read at completion and switched by the repeat button and the auto-stop timer.
 */
package com.evdenia.sections.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.appsupport.AppController;
import com.google.android.appsupport.BaseActivity;
import com.google.android.appsupport.MediaItem;
import com.google.android.appsupport.SelectionListener;
import com.evdenia.islamicnewyear.R;
import com.evdenia.widget.floatingmenu.FloatingActionButton;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SoundPlayerActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.audio_player_repeat_image) ImageView audio_player_repeat_image;
    @BindView(R.id.fabPlayPause)FloatingActionButton fabPlayPause;
    @BindView(R.id.fabRingtone)FloatingActionButton fabRingtone;
    @BindView(R.id.fabShare)FloatingActionButton fabShare;

    @BindView(R.id.seekBar)SeekBar seekBar;
    @BindView(R.id.txtStartTime) TextView txtStartTime;
    @BindView(R.id.txtSongTime) TextView txtSongTime;
    @BindView(R.id.ImageView_preview) ViewFlipper ImageView_preview;

    private final String logTag=getClass().getSimpleName();
    private MediaPlayer mediaPlayer;
    private Handler progressHandler=new Handler();
    private Handler autoStopHandler=new Handler();
    /**
     * Static, so every instance of this activity shares it. 0 means the next start must set the
     * seek bar's max from the duration; 1 means it already has. stopPlayback, onDestroy and
     * progressUpdater reset it to 0.
     */
    private static int seekBarMaxInitialized=0;
    /**
     * Also static. startPlayback and progressUpdater write these in milliseconds, and the time
     * labels are formatted from them.
     */
    private static int currentPositionMs =0;
    private static int durationMs = 0;
    /**
     * Set from the intent in initPlayer and null until then.
     */
    MediaItem payload;

    /**
     * Adds a new ImageView to the flipper and has Glide load the URL, as resolved by the app's
     * utilities, into it, showing the placeholder until the image arrives.
     */
    private void addPreviewImage(String url){
        ImageView imageView=new ImageView(getApplicationContext());
        ImageView_preview.addView(imageView);
        Glide.with(this)
                .load(AppController.getInstance().getUtils().getImageUrl(this,url))
                .placeholder(R.drawable.placeholder)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Maps a position in the auto-stop dialog's list to a delay in milliseconds; for example, 3
     * ("10 Minutes") gives 10*60*1000 = 600000. The 5000 fallback covers 0 and any index outside 1
     * to 8, but the dialog only calls this for non-zero choices. Every value fits in an int; the
     * largest is 86400000.
     */
    private long autoStopMillis(int selectedIndex){
        if(selectedIndex==1) return 1*60*1000;
        if(selectedIndex==2) return 5*60*1000;
        if(selectedIndex==3) return 10*60*1000;
        if(selectedIndex==4) return 30*60*1000;
        if(selectedIndex==5) return 60*60*1000;
        if(selectedIndex==6) return 6*60*60*1000;
        if(selectedIndex==7) return 12*60*60*1000;
        if(selectedIndex==8) return 24*60*60*1000;
        return 5000;
    }

    private void initPlayer() {

        fabPlayPause.setOnClickListener(this);
        fabRingtone.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        audio_player_repeat_image.setOnClickListener(this);

        // The ringtone button is hidden, though it still takes up space, when the app category is
        // "KIDS".
        fabRingtone.setVisibility(AppController.getInstance().getAppHelper().isAppCategory("KIDS")?View.INVISIBLE:View.VISIBLE);

        // The rest of this method assumes the extra is present. payload must be set before
        // getScreenTitle runs on the next line so the title can come from it.
        payload=getIntent().getParcelableExtra("PAYLOAD");
        getSupportActionBar().setTitle(getScreenTitle());

        // Several image URLs rotate in the flipper every 5 s; otherwise only the thumbnail is
        // shown, if there is one.
        if(payload.getImageUrls()!=null && payload.getImageUrls().size()>0){
            for(String image_url:payload.getImageUrls()) {
                addPreviewImage(image_url);
            }
            ImageView_preview.setFlipInterval(5000);
            ImageView_preview.startFlipping();
        }
        else if(payload.getThumbnailUrl()!=null){
            addPreviewImage(payload.getThumbnailUrl());
        }

        mediaPlayer=new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(mp));

        // Only a downloaded local file is played. Without one, the player never gets a data source
        // and the failure is only logged.
        if(payload.getLocalPath()!=null){
            try {
                // FileProvider requires the file to lie under a path configured for this
                // authority; otherwise it throws, and the catch below handles it.
                Uri contentUri= FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",new File(payload.getLocalPath()));

                if(contentUri!=null){
                    mediaPlayer.setDataSource(this, contentUri);
                    // prepare() is synchronous, so playback starts at once through
                    // togglePlayPause, which starts rather than pauses because the button's tag is
                    // not yet 1.
                    mediaPlayer.prepare();
                    togglePlayPause();
                }
                else{
                    showMessage(16,"Please check internet connection and try again.");
                }
            } catch (Exception e) {
                AppController.getInstance().getLogger().error(logTag, "Sound Player Dialog Exception:in " + payload.getSoundUrl(), e);
                showMessage(16,"Please check internet connection and try again.");
            }
        }
        else{
            AppController.getInstance().getLogger().debug(logTag, "Sound downloading failed:" + payload.getSoundUrl());
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only after the user releases the thumb. Progress is in milliseconds
                // because the max was set to the duration.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Rewinds via stopPlayback and plays again from the start if the repeat preference is still
     * on. Once the auto-stop timer turns repeat off, the clip ends after its current pass.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        stopPlayback();
        if (AppController.getInstance().getUtils().getBooleanPref(this, "is_repeat_active"))
            startPlayback();
    }

    /**
     * The button's tag records the state: 1 while playing, 0 or absent otherwise, so a missing or
     * non-Integer tag counts as paused.
     */
    private void togglePlayPause(){
        Integer tag=fabPlayPause.getTag()!=null && fabPlayPause.getTag() instanceof Integer? (Integer)fabPlayPause.getTag():0;
        if(tag==1){
            pausePlayback();
        }
        else{
            startPlayback();
        }
    }

    private void pausePlayback(){
        if(mediaPlayer!=null) {
            fabPlayPause.setIcon(android.R.drawable.ic_media_play);
            fabPlayPause.setTag(0);
            mediaPlayer.pause();
        }
    }

    /**
     * Starts or resumes playback, refreshes the labels and seek bar, then schedules
     * progressUpdater after 100 ms. The max is set only when seekBarMaxInitialized is 0, that is,
     * on the first start after a stop or completion.
     */
    private void startPlayback(){
        if(mediaPlayer==null) return;
        fabPlayPause.setIcon(android.R.drawable.ic_media_pause);
        fabPlayPause.setTag(1);
        mediaPlayer.start();

        durationMs = mediaPlayer.getDuration();
        currentPositionMs = mediaPlayer.getCurrentPosition();

        if (seekBarMaxInitialized == 0) {
            AppController.getInstance().getLogger().debug(logTag,"seekBar.setMax(eTime)::" + durationMs);
            seekBar.setMax(durationMs);
            seekBarMaxInitialized = 1;
        }

        // Shows minutes, then the leftover seconds. For 125000 ms, toMinutes gives 2 and toSeconds
        // gives 125, so 125 - 120 = 5 and the text is "2 m, 5 s".
        txtSongTime.setText(String.format("%d m, %d s", TimeUnit.MILLISECONDS.toMinutes(durationMs), TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs)) ));
        txtStartTime.setText(String.format("%d m, %d s", TimeUnit.MILLISECONDS.toMinutes(currentPositionMs), TimeUnit.MILLISECONDS.toSeconds(currentPositionMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPositionMs)) ));
        seekBar.setProgress(currentPositionMs);
        progressHandler.postDelayed(progressUpdater,100);
    }

    private void stopPlayback() {
        if(mediaPlayer!=null) {
            fabPlayPause.setIcon(android.R.drawable.ic_media_play);
            fabPlayPause.setTag(0);
            // After stop(), a MediaPlayer must be prepared again before start() can be called,
            // hence the prepare() and seekTo(0) below. A failure there is swallowed and leaves the
            // player unprepared.
            mediaPlayer.stop();
            seekBar.setProgress(0);
            seekBarMaxInitialized = 0;
            try {
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Stores the flag as the string "true" or "false" in the preference that onPlaybackCompleted
     * and onClick read, and swaps the repeat icon to match.
     */
    private void applyRepeatState(boolean active){
        AppController.getInstance().getUtils().savePref(this,"is_repeat_active",String.valueOf(active));
        audio_player_repeat_image.setImageResource(active? R.drawable.repeat_on:R.drawable.repeat_off);
    }
    public void showAutoStopDialog(){
        String items[]={"Manual Stop","1 Minutes","5 Minutes","10 Minutes","30 Minutes","1 Hour","6 Hours","12 Hours","24 Hours"};
        AppController.getInstance().getDialogHelper().showListDialog(this, "Select auto stop time duration", items, new SelectionListener() {
            @Override
            public void onSelected(int result, String resultString) {
                AppController.getInstance().getLogger().debug("MTK","displayRepeatPeriodSelectionDialog=>time duration=" + result);
                // Any choice, including "Manual Stop", turns repeat on. Only a timed choice
                // schedules it to switch off again; a newer choice replaces an earlier one's.
                applyRepeatState(true);
                // Passing null drops every pending callback on this handler, including any earlier
                // auto-stop.
                autoStopHandler.removeCallbacksAndMessages(null);
                if(result!=0) {
                    // Turn repeat off once the chosen period has passed
                    autoStopHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyRepeatState(false);
                        }
                    }, autoStopMillis(result));
                }

                showMessage(16,result==0?"You have to stop Media Player manually":"Media Player will auto stop after "+resultString);
            }
        });
    }
    /**
     * Runs on the main thread about every 100 ms during playback. Once playback has paused or
     * ended, it stops rescheduling itself and marks the seek bar max for reset. Because onDestroy
     * nulls mediaPlayer, a run that fires afterwards does nothing.
     */
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            if(mediaPlayer!=null){
                currentPositionMs = mediaPlayer.getCurrentPosition();
                String startTime=String.format("%d m, %d s", TimeUnit.MILLISECONDS.toMinutes(currentPositionMs), TimeUnit.MILLISECONDS.toSeconds(currentPositionMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPositionMs)) );
                txtStartTime.setText(startTime);
                seekBar.setProgress(currentPositionMs);

                if (mediaPlayer.isPlaying()) {
                    progressHandler.postDelayed(this, 100);
                }
                else {
                    seekBarMaxInitialized=0;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fabPlayPause:
                togglePlayPause();
                break;
            case R.id.audio_player_repeat_image:
                // The repeat button toggles: when repeat is on, it switches it off; when off, it
                // opens the dialog, since every dialog choice switches repeat on.
                if(AppController.getInstance().getUtils().getBooleanPref(this,"is_repeat_active")) {
                    applyRepeatState(false);
                }
                else{
                    showAutoStopDialog();
                }
                break;
            case R.id.fabRingtone:
                AppController.getInstance().getUtils().setRingtone(this,payload.getTitle(),payload.getSoundUrl(),payload.getThumbnailUrl());
                break;
            case R.id.fabShare:
                AppController.getInstance().getAppHelper().shareMedia(this,payload.getTitle(),payload.getThumbnailUrl());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_player);

        ButterKnife.bind(this);
        setupToolbar(toolbar);

        // Repeat always starts off for each new screen, whatever its last saved value was.
        AppController.getInstance().getUtils().savePref(this,"is_repeat_active",String.valueOf(false));
        initPlayer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.optionmenu_ringtone_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending auto-stop so it cannot touch the preference or the views after the
        // activity is gone.
        autoStopHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            seekBarMaxInitialized=0;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenTitle() {
        return payload!=null && payload.getTitle()!=null?payload.getTitle():"Media Player";
    }

    @Override
    public int getAdContainerId() {
        return R.id.LinearLayout_adViewContainer;
    }
}
