/*
 * Draws a radar graphic: an icon and three circle images from an inflated layout, with drawables
 * taken from the view's styled attributes. Every constructor goes through readAttributes, which
 * fills the four drawable fields and only then calls initViews to place them and start the circle
 * animations. When the view is attached to a window, it slides up and fades in.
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

public class RadarView extends RelativeLayout {
    /**
     * Each drawable is null when its attribute is unset, which leaves the matching image empty.
     */
    Drawable icon;
    Drawable firstCircle;
    Drawable secondCircle;
    Drawable thirdCircle;

    public RadarView(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Called from readAttributes during construction. If the layout lacks one of these ids,
     * findViewById gives null, and the failure surfaces as an IllegalStateException.
     */
    protected void initViews(Context context) {
        inflate(context, ResourceIds.LayoutIds.radar, this);

        ImageView iconImageView = (ImageView) findViewById(ResourceIds.ViewIds.icon);
        iconImageView.setImageDrawable(icon);

        ImageView firstCircleView = (ImageView) findViewById(ResourceIds.ViewIds.firstCircle);
        firstCircleView.setImageDrawable(firstCircle);

        ImageView secondCircleView = (ImageView) findViewById(ResourceIds.ViewIds.secondCircle);
        secondCircleView.setImageDrawable(secondCircle);
        secondCircleView.setRotation(180);

        ImageView thirdCircleView = (ImageView) findViewById(ResourceIds.ViewIds.thirdCircle);
        thirdCircleView.setImageDrawable(thirdCircle);


        // ANIMATIONS
        Animation firstCircleAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.first_circle);
        // Only the first circle is forced to a linear pace and started at once. The other two keep
        // the interpolators from their resources and are just attached with setAnimation.
        firstCircleAnimation.setInterpolator(context, android.R.anim.linear_interpolator);
        firstCircleView.startAnimation(firstCircleAnimation);

        Animation secondCircleAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.second_circle);
        secondCircleView.setAnimation(secondCircleAnimation);

        Animation thridCircleAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.third_circle);
        // Replaces any start offset from the resource with 200 ms.
        thridCircleAnimation.setStartOffset(200);
        thirdCircleView.setAnimation(thridCircleAnimation);
    }

    protected void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.RadarView, defStyleAttr, 0);
        try {
            icon = typedArray.getDrawable(ResourceIds.StyleableIds.RadarView_radarIcon);
            firstCircle = typedArray.getDrawable(ResourceIds.StyleableIds.RadarView_radarFirstCircle);
            secondCircle = typedArray.getDrawable(ResourceIds.StyleableIds.RadarView_radarSecondCircle);
            thirdCircle = typedArray.getDrawable(ResourceIds.StyleableIds.RadarView_radarThirdCircle);
            // initViews sits inside the try so that inflation errors are wrapped too, and the
            // array is recycled only after initViews returns.
            initViews(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The slide distance comes from the view's top in the window: a top at y = 400 starts the
        // view 420 px lower, rising to 0 while alpha goes from 0 to 1.
        int[] location = new int[2];
        getLocationInWindow(location);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, location[1] + 20, 0);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());

        // Passing false keeps each child's decelerate interpolator. The 350 ms delay and the 300
        // ms length set on the set apply to both children.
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
