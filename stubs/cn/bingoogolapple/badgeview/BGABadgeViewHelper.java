// Stand-in for the BGABadgeView library's BGABadgeViewHelper: keeps a view's badge (a point or a
// text, its text size and border) and draws it at the view's top-right corner.
package cn.bingoogolapple.badgeview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

public class BGABadgeViewHelper {

    private final View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mShowBadge;
    private String mBadgeText;
    private float mTextSize;
    private float mBorderWidth;
    private int mBorderColor = Color.WHITE;

    public BGABadgeViewHelper(View view) {
        mView = view;
        mTextSize = sp(10);
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, mView.getResources().getDisplayMetrics());
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mView.getResources().getDisplayMetrics());
    }

    public void setBadgeTextSizeSp(int textSize) {
        mTextSize = sp(textSize);
        mView.invalidate();
    }

    public void setBadgeBorderWidthDp(int borderWidth) {
        mBorderWidth = dp(borderWidth);
        mView.invalidate();
    }

    public void setBadgeBorderColorInt(int borderColor) {
        mBorderColor = borderColor;
        mView.invalidate();
    }

    public void showCirclePointBadge() {
        showTextBadge(null);
    }

    public void showTextBadge(String badgeText) {
        mShowBadge = true;
        mBadgeText = badgeText;
        mView.invalidate();
    }

    /** The badge's text; null for a point badge. */
    public String getBadgeText() {
        return mBadgeText;
    }

    public boolean isShowBadge() {
        return mShowBadge;
    }

    public void drawBadge(Canvas canvas) {
        if (!mShowBadge) {
            return;
        }
        float right = mView.getWidth();
        float top = 0;
        if (mBadgeText == null || mBadgeText.isEmpty()) {
            float radius = dp(4);
            mRect.set(right - 2 * radius, top, right, top + 2 * radius);
        } else {
            mPaint.setTextSize(mTextSize);
            float padding = dp(4);
            float height = mTextSize + padding;
            float width = Math.max(height, mPaint.measureText(mBadgeText) + 2 * padding);
            mRect.set(right - width, top, right, top + height);
        }
        float radius = mRect.height() / 2;
        if (mBorderWidth > 0) {
            mPaint.setColor(mBorderColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            mRect.inset(mBorderWidth, mBorderWidth);
            radius = mRect.height() / 2;
        }
        // Here the fill is always red and the text always white, while the library lets both
        // colours be set, with red and white as its defaults.
        mPaint.setColor(Color.RED);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mBadgeText != null && !mBadgeText.isEmpty()) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mBadgeText, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }
}
