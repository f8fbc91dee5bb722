// Stand-in for the zcx helper library's pager.Guide: a ViewPager of guide pages, one per layout,
// that reports the end when the user swipes past the last page or taps it.
package com.zcx.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Guide extends ViewPager {
    private final List<View> pages = new ArrayList<>();
    private OnEndListener onEndListener;
    private boolean dragging;
    private boolean moved;
    private boolean ended;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new GuideAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position < pages.size() - 1) {
                    moved = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                moved = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    dragging = true;
                    moved = false;
                } else if (state == SCROLL_STATE_IDLE) {
                    // A drag on the last page that went nowhere was a swipe past the end.
                    if (dragging && !moved && getCurrentItem() == pages.size() - 1) {
                        end();
                    }
                    dragging = false;
                }
            }
        });
    }

    /**
     * Adds one page per layout, in order. A tap on the last page ends the guide.
     */
    public void addLayoutId(int... layoutIds) {
        if (layoutIds.length == 0) {
            return;
        }
        if (!pages.isEmpty()) {
            pages.get(pages.size() - 1).setOnClickListener(null);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int id : layoutIds) {
            pages.add(inflater.inflate(id, this, false));
        }
        pages.get(pages.size() - 1).setOnClickListener(v -> end());
        getAdapter().notifyDataSetChanged();
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    private void end() {
        if (!ended && onEndListener != null) {
            ended = true;
            onEndListener.onEnd();
        }
    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnEndListener {
        void onEnd();
    }
}
