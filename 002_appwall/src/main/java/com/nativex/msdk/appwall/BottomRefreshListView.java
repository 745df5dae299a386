/*
 * Extends a ListView to detect when the user stops scrolling at the end of the list, then show a
 * footer and ask a listener to load more. Each constructor installs the same scroll listener. When
 * scrolling goes idle with the last position in view, more than six items and the footer hidden,
 * the listener shows the footer and calls onBottomReached. The footer stays visible until
 * finishLoading hides it, and while it is visible no further callbacks fire. setBottomView must
 * therefore run before scrolling, and finishLoading after each load ends.
 */
package com.nativex.msdk.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomRefreshListView extends ListView {
    /**
     * Footer set by setBottomView; its visibility doubles as the loading flag, where VISIBLE means
     * a bottom load is pending.
     */
    private View bottomView;
    private OnScrollBottomListener onScrollBottomListener;

    public interface OnScrollBottomListener {
        void onBottomReached();
    }

    public BottomRefreshListView(Context context) {
        super(context);
        // A ListView holds one scroll listener, so a later setOnScrollListener call by a caller
        // replaces this one and ends bottom detection.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleIndex;
            @Override
            public void onScrollStateChanged(AbsListView view,int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    // Checking only on idle runs the test once when a scroll gesture or fling
                    // ends, not on every scroll frame.
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        int firstIndex = view.getFirstVisiblePosition();

                        // getCount includes the footer added by setBottomView, so 10 rows plus the
                        // footer give a count of 11, and the test passes when position 10 is the
                        // last one visible.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            // A list of six items or fewer never triggers. The visibility check
                            // keeps a second idle scroll from firing again before finishLoading
                            // hides the footer.
                            if(view.getCount()>6 && bottomView != null && View.VISIBLE != bottomView.getVisibility()){
                                if(bottomView != null) {
                                    bottomView.setVisibility(View.VISIBLE);
                                }

                                if(onScrollBottomListener != null) {
                                    onScrollBottomListener.onBottomReached();
                                }
                            }
                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // For example, first item 3 with 5 visible stores 3 + 5 - 1 - 1 = 6, one less than
                // the last visible position 7.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1 - 1;
            }
        });
    }

    /**
     * Used when the list is inflated from XML; installs the same bottom-detecting listener as the
     * other constructors.
     */
    public BottomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleIndex;
            @Override
            public void onScrollStateChanged(AbsListView view,int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        int firstIndex = view.getFirstVisiblePosition();

                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            if(view.getCount()>6 && bottomView != null && View.VISIBLE != bottomView.getVisibility()){
                                if(bottomView != null) {
                                    bottomView.setVisibility(View.VISIBLE);
                                }

                                if(onScrollBottomListener != null) {
                                    onScrollBottomListener.onBottomReached();
                                }
                            }
                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1 - 1;
            }
        });
    }

    /**
     * Same listener again, for inflation with a default style attribute.
     */
    public BottomRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleIndex;
            @Override
            public void onScrollStateChanged(AbsListView view,int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        int firstIndex = view.getFirstVisiblePosition();

                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            if(view.getCount()>6 && bottomView != null && View.VISIBLE != bottomView.getVisibility()){
                                if(bottomView != null) {
                                    bottomView.setVisibility(View.VISIBLE);
                                }

                                if(onScrollBottomListener != null) {
                                    onScrollBottomListener.onBottomReached();
                                }
                            }
                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1 - 1;
            }
        });
    }


    /**
     * Hiding the footer re-arms the bottom trigger. setBottomView must have been called first,
     * since bottomView is dereferenced here.
     */
    public void finishLoading() {
        bottomView.setVisibility(View.GONE);
    }

    public View getBottomView() {
        return bottomView;
    }

    /**
     * Adds the view as a list footer and starts it hidden. On older Android versions footers must
     * be added before setAdapter. Each call adds another footer while the field tracks only the
     * newest one.
     */
    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;

        addFooterView(bottomView);
        bottomView.setVisibility(View.GONE);
    }

    public OnScrollBottomListener getOnScroolBottomListener() {
        return onScrollBottomListener;
    }

    /**
     * May be null: the footer is still shown at the bottom, but no load is requested.
     */
    public void setOnScroolBottomListener(OnScrollBottomListener onScrollBottomListener) {
        this.onScrollBottomListener = onScrollBottomListener;
    }

}
