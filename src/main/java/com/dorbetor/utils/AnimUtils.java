/*
 * Animates view heights, view-based scale, alpha and translate effects, property-animator
 * rotations, and the icon state of a download button. The height helpers drive a NineOldAndroids
 * ValueAnimator whose update listener writes each animated integer into the view's
 * LayoutParams.height and calls requestLayout, so the parent re-lays out every frame. The
 * expand/collapse variants capture the measured height when they are called and add or subtract
 * the animated offset from it. The two downLoad…Anim state methods set the static arrow image,
 * then show and bob it or hide it, and pick the download button's drawable and enabled state from
 * StyleManager's night mode. They start the bobbing through the single-ImageView downLoadAnim
 * overload.
 */
package com.dorbetor.utils;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorbetor.activity.R;
import com.dorbetor.manager.StyleManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class AnimUtils {

    /**
     * Download states read by downLoadAnim and downLoadPaperAnim; the single-ImageView
     * downLoadAnim also reuses LOADING and END to choose the paper or regular arrow drawable on
     * each repeat.
     */
    public static final int   LOADING         = 0;
    public static final int   END             = 1;
    public static final int   START             = -1;

    public static final int   paper             = 0;
    public static final int   other             = 1;

    public static float        tension = 2.1f;
    public static int time=300;

    /**
     * Grows v by addHeight pixels from its current measured height. For example, measured 100 and
     * addHeight 50 give frames from 100 to 150. The optional listener receives start/end
     * callbacks, and the caller's interpolator shapes the curve.
     */
    public static void expand(final View v, int duration, final int addHeight, Interpolator inter, Animator.AnimatorListener listener) {
        final int baginHeight = v.getMeasuredHeight();
        // Pins the layout height to the measured value before the first frame, so a wrap_content
        // or match_parent height becomes a concrete pixel value that the per-frame writes then
        // replace.
        v.getLayoutParams().height=v.getMeasuredHeight();
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0, addHeight);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue()+baginHeight;
                v.requestLayout();
            }
        });
        if(listener!=null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);//设置时长
        valueAnimator.start();
    }
    /**
     * Shrinks v by removeHeight from its measured height. For example, 200 and removeHeight 80
     * step from 200 down to 120. A removeHeight larger than the measured height drives the value
     * negative, and -1 and -2 are read as the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public static void collapse(final View v, int duration, final int removeHeight, Interpolator inter, Animator.AnimatorListener listener) {
        final int baginHeight = v.getMeasuredHeight();
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0, removeHeight);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                v.getLayoutParams().height=baginHeight-(Integer)animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        if(listener!=null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
    /**
     * Like the first expand, but each frame is applied only if it stays at or below maxHeight. The
     * view therefore stops at the last frame value not above the cap, not necessarily at the cap
     * itself. For example, measured 100, addHeight 100 and maxHeight 160 apply frames up to 160
     * and ignore the rest.
     */
    public static void expand(final View v, int duration, final int addHeight, final int maxHeight, Interpolator inter, Animator.AnimatorListener listener) {
        final int baginHeight = v.getMeasuredHeight();
        v.getLayoutParams().height=v.getMeasuredHeight();
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0, addHeight);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                if (((Integer) animation.getAnimatedValue() + baginHeight) <= maxHeight) {
                    v.getLayoutParams().height = (Integer) animation.getAnimatedValue() + baginHeight;
                    v.requestLayout();
                }
            }
        });
        if(listener!=null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);//设置时长
        valueAnimator.start();
    }
    /**
     * Animates the height from the caller-given fromHeight to fromHeight + addHeight after a 700
     * ms start delay. The measured height is pinned first, so the view keeps its current size
     * during the delay and jumps to fromHeight on the first frame if the two differ.
     */
    public static void expandView(final View v, int duration, final int fromHeight, final int addHeight, Interpolator inter, Animator.AnimatorListener listener) {
        v.getLayoutParams().height=v.getMeasuredHeight();
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0, addHeight);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue()+fromHeight;
                v.requestLayout();
            }
        });
        if(listener!=null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);//设置时长
        valueAnimator.setStartDelay(700);
        valueAnimator.start();
    }
    /**
     * Shrinks by up to removeHeight but skips any frame that would drop below minHeight; both
     * branches only log the values. For example, measured 200, removeHeight 150 and minHeight 80
     * apply heights down to about 80, and later frames leave the last applied height in place.
     */
    public static void collapse(final View v, int duration, final int removeHeight, final int minHeight, Interpolator inter, Animator.AnimatorListener listener) {
        final int baginHeight = v.getMeasuredHeight();
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0, removeHeight);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                if((baginHeight-(Integer)animation.getAnimatedValue())<minHeight){
                    Log.i("jwd","collapse1 minHeight="+minHeight);
                    Log.i("jwd","collapse1 baginHeight - (Integer) animation.getAnimatedValue()="+animation.getAnimatedValue());
                }else{
                    Log.i("jwd","collapse2 minHeight="+minHeight);
                    Log.i("jwd","collapse2 baginHeight - (Integer) animation.getAnimatedValue()="+animation.getAnimatedValue());
                    v.getLayoutParams().height=baginHeight - (Integer) animation.getAnimatedValue();
                    v.requestLayout();
                }
            }
        });
        if(listener!=null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);//设置时长
        valueAnimator.start();
    }
    /**
     * Builds but does not start the expand animator, so the caller can start it, chain it or add
     * listeners. The base height is captured when this is called, not when the animator starts, so
     * a size change in between is not seen.
     */
    public static com.nineoldandroids.animation.ValueAnimator getExpandAnimator(final View v, int duration, Interpolator interpolator, final int addHeight) {
        final int baginHeight = v.getMeasuredHeight();
        v.getLayoutParams().height=v.getMeasuredHeight();
        com.nineoldandroids.animation.ValueAnimator valueAnimator=ValueAnimator.ofInt(0, addHeight);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue()+baginHeight;
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(duration);//设置时长
        return valueAnimator;
    }
    /**
     * Collapse counterpart of getExpandAnimator. It is returned unstarted, and the base height is
     * captured at call time.
     */
    public static com.nineoldandroids.animation.ValueAnimator getCollapseAnimator(final View v, int duration, Interpolator interpolator, final int removeHeight) {
        final int baginHeight = v.getMeasuredHeight();
        com.nineoldandroids.animation.ValueAnimator valueAnimator=ValueAnimator.ofInt(0, removeHeight);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                v.getLayoutParams().height=baginHeight - (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }
    /**
     * Scales only the Y axis from fromY to toY and keeps X at 1. This constructor pivots at the
     * view's top-left corner, so the view shrinks or grows toward its top edge.
     */
    public static Animation getScaleYAnim(float fromY, float toY, long durtion) {
        ScaleAnimation anim = new ScaleAnimation(
                1f, 1f,fromY,toY);
        anim.setDuration(durtion);
        return anim;
    }
    /**
     * The scale factors are end size over start size, made positive. For example, start 200×100
     * and end 100×50 give 0.5 and 0.5. A zero start dimension divides to Infinity, or to NaN if
     * the end is also zero. Duration is fixed at 300 ms with a top-left pivot.
     */
    public static Animation getAnim(float startWidth, float startHeight,
                                         float endX, float endY, float endWidth, float endHeight) {

        float tox = Math.abs(endWidth / startWidth);// x,y轴的缩放比(终点View除以初始View)
        float toy = Math.abs(endHeight / startHeight);

        Animation anim = new ScaleAnimation(
                1f, tox, 1f, toy);
        anim.setDuration(300);
        return anim;
    }
    /**
     * Fades view from fromAlpha to toAlpha after startOffset ms. fillAfter keeps the final alpha
     * drawn after the animation ends, although the view's own alpha property and its clickability
     * are unchanged. A null view skips only the start, and a null listener is simply not attached.
     */
    public static void alphaAnim(View view, float fromAlpha, float toAlpha, int durtion, int startOffset, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durtion);
        animation.setFillAfter(true);
        animation.setStartOffset(startOffset);
        if(listener!=null){
            animation.setAnimationListener(listener);
        }
        if(view!=null){
            view.startAnimation(animation);
        }
    }

    public static void downLoadAnim(final ImageView downloading,final int type){
        // Moves the arrow vertically from -5 to +3 pixels with no horizontal change, and restarts
        // every 1000 ms so it keeps bobbing until clearAnimation is called.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -5, 3);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setRepeatCount(9999999);
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Each repeat reapplies the arrow image, paper or regular by type and day or night by
            // StyleManager. A theme switch therefore shows up within one cycle while the animation
            // runs.
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(type==LOADING){
                    if(StyleManager.getInstance().isNightMode()){
                        downloading.setImageResource(R.drawable.paper_icon_download_arrows_night);
                    }else {
                        downloading.setImageResource(R.drawable.paper_icon_download_arrows);
                    }

                }else if(type==END){
                    if(StyleManager.getInstance().isNightMode()){
                        downloading.setImageResource(R.drawable.icon_download_arrows_night);
                    }else {
                        downloading.setImageResource(R.drawable.icon_download_arrows);
                    }
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        downloading.startAnimation(translateAnimation);
    }
    /**
     * Sets the arrow image first for the current theme, then applies status. END and START hide
     * the arrow and stop its animation, and LOADING shows it and starts bobbing. Only START leaves
     * the download button enabled, and an unknown status changes nothing beyond the arrow image.
     */
    public static void downLoadAnim(ImageView download,ImageView downloading,int status){

        if(StyleManager.getInstance().isNightMode()){
            downloading.setImageResource(R.drawable.icon_download_arrows_night);
            switch (status) {
                case END:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.down_finsh_night);
                    download.setEnabled(false);
                    break;

                case LOADING:
                    downloading.setVisibility(View.VISIBLE);
                    // END here does not mean finished; it tells downLoadAnim to keep the regular,
                    // non-paper arrow drawable on each repeat.
                    downLoadAnim(downloading, END);
                    download.setImageResource(R.drawable.down_p_night);
                    download.setEnabled(false);
                    break;
                case START:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.down_startdown_start_night);
                    download.setEnabled(true);
                    break;
                default:
                    break;
            }
        }else{
            downloading.setImageResource(R.drawable.icon_download_arrows);
            switch (status) {
                case END:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.down_finsh);
                    download.setEnabled(false);
                    break;

                case LOADING:
                    downloading.setVisibility(View.VISIBLE);
                    downLoadAnim(downloading, END);
                    download.setImageResource(R.drawable.down_p);
                    download.setEnabled(false);
                    break;
                case START:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.down_start);
                    download.setEnabled(true);
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Paper-styled twin of downLoadAnim. It uses the same status handling with paper_ drawables.
     */
    public static void downLoadPaperAnim(ImageView download,ImageView downloading,int status){

        if(StyleManager.getInstance().isNightMode()){
            downloading.setImageResource(R.drawable.paper_icon_download_arrows_night);
            switch (status) {
                case END:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.paper_down_finsh_night);
                    download.setEnabled(false);
                    break;

                case LOADING:
                    downloading.setVisibility(View.VISIBLE);
                    // LOADING tells downLoadAnim to reapply the paper arrow drawable on each
                    // repeat.
                    downLoadAnim(downloading, LOADING);
                    download.setImageResource(R.drawable.paper_down_p_night);
                    download.setEnabled(false);
                    break;
                case START:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.paper_down_startdown_start_night);
                    download.setEnabled(true);
                    break;
                default:
                    break;
            }
        }else{
            downloading.setImageResource(R.drawable.paper_icon_download_arrows);
            switch (status) {
                case END:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.paper_down_finsh);
                    download.setEnabled(false);
                    break;

                case LOADING:
                    downloading.setVisibility(View.VISIBLE);
                    downLoadAnim(downloading, LOADING);
                    download.setImageResource(R.drawable.paper_down_p);
                    download.setEnabled(false);
                    break;
                case START:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.paper_down_startdown_start);
                    download.setEnabled(true);
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Fades the bar out over 500 ms and leaves it drawn transparent through fillAfter; its
     * visibility stays as it was.
     */
    public static void hideVideoTitleBar(View view, Activity context){
        AlphaAnimation alphaAnimation=new AlphaAnimation(1,0);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);
        view.startAnimation(alphaAnimation);
    }
    /**
     * Zero duration makes this an instant switch to fully opaque. Starting it replaces any
     * fill-after fade still held from hideVideoTitleBar.
     */
    public static void showVideoTitleBar(View view) {
        AlphaAnimation alphaAnimation=new AlphaAnimation(0,1);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(0);
        view.startAnimation(alphaAnimation);
    }
    /**
     * Runs the rotate_down animator resource about the view's centre. Width and height are 0
     * before the first layout, which puts the pivot at the top-left corner.
     */
    public static void rotateDown(Context context, View view){
        android.animation.Animator anim = AnimatorInflater.loadAnimator(context,
                R.animator.rotate_down);
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight()/2);
        anim.setTarget(view);
        anim.start();
    }
    /**
     * Same as rotateDown with rotate_up. The pivot is set before start, so setting the target
     * first makes no difference.
     */
    public static void rotateUp(Context context, View view){
        android.animation.Animator anim = AnimatorInflater.loadAnimator(context,
                R.animator.rotate_up);
        anim.setTarget(view);
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight()/2);
        anim.start();
    }
    /**
     * Grows linearly from height 0 to viewHeight whatever the current height is, so a view that is
     * already open snaps to 0 on the first frame.
     */
    public static void doSimpleExpandView(final View view, int viewHeight, long duration){
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0, viewHeight);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height= (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(duration);//设置时长
        valueAnimator.start();


    }
    /**
     * Linear shrink from viewHeight to 0. The view ends with zero height but keeps its visibility
     * flag.
     */
    public static void doSimpleCollapseView(final View view, int viewHeight, long duration){
        ValueAnimator valueAnimator=ValueAnimator.ofInt(viewHeight, 0);
        valueAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height= (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(duration);//设置时长
        valueAnimator.start();
    }
}
