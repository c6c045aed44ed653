package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.telvalix.common.R;

/**
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (the library
 * is not served). A plain player with no media engine: it keeps its url, title, tag, position and
 * state, moves through the states the way the app expects and calls the app's
 * {@link VideoAllCallBack} with (url, title, this).
 * <ul>
 * <li>{@link #setUp} stores url and title (a new url puts the player back to normal);</li>
 * <li>{@link #startPlayLogic()} takes the shared playback from {@link GSYVideoManager} (releasing
 * the previous player), goes preparing ({@code onStartPrepared}) and, with nothing to load, at once
 * playing ({@code onPrepared}); {@link #onAutoCompletion()} is the end of playback
 * ({@code onAutoComplete});</li>
 * <li>the start button: normal → {@code onClickStartIcon} + startPlayLogic, playing → pause,
 * paused → resume; with {@link #setThumbPlay(boolean)} a click on the cover starts too;</li>
 * <li>{@link #startWindowFullscreen} puts a copy of the player (made with the subclass's
 * (Context, Boolean) constructor) over the activity; its fullscreen or back button brings the state
 * back.</li>
 * </ul>
 * Views: with {@link #getLayoutId()} 0 the player builds its own (cover, top bar with back button
 * and title, start button, fullscreen button). A subclass layout may hold them under the ids
 * {@code thumb} (ViewGroup, the cover container), {@code layout_top} (ViewGroup), {@code back}
 * (ImageView), {@code title} (TextView), {@code start} (View) and {@code fullscreen} (ImageView)
 * (declared in res/values/widget_values.xml); any it lacks is made but not shown, so the getters
 * never return null.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    /** Set up (or reset, released) and not playing. */
    public static final int CURRENT_STATE_NORMAL = 0;
    /** Starting playback. */
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    /** Playback reached the end. */
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    /** Nothing to play (no url). */
    public static final int CURRENT_STATE_ERROR = 7;

    /** The activity context the player was made with. */
    protected Context mContext;
    /** -1 until the first setUp. */
    protected int mCurrentState = -1;
    /** The url as given to setUp. */
    protected String mOriginUrl;
    /** The url playing. */
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mAutoFullWithSize;
    protected boolean mShowFullAnimation = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mThumbPlay;
    protected VideoAllCallBack mVideoAllCallBack;

    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    /** In a fullscreen copy: the player it was made from. */
    private StandardGSYVideoPlayer mFullscreenSource;
    private boolean mAddedFullscreenFlag;
    private boolean mHidActionBar;

    /** Used for the fullscreen copy: fullFlag true. */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds or inflates the views; subclasses look theirs up after calling super. */
    protected void init(Context context) {
        mContext = context;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        } else {
            buildDefaultViews(context);
        }
        mThumbImageViewLayout = findViewById(R.id.thumb);
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new FrameLayout(context);
        }
        mTopContainer = findViewById(R.id.layout_top);
        if (mTopContainer == null) {
            mTopContainer = new LinearLayout(context);
        }
        mTitleTextView = findViewById(R.id.title);
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
        }
        mBackButton = findViewById(R.id.back);
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
        }
        mStartButton = findViewById(R.id.start);
        if (mStartButton == null) {
            mStartButton = new ImageView(context);
        }
        mFullscreenButton = findViewById(R.id.fullscreen);
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
        }

        mStartButton.setOnClickListener(v -> clickStartIcon());
        mThumbImageViewLayout.setOnClickListener(v -> {
            if (mThumbPlay) {
                clickStartIcon();
            }
        });
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                backFromFull();
            } else {
                startWindowFullscreen(mContext, true, true);
            }
        });
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                backFromFull();
            }
        });
        if (mIfCurrentIsFullscreen) {
            mBackButton.setVisibility(VISIBLE);
        }
        updateStateViews();
    }

    private void buildDefaultViews(Context context) {
        setBackgroundColor(Color.BLACK);

        FrameLayout thumb = new FrameLayout(context);
        thumb.setId(R.id.thumb);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setId(R.id.layout_top);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));
        ImageView back = new ImageView(context);
        back.setId(R.id.back);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setScaleType(ImageView.ScaleType.CENTER);
        top.addView(back, new LinearLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setId(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(dp(8), 0, dp(8), 0);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView start = new ImageView(context);
        start.setId(R.id.start);
        start.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(start, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        ImageView fullscreen = new ImageView(context);
        fullscreen.setId(R.id.fullscreen);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreen.setScaleType(ImageView.ScaleType.CENTER);
        addView(fullscreen, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
    }

    /** The layout of a subclass; 0 = the player's own views. */
    public int getLayoutId() {
        // The library's StandardGSYVideoPlayer returns its own standard layout here; 0 makes this
        // stub build its views in code.
        return 0;
    }

    /**
     * @param url           what to play
     * @param cacheWithPlay whether the library would cache while playing (kept only)
     * @param title         shown in the title view
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean sameAndActive = url != null && url.equals(mOriginUrl) && isInPlayingState();
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        if (!sameAndActive) {
            releasePlayback();
            setState(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        GSYVideoManager.setCurrentPlayer(this);
        setState(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        // No engine to wait for: the source counts as prepared at once.
        onPrepared();
    }

    /** The source is prepared: playing. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        setState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    /** Playback reached the end: the player gives up the playback and tells the callback. */
    public void onAutoCompletion() {
        releasePlayback();
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.setCurrentPlayer(this);
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** Back to normal, keeping the url. */
    public void onVideoReset() {
        releasePlayback();
        setState(CURRENT_STATE_NORMAL);
    }

    /** Gives up the playback and goes back to normal (the cover shows again). */
    public void release() {
        releasePlayback();
        setState(CURRENT_STATE_NORMAL);
    }

    private void releasePlayback() {
        if (GSYVideoManager.getCurrentPlayer() == this) {
            GSYVideoManager.setCurrentPlayer(null);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    private boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    protected void setState(int state) {
        mCurrentState = state;
        updateStateViews();
    }

    /** Cover while not playing; start button shows play or pause. */
    protected void updateStateViews() {
        mThumbImageViewLayout.setVisibility(isInPlayingState() ? INVISIBLE : VISIBLE);
        mStartButton.setVisibility(mCurrentState == CURRENT_STATE_PREPAREING ? INVISIBLE : VISIBLE);
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            startPlayLogic();
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * Kept and copied only. No audio focus is taken here, while the library releases playback on
     * focus loss when this is set.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    /**
     * Kept only. The library uses it to pick the fullscreen orientation from the video size.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /**
     * Kept only. Fullscreen appears at once here, without the library's animation.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** Whether touch gestures (seek, volume, brightness) would be on; kept only. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Whether a click on the cover starts playback. */
    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    /** Puts the view into the cover container, replacing what was there. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Puts a fullscreen copy of this player (same class, made with its (Context, Boolean)
     * constructor, with this player's url, title, state, tag and callback) over the activity's
     * content; the copy takes the playback.
     *
     * @param actionBar whether to hide the activity's action bar meanwhile
     * @param statusBar whether to hide the status bar meanwhile
     * @return the copy, or null when the context has no activity
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            full = new StandardGSYVideoPlayer(context, true);
        }
        cloneParams(this, full);
        full.mFullscreenSource = this;
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mAddedFullscreenFlag = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.getCurrentPlayer() == this) {
            GSYVideoManager.setCurrentPlayer(full);
        }
        return full;
    }

    /** In a fullscreen copy: hands url, state and the playback back to the player it came from. */
    protected void backFromFull() {
        StandardGSYVideoPlayer source = mFullscreenSource;
        if (source == null) {
            return;
        }
        mFullscreenSource = null;
        cloneParams(this, source);
        Activity activity = findActivity(mContext);
        if (activity != null) {
            if (mAddedFullscreenFlag) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHidActionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (GSYVideoManager.getCurrentPlayer() == this) {
            GSYVideoManager.setCurrentPlayer(source);
        }
    }

    /** Copies what a player plays and how, from one player to another. */
    protected void cloneParams(StandardGSYVideoPlayer from, StandardGSYVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mCache = from.mCache;
        to.mTitle = from.mTitle;
        to.mTitleTextView.setText(from.mTitle);
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mThumbPlay = from.mThumbPlay;
        to.setTag(from.getTag());
        to.setState(from.mCurrentState);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
