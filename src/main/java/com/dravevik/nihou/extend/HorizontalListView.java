/*
 * Lays out adapter items side by side, scrolled horizontally by a Scroller, and snaps that scroll
 * to fixed-width pages. Every change of scroll position ends in requestLayout. onLayout then reads
 * the scroller, clamps the position to 0..maxScrollX, recycles children that left the view, adds
 * children for newly uncovered space on both sides and positions them, posting a further pass
 * while the animation runs. Touches reach onTouch through dispatchTouchEvent and this view's own
 * OnTouchListener. onTouch turns a drag into nextPage, previousPage or scrollToCurrentPage, and a
 * tap near the sides into a page turn of the current page's DetailScrollView. resetPending is
 * consumed by onLayout, which rebuilds the children while keeping the scroll position.
 */
package com.dravevik.nihou.extend;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.dravevik.nihou.activity.TrackDetailAdapter;
import com.dravevik.nihou.lib.DetailScrollView;
import com.dravevik.nihou.lib.ScreenUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表控件
 */
public class HorizontalListView extends AdapterView<ListAdapter> implements View.OnTouchListener {

    /**
     * 列表数据源
     */
    protected ListAdapter adapter;
    /**
     * 上次布局时的滚动位置
     */
    protected int previousScrollX;
    /**
     * 当前滚动位置
     */
    protected int currentScrollX;

    /**
     * 滚动器
     */
    protected Scroller scroller;
    /**
     * 手势调用对象
     */
    private GestureDetector gestureDetector;
    /**
     * 选中项事件监听器
     */
    AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * 单击事件监听器
     */
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * 长按事件监听器
     */
    AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * 明细滚动容器
     */
    private DetailScrollView detailScrollView;

    /**
     * 是否启用
     */
    public boolean enabled = true;

    /**
     * 当前显示首位索引
     */
    int firstVisiblePosition = -1;

    /**
     * 下一个item索引
     */
    private int rightIndex = 0;
    /**
     * 最大滚动距离
     */
    private int maxScrollX = Integer.MAX_VALUE;
    /**
     * 显示区域左侧对齐距离
     */
    private int leftEdgeX = 0;
    /**
     * 缓存空间
     */
    private Queue<View> recycledViews = new LinkedList<>();
    /**
     * 等待重置
     */
    boolean resetPending = false;

    /**
     * 页码，默认1页
     */
    private int page = 1;
    /**
     * 最大页码
     */
    private int maxPage = 0;

    /**
     *  单页宽度dp
     */
    private float itemWidth = 0;
    /**
     * 翻页所需的拖动距离阈值（像素）
     */
    private float centerOffset = 0;
    /**
     * 触屏事件
     */
    private float downX = 0;
    /**
     * X of the previous event, so each MOVE can measure its own step.
     */
    private float lastX = 0;
    /**
     * Step of the latest MOVE in pixels. Its sign is the direction of the final motion, and 0
     * means no movement since ACTION_DOWN.
     */
    private float deltaX = 0;

    /**
     * 页码改变回调
     */
    private OnPositionChangedListener callback = null;

    private boolean scrollStarted = false;
    /**
     * 按下时的触摸区域，1上方 2左侧 3右侧
     */
    private int touchZone = 0;

    /**
     * 数据源监听器
     */
    private DataSetObserver dataSetObserver = new HorizontalListDataObserver(this);

    /**
     * 手势事件监听器
     */
    private GestureDetector.OnGestureListener gestureListener = new HorizontalListGestureListener(this);

    /**
     * 自己本身
     */
    private HorizontalListView self = this;

