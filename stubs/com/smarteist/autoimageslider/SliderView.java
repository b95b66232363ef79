// Stand-in for the image-slider library's SliderView (not served by any registry here): an
// androidx ViewPager over the adapter's slides that moves on to the next slide every scroll
// interval while auto-cycling, with indicator dots drawn in the given colours and radius.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout implements Runnable {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorAnimationType indicatorAnimation;
    private int autoCycleDirection;
    private int selectedColor;
    private int unselectedColor;
    private float radius;
    private long scrollTimeInMillis;
    private float offset;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                offset = position + positionOffset;
                invalidate();
            }
        });
        setWillNotDraw(false);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
    }

    /**
     * The argument is ignored in this stub: every value gets this one cube-in-depth transform,
     * unlike the image-slider library, which applies the transform named by the value passed.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        // Cube in depth: each page turns about its edge as it leaves or enters.
        pager.setPageTransformer(true, (page, position) -> {
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() / 2f);
            page.setRotationY(Math.max(-1, Math.min(1, position)) * 90);
        });
    }

    /** 0 moves to the right (the next slide), any other value to the left. */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
    }

    /** The radius in dp. */
    public void setIndicatorRadius(int dp) {
        radius = dp * getResources().getDisplayMetrics().density;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInMillis = seconds * 1000L;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, scrollTimeInMillis);
    }

    @Override
    public void run() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count > 0) {
            // In this stub any non-zero direction steps back one slide, since adding count - 1
            // modulo count moves from 0 to 2 to 1 for three slides; the library instead treats its
            // back-and-forth direction, 2, on its own.
            int step = autoCycleDirection == 0 ? 1 : count - 1;
            pager.setCurrentItem((pager.getCurrentItem() + step) % count);
        }
        handler.postDelayed(this, scrollTimeInMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float gap = radius * 4;
        float left = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - gap;
        for (int i = 0; i < count; i++) {
            paint.setColor(unselectedColor);
            canvas.drawCircle(left + gap * i, y, radius, paint);
        }
        float selected = indicatorAnimation == IndicatorAnimationType.SLIDE ? offset : pager.getCurrentItem();
        paint.setColor(selectedColor);
        canvas.drawCircle(left + gap * selected, y, radius, paint);
    }
}
