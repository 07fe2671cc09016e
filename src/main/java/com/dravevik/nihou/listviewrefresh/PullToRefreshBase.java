package com.dravevik.nihou.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dravevik.nihou.lib.ScreenUtils;

/**
 * Holds a refreshable view. A pull down from its top shows the header; let go past the threshold,
 * it refreshes until onRefreshComplete, else the header goes back to rest.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    static final int STATE_RESET = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    /**
     * The finger moves twice as far as the header grows.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private OnRefreshListener<T> onRefreshListener;
    private int state = STATE_RESET;
    private boolean pulling = false;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view shows its top, so a pull down may start.
     */
    protected abstract boolean isReadyForPull();

    /**
     * Shows the header at height (px) in state.
     */
    protected abstract void updateHeader(int height, int state);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * The pull distance, in px, that refreshes on release.
     */
    protected int getThreshold() {
        return ScreenUtils.dpToPx(60);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (state != STATE_REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pulling = isReadyForPull();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pulling) {
                        int height = (int) Math.max(0, (ev.getY() - downY) / FRICTION);
                        setState(height >= getThreshold() ? STATE_RELEASE : STATE_PULL, height);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pulling = false;
                    if (state == STATE_RELEASE) {
                        setState(STATE_REFRESHING, getThreshold());
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else {
                        setState(STATE_RESET, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ends a refresh: the header goes back to rest.
     */
    public void onRefreshComplete() {
        setState(STATE_RESET, 0);
    }

    private void setState(int newState, int height) {
        state = newState;
        updateHeader(height, newState);
    }
}