    /**
     * 建构方法
     *
     * @param context
     * @param attrs
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        // reset() creates the scroller and gesture detector and installs this view as its own
        // touch listener. gestureListener is already set, because field initializers run before
        // the constructor body.
        super(context, attrs);
        reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重置所有变量
     */
    private synchronized void reset() {
        // -1 means no item lies left of the shown children, and rightIndex 0 is the next item to
        // add on the right, so the next layout fills from item 0. maxScrollX stays unbounded until
        // fillRight adds the last item, and a new Scroller drops any running animation.
        this.firstVisiblePosition = -1;
        this.rightIndex = 0;
        this.leftEdgeX = 0;
        this.previousScrollX = 0;
        this.currentScrollX = 0;
        this.maxScrollX = Integer.MAX_VALUE;
        this.scroller = new Scroller(getContext());
        this.gestureDetector = new GestureDetector(getContext(), gestureListener);
        this.setOnTouchListener(this);
    }

    /**
     * 选中项监听器
     *
     * @param itemSelectedListener
     */
    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        // These overrides skip super, so the listeners are held only in this class's fields.
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * 事件监听器
     *
     * @param itemClickListener
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 长按事件监听
     *
     * @param itemLoneClickListener
     */
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener itemLoneClickListener) {
        this.itemLongClickListener = itemLoneClickListener;
    }

    /**
     * 分发触摸事件，同时交给手势识别处理
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | makes both calls run on every event. super delivers the event to
        // onTouch through the OnTouchListener set in reset, and the result is true if either side
        // handled it.
        return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
    }

    /**
     * 界面滑动事件
     *
     * @param view
     * @param motionEvent
     * @return
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downX anchors the total drag and lastX the per-move step. deltaX is cleared so
                // that a release with no move turns no page.
                this.downX = x;
                this.lastX = x;
                this.deltaX = 0;
                // A touch outside every zone turns nothing.
                touchZone = 0;
                //上方区域
                if (y < ScreenUtils.dpToPx(252)) {
                    touchZone = 1;
                }
                //左右两侧区域记为翻页
                detailScrollView = ((TrackDetailAdapter) getAdapter()).getScrollViews().get("" + (page - 1));
                // The detailScrollView just fetched comes from the adapter's map under key page -
                // 1, so page 1 uses "0". The adapter must be a TrackDetailAdapter holding that
                // entry whenever a touch lands in this band. Between 100dp and 153dp high, x below
                // 38dp on a detail page above 1 gives zone 2, and x beyond 304dp with detail pages
                // left gives zone 3. These replace zone 1, since the band lies inside the top
                // 252dp.
                if (y > ScreenUtils.dpToPx(100) && y < ScreenUtils.dpToPx(153)) {
                    if (x < ScreenUtils.dpToPx(38) && detailScrollView.getPage() > 1) {
                        touchZone = 2;
                    } else if (x > ScreenUtils.dpToPx(304) && detailScrollView.getMaxPage() > detailScrollView.getPage()) {
                        touchZone = 3;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A synthetic ACTION_CANCEL at (0,0) goes through dispatchTouchEvent back into
                // onTouch, and the gesture detector sees it too. There, a tap that never moved,
                // with touchZone still 2 or 3, turns the detail page. This runs before the page
                // logic below, which reads the UP event's own x.
                self.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                // s is the total drag since ACTION_DOWN; a negative value means the finger moved
                // left.
                float s = x - downX;
                if (deltaX != 0) {
                    // A last step under 5px in either direction means the finger slowed before
                    // release, so the total drag is compared with centerOffset. With centerOffset
                    // 360, s = -400 turns to the next page, and s = -200 returns to the current
                    // one.
                    if (Math.abs(deltaX) < 5) {
                        //末次移动小于5，为拖动
                        if (s < 0 && s < -centerOffset) {
                            //左拖动超过阈值，翻下页
                            nextPage();
                        } else if (s > 0 && s > centerOffset) {
                            //右拖动超过阈值，翻上页
                            previousPage();
                        } else {
                            //恢复原页
                            scrollToCurrentPage();
                        }
                    } else if ((x - downX > 0 && deltaX < 0) || (x - downX < 0 && deltaX > 0)) {
                        //滑回原页
                        scrollToCurrentPage();
                    } else {
                        //快速滑动，按方向翻页
                        if (deltaX < 0) {
                            // Here the final step was fast and not against the total drag (that
                            // case was sent back to the current page above). Its sign alone picks
                            // the direction, so a leftward flick goes forward whatever the total
                            // distance.
                            nextPage();
                        } else {
                            previousPage();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Clearing touchZone on any move keeps a drag from also turning the detail page on
                // the cancel sent at ACTION_UP.
                deltaX = x - lastX;
                lastX = x;
                touchZone = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Reached from the cancel dispatched at ACTION_UP and from any cancel the parent
                // sends. touchZone still holds what ACTION_DOWN set unless a move cleared it.
                if (touchZone == 1) {
                    //上方区域不翻明细页
                } else if (touchZone == 2) {
                    detailScrollView.previousPage();
                } else if (touchZone == 3) {
                    detailScrollView.nextPage();
                }
                break;
        }
        // Returning false leaves the event unconsumed by the listener, so the view's own touch
        // handling still runs.
        return false;
    }

    /**
     * 翻下页
     */
    public void nextPage() {
        // setItemWidth and setMaxPage must be called first, since both values default to 0. The
        // target is (page - 1) item widths minus 9dp, converted by ScreenUtils.dpToPx; itemWidth
        // 300 on page 3 gives 591dp. After the increment, page is at least 2, so the formula never
        // goes negative here.
        if (itemWidth != 0 && page < maxPage) {
            page++;
            self.smoothScrollTo(ScreenUtils.dpToPx(itemWidth * (page - 1) - 9));
            if (callback != null) {
                callback.onPositionChanged(this.page);
            }
        }
    }

    /**
     * 翻上页
     */
    public void previousPage() {
        if (itemWidth != 0 && page > 1) {
            page--;
            int toX = 0;
            // Page 1 goes to 0 instead, since the formula would give -9dp there.
            if (page != 1) {
                toX = ScreenUtils.dpToPx(itemWidth * (page - 1) - 9);
            }
            self.smoothScrollTo(toX);
            if (callback != null) {
                callback.onPositionChanged(this.page);
            }
        }
    }

    /**
     * 恢复当前页
     */
    public void scrollToCurrentPage() {
        // Scrolls back to the current page's start and still reports the page, so the callback can
        // fire with an unchanged page.
        if (itemWidth != 0) {
            int toX = 0;
            if (page != 1) {
                toX = ScreenUtils.dpToPx(itemWidth * (page - 1) - 9);
            }
            self.smoothScrollTo(toX);
            if (callback != null) {
                callback.onPositionChanged(this.page);
            }
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        // Only stores the number; nothing scrolls until a paging method runs.
        this.page = page;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
        float itemWidthPx = ScreenUtils.dpToPx(itemWidth);
        // centerOffset is half an item minus half of the screen space the item leaves free, both
        // in pixels. A 1080px screen with a 900px item gives 450 - 90 = 360, the drag needed to
        // turn a page.
        this.centerOffset = itemWidthPx / 2.0F - (ScreenUtils.screenWidthPx - itemWidthPx) / 2.0F;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public void setCallback(OnPositionChangedListener callback) {
        this.callback = callback;
    }

    /**
     * 取数据源
     *
     * @return
     */
    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * 取选中项容器，永为null，无意义
     *
     * @return
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * 设置数据源，并注册监听器
     *
     * @param adapter
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops it from notifying this view after the switch.
        // The new adapter must not be null, because it is registered right away.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(this.dataSetObserver);
        this.refresh();
    }

    /**
     * 重置并刷新布局
     */
    final synchronized void refresh() {
        // removeAllViewsInLayout drops the children without requesting layout itself, and the
        // dropped views are not put in recycledViews. The explicit requestLayout then refills from
        // item 0.
        this.reset();
        this.removeAllViewsInLayout();
        this.requestLayout();
    }

    /**
     * 不支持选中
     *
     * @param i
     */
    @Override
    public void setSelection(int i) {

    }

    /**
     * 添加布局并测量
     *
     * @param child
     * @param viewPos
     */
    private void addAndMeasureChild(final View child, final int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();

        // Children without their own params fill this view.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }

        // addViewInLayout with preventRequestLayout true adds the child without requesting another
        // layout, since this runs inside onLayout. A position of -1 appends on the right, and 0
        // inserts on the left.
        addViewInLayout(child, viewPos, params, true);
        // AT_MOST lets each child pick a size no larger than this view.
        child.measure(View.MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(this.getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * 布局事件，按滚动位置回收、填充并摆放子视图
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (this.adapter == null) {
            return;
        }

        if (this.resetPending) {
            // After reset, previousScrollX is 0 and currentScrollX is the saved position. So dx
            // below equals minus that position, and the rebuilt children start that far left: a
            // saved 600 places item 0 at -600.
            int prevScroll = this.previousScrollX;
            // 初始化状态变量
            this.reset();
            // 清除容器
            this.removeAllViewsInLayout();
            // 接收预设的滚动距离
            this.currentScrollX = prevScroll;
            this.resetPending = false;
        }

        // 滚动中则取当前滚动位置
        if (this.scroller.computeScrollOffset()) {
            this.currentScrollX = this.scroller.getCurrX();
        }

        // 判断滚动条超出范围
        if (this.currentScrollX <= 0) {
            this.currentScrollX = 0;
            this.scroller.forceFinished(true);
        }
        if (this.currentScrollX >= this.maxScrollX) {
            this.currentScrollX = this.maxScrollX;
            this.scroller.forceFinished(true);
        }

        // dx is how far children move in this pass: going from 100 to 160 gives -60, shifting them
        // 60px left. Children still sit where the last pass left them, so every step below adds dx
        // to their edges. Removing first frees views for fillViews to reuse, and filling before
        // layoutChildren lets new children be placed in the same pass.
        int dx = this.previousScrollX - this.currentScrollX;

        // 移除超出范围的视图
        this.removeOffscreenViews(dx);

        // 填充屏幕区域
        this.fillViews(dx);

        // 调整布局位置
        this.layoutChildren(dx);

        // Saved so that the next pass measures its shift from here.
        this.previousScrollX = this.currentScrollX;

        if (!this.scroller.isFinished()) {
            // While the scroller runs, a HorizontalListRelayoutRunnable is posted for a later
            // pass, which reads the next scroll position.
            this.post(new HorizontalListRelayoutRunnable(this));
        }
    }

    /**
     * 填充屏幕区域
     *
     * @param dx
     */
    private void fillViews(int dx) {
        View rightChild = this.getChildAt(this.getChildCount() - 1);
        // Filling starts from the outer edges of existing children, past the last one's right
        // padding, or from 0 when there are none.
        this.fillRight((rightChild != null ? rightChild.getRight() + rightChild.getPaddingRight() : 0), dx);

        // Left filling starts at the first child's left edge, or at 0 when there are no children.
        View leftChild = this.getChildAt(0);
        this.fillLeft((leftChild != null ? leftChild.getLeft() : 0), dx);
    }

    /**
     * 填充右边
     *
     * @param rightEdge
     * @param dx
     */
    private void fillRight(final int rightEdge, final int dx) {
        int edge = rightEdge;
        // Items are added while the next slot, after the shift, still starts inside the view and
        // items remain. A queued view from recycledViews is reused if there is one; otherwise the
        // adapter gets null.
        while (edge + dx < this.getWidth() && this.rightIndex < this.adapter.getCount()) {
            View child = this.adapter.getView(this.rightIndex, this.recycledViews.poll(), this);
            this.addAndMeasureChild(child, -1);
            edge += child.getMeasuredWidth() + child.getPaddingRight();

            // Once the last item is added, maxScrollX becomes previousScrollX plus how far the
            // content overflows the right edge. Width 1080, edge 2400 and previousScrollX 0 give
            // 1320, and content narrower than the view is clamped to 0.
            if (this.rightIndex == this.adapter.getCount() - 1) {
                this.maxScrollX = this.previousScrollX + (edge - this.getWidth());
            }
            if (this.maxScrollX < 0) {
                this.maxScrollX = 0;
            }
            this.rightIndex++;
        }

    }

    /**
     * 填充左边
     *
     * @param leftEdge
     * @param dx
     */
    private void fillLeft(final int leftEdge, final int dx) {
        int edge = leftEdge;
        // firstVisiblePosition is the item just left of the first child, or -1 when none remains.
        // Each added item goes in front and pulls leftEdgeX back by its width plus right padding,
        // so layoutChildren starts that much further left.
        while (edge + dx > 0 && this.firstVisiblePosition >= 0) {
            View child = this.adapter.getView(this.firstVisiblePosition, this.recycledViews.poll(), this);
            this.addAndMeasureChild(child, 0);
            edge -= child.getMeasuredWidth() + child.getPaddingRight();
            this.firstVisiblePosition--;
            this.leftEdgeX -= child.getMeasuredWidth() + child.getPaddingRight();
        }
    }

    /**
     * 移除屏幕之外的视图
     *
     * @param dx
     */
    private void removeOffscreenViews(int dx) {
        View child = this.getChildAt(0);
        // A child ending at or left of 0 after the shift is off the left side. It is queued for
        // reuse, leftEdgeX advances past it, and firstVisiblePosition moves onto it.
        while (child != null && child.getRight() + dx <= 0) {
            this.leftEdgeX += child.getMeasuredWidth() + child.getPaddingRight();
            this.recycledViews.offer(child);
            this.removeViewInLayout(child);
            this.firstVisiblePosition++;
            child = this.getChildAt(0);
        }

        child = this.getChildAt(this.getChildCount() - 1);
        // A child starting at or beyond the width is off the right side, so rightIndex steps back
        // and fillRight can add that item again later. leftEdgeX doesn't change, as it tracks only
        // the left edge.
        while (child != null && child.getLeft() + dx >= this.getWidth()) {
            this.recycledViews.offer(child);
            this.removeViewInLayout(child);
            this.rightIndex--;
            child = this.getChildAt(this.getChildCount() - 1);
        }

    }

    /**
     * 调整布局位置
     *
     * @param dx
     */
    private void layoutChildren(final int dx) {
        if (getChildCount() > 0) {
            // leftEdgeX is the first child's left edge in view coordinates, and adding dx applies
            // this pass's shift. Children are then placed end to end at top 0, with each child's
            // right padding acting as the gap.
            this.leftEdgeX += dx;
            int left = this.leftEdgeX;
            for (int i = 0; i < getChildCount(); i++) {
                View child = this.getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width + child.getPaddingRight();
            }
        }
    }

    /**
     * 平滑移动
     *
     * @param xPos
     */
    public synchronized void smoothScrollTo(int xPos) {
        // Animates from currentScrollX by the difference, so going from 500 to 900 is a 400px
        // scroll. requestLayout starts the onLayout passes that read the scroller.
        this.scroller.startScroll(this.currentScrollX, 0, xPos - this.currentScrollX, 0);
        this.requestLayout();
    }

    /**
     * 快速滚动距离
     *
     * @param e1
     * @param e2
     * @param velocityX
     * @param velocityY
     * @return
     */
    protected boolean flingScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated because a leftward swipe has negative velocity but moves the
            // scroll x forward. The fling is bounded to 0..maxScrollX, and the lock is released
            // before requestLayout.
            this.scroller.fling(this.currentScrollX, 0, (int) -velocityX, 0, 0, this.maxScrollX, 0, 0);
        }
        this.requestLayout();
        return true;
    }

    /**
     * 停止滚动
     *
     * @param e
     * @return
     */
    protected boolean stopScrolling(MotionEvent e) {
        // The next onLayout finds the scroller finished, keeps currentScrollX and posts no further
        // pass. Returning true reports the event as handled.
        this.scroller.forceFinished(true);
        return true;
    }
}
