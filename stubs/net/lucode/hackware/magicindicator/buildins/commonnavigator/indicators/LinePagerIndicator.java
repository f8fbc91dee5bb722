// Stand-in for the MagicIndicator library's LinePagerIndicator: a rounded line drawn at the bottom
// under the selected title, as wide as the title or (MODE_EXACTLY) of a fixed width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The library also defines MODE_WRAP_CONTENT, with value 1, which this stub lacks.
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Integer> mColors = Arrays.asList(Color.BLACK);
    private int mMode = MODE_MATCH_EDGE;
    private float mRoundRadius;
    private float mLineHeight;
    private float mLineWidth;
    private int mTitleLeft;
    private int mTitleRight;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    @Override
    public void onTitleBoundsChanged(int left, int right) {
        mTitleLeft = left;
        mTitleRight = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleRight <= mTitleLeft || mColors.isEmpty()) {
            return;
        }
        float left = mTitleLeft;
        float right = mTitleRight;
        if (mMode == MODE_EXACTLY) {
            float center = (mTitleLeft + mTitleRight) / 2f;
            left = center - mLineWidth / 2;
            right = center + mLineWidth / 2;
        }
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // The library picks from the colour list by page and blends between colours while
        // scrolling; this stub always draws with the first colour.
        mPaint.setColor(mColors.get(0));
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
