/*
 * Collapsible section made of a title, a text body and a toggle button that animates the body's
 * container closed or open. Closing plays the close animation and hides the container only when
 * the animation ends. Opening shows the container first, then plays the open animation.
 */
package com.ralvovex.sexguardian.ui;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.sexguardian.R;

public class SectionView extends LinearLayout implements View.OnClickListener {
    TextView titleView;
    TextView contentView;
    View toggleButton;
    View contentContainer;

    public SectionView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    /**
     * Protected so subclasses can reuse it; attrs and defStyle are not read here.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        // Inflating with this view as root attaches the layout's children to it, so v is this view
        // and the lookups search it.
        View v = inflate(context, R.layout.section_view, this);
        titleView = (TextView) v.findViewById(R.id.sectionTitle);
        contentView = (TextView) v.findViewById(R.id.textContent);
        toggleButton = v.findViewById(R.id.sectionToggleButton);
        toggleButton.setOnClickListener(this);
        contentContainer = v.findViewById(R.id.sectionContentContainer);
    }

    @Override
    public void onClick(View view) {
        // Only the toggle button registers this listener, so clicks with other ids are ignored.
        if (view.getId() == R.id.sectionToggleButton) {
            if (contentContainer.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.close_section);
                if (animation != null) {
                    animation.reset();
                    contentContainer.clearAnimation();
                    contentContainer.startAnimation(animation);
                    // GONE is set only when the close animation ends, so the body stays drawn
                    // while the animation plays.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            contentContainer.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            } else {
                // The container is made visible before animating, since a GONE view would not draw
                // the open animation.
                contentContainer.setVisibility(VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.open_section);
                if (animation != null) {
                    animation.reset();
                    contentContainer.clearAnimation();
                    contentContainer.startAnimation(animation);
                }
            }

        }
    }

    /**
     * The Spanned overload keeps styling spans; the String overload sets plain text.
     */
    public void setContent(Spanned content) {
        contentView.setText(content);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
