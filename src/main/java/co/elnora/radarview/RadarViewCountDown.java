/*
 * Shows a radar of three animated circles around a number, taking the circle drawables and the
 * starting number from styled attributes. Each constructor runs readAttributes, which sets
 * countFrom and the drawables before calling initViews, so the text first shows that number.
 * Callers then change the number through setCount; nothing here counts down on its own. Attaching
 * to a window slides the view up and fades it in after a short delay.
 */
package co.elnora.radarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.elnora.res.ResourceIds;
import android.widget.TextView;

public class RadarViewCountDown extends RelativeLayout {
    Drawable firstCircle;
    Drawable secondCircle;
    Drawable thirdCircle;
    /**
     * The initializer runs before the constructor body, so this 0 is always replaced by
     * readAttributes, which defaults to 15.
     */
    int countFrom = 0;

    public RadarViewCountDown(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public RadarViewCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public RadarViewCountDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Looks the text view up on each call. This works from construction on, because initViews
     * inflates in the constructor. Any int is shown as is, e.g. -3 shows "-3".
     */
    public void setCount(int count) {
        TextView secondsText = (TextView) findViewById(ResourceIds.ViewIds.counter);
        secondsText.setText(String.valueOf(count));
    }

    protected void initViews(Context context) {
        inflate(context, ResourceIds.LayoutIds.radar_count_down, this);

        TextView secondsText = (TextView) findViewById(ResourceIds.ViewIds.counter);
        // Without a radarCountFrom attribute this shows "15".
        secondsText.setText(String.valueOf(countFrom));

        ImageView firstCircleView = (ImageView) findViewById(ResourceIds.ViewIds.firstCircle);
        firstCircleView.setImageDrawable(firstCircle);

        ImageView secondCircleView = (ImageView) findViewById(ResourceIds.ViewIds.secondCircle);
        secondCircleView.setImageDrawable(secondCircle);
        // The rotation is fixed before the circle's animation is attached, so the animation plays
        // on top of a half-turned image.
        secondCircleView.setRotation(180);

        ImageView thirdCircleView = (ImageView) findViewById(ResourceIds.ViewIds.thirdCircle);
        thirdCircleView.setImageDrawable(thirdCircle);


        // ANIMATIONS
        Animation firstCircleAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.first_circle);
        firstCircleAnimation.setInterpolator(context, android.R.anim.linear_interpolator);
        firstCircleView.startAnimation(firstCircleAnimation);

        Animation secondCircleAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.second_circle);
        secondCircleView.setAnimation(secondCircleAnimation);

        Animation thridCircleAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.third_circle);
        // The third circle's animation waits 200 ms, overriding any offset its resource sets.
        thridCircleAnimation.setStartOffset(200);
        thirdCircleView.setAnimation(thridCircleAnimation);
    }

    protected void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values given in the attributes win over the default style, then the theme; the 0 means
        // there is no fallback style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.RadarViewCountDown, defStyleAttr, 0);
        try {
            countFrom = typedArray.getInt(ResourceIds.StyleableIds.RadarViewCountDown_radarCountFrom, 15);
            firstCircle = typedArray.getDrawable(ResourceIds.StyleableIds.RadarViewCountDown_radarCounterFirstCircle);
            secondCircle = typedArray.getDrawable(ResourceIds.StyleableIds.RadarViewCountDown_radarCounterSecondCircle);
            thirdCircle = typedArray.getDrawable(ResourceIds.StyleableIds.RadarViewCountDown_radarCounterThirdCircle);
            initViews(context);
        } catch (Exception e) {
            // Any failure while reading or inflating, including a missing view id, is rethrown
            // unchecked, after the finally block has recycled the array.
            throw new IllegalStateException(e);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        int[] location = new int[2];
        getLocationInWindow(location);
        // The start offset equals the view's window top plus 20 px, e.g. a top of 300 gives a 320
        // px upward slide over 300 ms after a 350 ms wait.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, location[1] + 20, 0);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setStartOffset(350);
        animationSet.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        setAnimation(animationSet);
        animationSet.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
