/*
 * Builds a home-screen tile from an attribute map and keeps its middle and footer captions
 * refreshed on a timer. The constructor inflates the layout, registers the tile as click handler
 * on each child view, and applies links, icon, background and caption styling through inherited
 * helpers. As its last step it starts the timer. Each tick asks dataListener for text at the
 * current index, bumps the index and posts a message; the Handler then passes that text, the
 * placeholder "{dynamic_text}" and the API caption labels to displayDynamicTextsInTile.
 * dynamicText, totalIterations and the caption labels are the state shared between the timer task
 * and the Handler.
 */
package com.syterel.com.android.migym.view.tiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.migym.memberme.R;

import java.text.ParseException;
import java.util.Map;
import java.util.TimerTask;

public class ContentTile extends AbstractTile {

    /**
     * Latest text from dataListener, written by the timer task and read by the Handler; it keeps
     * its old value when a lookup throws.
     */
    private String dynamicText;
    private Handler viewHandler;
    protected TimerTask updatePromosTask;

    // Used to hold caption label from the API
    private String bottomCaptionLabelFromAPI;
    private String middleCaptionLabelFromAPI;
    private TileType tileTypeCode;

    private boolean isDynamicMiddleCaptionEnabled;
    private boolean isDynamicFooterCaptionEnabled;

    private int TIMER_PERIOD = 4000;
    /**
     * Index passed to primaryStringForTile; it starts at 0 and grows by one per tick, so the first
     * tick asks for 0 and the next for 1.
     */
    private int totalIterations;

    private final TextView topCaptionTextView;
    private final TextView middleCaptionTextView;
    private final TextView bottomCaptionTextView;
    private final ConstraintLayout captionsLayout;
    private ImageView iconImageView;
    private final RelativeLayout mainLayout;
    private final ProgressBar progressBar;
    private final ImageView backgroundImageView;

    public ContentTile(Context context, Map<String, String> attributes) {
        super(context, R.layout.tile_migym_content);
        bottomCaptionLabelFromAPI = "";
        middleCaptionLabelFromAPI = "";
        totalIterations = 0;

        tileTypeCode = getCurrentTileType(context, attributes);

        topCaptionTextView = findViewById(R.id.content_tile_top_caption);
        setClickListener(topCaptionTextView, this);

        middleCaptionTextView = findViewById(R.id.content_tile_middle_caption);
        setClickListener(middleCaptionTextView, this);

        bottomCaptionTextView = findViewById(R.id.content_tile_bottom_caption);
        setClickListener(bottomCaptionTextView, this);

        captionsLayout = findViewById(R.id.captions_layout);

        iconImageView = findViewById(R.id.content_tile_icon);
        setClickListener(iconImageView, this);

        mainLayout = findViewById(R.id.content_tile_main_layout);
        setClickListener(mainLayout, this);

        progressBar = ProgressBarController.generateCustomProgressBar(findViewById(R.id.progress_bar_trial_pass));

        backgroundImageView = findViewById(R.id.content_tile_backgroundImage);
        setClickListener(backgroundImageView, this);

        // These flags and labels must be set before setupMiddleAndFooterDynamicText starts the
        // timer, since the Handler reads them on every tick.
        this.middleCaptionTextView.setVisibility(getMiddleCaptionTextVisibility(attributes));
        this.isDynamicMiddleCaptionEnabled = isDynamicMiddleCaptionEnabled(attributes);
        this.middleCaptionLabelFromAPI = getMiddleCaptionText(attributes);
        this.isDynamicFooterCaptionEnabled = isDynamicFooterCaptionEnabled(attributes);
        this.bottomCaptionLabelFromAPI = getFooterCaptionText(attributes);

        setWebLinkTargetURL(attributes);
        setSocialShareText(attributes);
        setSelfAccountURL(attributes);
        setPageIDs(attributes);
        setDeepLinkTargetURL(attributes);
        setAndroidPackageName(attributes);
        setupTileIconViewPosition(iconImageView, attributes);
        setupTileIconViewImage(iconImageView, attributes, context, tileTypeCode);
        setupTileBackgroundImage(context, attributes, backgroundImageView, iconImageView, progressBar);
        setTileBackgroundColor(mainLayout, attributes, context);
        setTopCaptionProperties(topCaptionTextView, null, captionsLayout, attributes, context);
        setMiddleCaptionProperties(middleCaptionTextView, null, captionsLayout, attributes, context);
        setBottomCaptionProperties(bottomCaptionTextView, captionsLayout, attributes, context);
        setupTopCaptionDynamicText(context, tileTypeCode, isDynamicTopCaptionEnabled(attributes), topCaptionTextView);

        // Runs last so the first tick finds every view and caption label already in place.
        setupMiddleAndFooterDynamicText();
    }

    @SuppressLint("HandlerLeak")
    private void setupMiddleAndFooterDynamicText() {
        // Built with no Looper argument, so it binds to the Looper of the thread running the
        // constructor, and handleMessage runs there rather than on the timer task's thread.
        viewHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                displayDynamicTextsInTile(tileTypeCode, dynamicText, "{dynamic_text}", isDynamicMiddleCaptionEnabled,
                isDynamicFooterCaptionEnabled, middleCaptionTextView, bottomCaptionTextView, middleCaptionLabelFromAPI,
                        bottomCaptionLabelFromAPI);
            }
        };
        this.startTimer();
    }

    /**
     * Creates a new TimerTask
     */
    private void createNewTask() {
        updatePromosTask = new TimerTask() {
            @Override
            public void run() {
                // Get dynamic text
                try {
                    // If the lookup throws ParseException, the stack trace is printed and
                    // dynamicText keeps its previous value. The counter and the message below
                    // still run, so the Handler redraws with the old text.
                    dynamicText = dataListener.primaryStringForTile(getType(), totalIterations);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Increase Counter
                totalIterations++;

                // Send message to handler
                viewHandler.obtainMessage(1).sendToTarget();
            }
        };
    }

    /**
     * A fresh task is made on every call because a java.util.TimerTask instance cannot be
     * scheduled more than once; the assignment replaces the previous task object held in
     * updatePromosTask.
     */
    @Override
    public void startTimer() {
        // create another task
        this.createNewTask();

        // Schedule it to run
        this.setUpdateTimer(updatePromosTask, TIMER_PERIOD);
    }

    @Override
    public TileType getType() {
        return this.tileTypeCode;
    }

}
