/*
 * Draws a horizontal progress bar as a gradient line from the left edge to a width that is
 * progress over max times the view width, and turns taps and drags into progress values. Callers
 * set max first, then progress; onSizeChanged rescales the bar once the real width is known. A
 * touch down starts tracking and reports progress, moves keep reporting while tracking, and up or
 * cancel end it.
 */
package com.rallaria.speedbooster.musicspeed.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.rallaria.speedbooster.musicspeed.R;

public class CustomSeekbar extends View {
    private Context context;
    private int mWidth;
    private int mHeight;
    private Paint pLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressWidth = 0;
    /**
     * Zero until setMax is called, and setProgress divides by it, so setMax must come first.
     */
    private long max = 0;
    private long progress = 10;
    private boolean mTouch = false;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public CustomSeekbar(Context context) {
        super(context);
        this.context = context;
    }

    public CustomSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomSeekbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @SuppressLint("NewApi")
    public CustomSeekbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener mOnSeekBarChangeListener){
        this.mOnSeekBarChangeListener=mOnSeekBarChangeListener;
    }
    /**
     * Stores the new max and redraws, but does not rescale progressWidth; call setProgress
     * afterwards.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        // The product is computed as a long, so large values do not overflow int: width 1000 px,
        // max 200,000 and progress 50,000 give 250 px.
        this.progressWidth = (int) (this.progress*mWidth/(this.max));
        // Bars under 10 px are drawn at 10 px so some bar stays visible: progress 1,000 of 200,000
        // on 1000 px gives 5 px, shown as 10.
        this.progressWidth = this.progressWidth >= 10 ? this.progressWidth : 10;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // mWidth is 0 before the first layout, so an earlier setProgress yields the 10 px minimum
        // until the block below rescales it.
        mWidth = w;
        mHeight = h;
        pLine.setStrokeWidth(w);
        // A progress set before the first layout is scaled again to the new width.
        if (max != 0) {
            setProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient spans the full view width, so each colour stays tied to a horizontal
        // position and a short bar shows only the start of the gradient.
        LinearGradient linePlayedShader = new LinearGradient(0, mHeight / 2 - context.getResources().getDimensionPixelSize(R.dimen._2sdp), mWidth,
                mHeight / 2 + context.getResources().getDimensionPixelSize(R.dimen._2sdp), Color.parseColor("#ae2561"), Color.parseColor("#f08543")
                , Shader.TileMode.CLAMP);
        pLine.setShader(linePlayedShader);
        Log.e("SEEKBAR", "WIdTH: " + progressWidth);
        canvas.drawLine(0, mHeight / 2 - context.getResources().getDimensionPixelSize(R.dimen._2sdp), progressWidth,
                mHeight / 2 + context.getResources().getDimensionPixelSize(R.dimen._2sdp), pLine);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("SEEKBAR", "TOUCH");
        switch (event.getAction()) {
            // The listener must be set before touches arrive, because each action calls it
            // directly.
            case MotionEvent.ACTION_DOWN:
                Log.e("SEEKBAR", "DOWN");
                mTouch = true;
                mOnSeekBarChangeListener.onStartTracking();
                // getX is not limited to the view, so a touch past either edge gives progress
                // below 0 or above max; x 250 on 1000 px with max 200,000 gives 50,000.
                progressWidth = (int) event.getX();
                progress = (progressWidth*max/mWidth);
                mOnSeekBarChangeListener.onProgressChange(progress,mTouch);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.e("SEEKBAR", "UP");
                mTouch = false;
                mOnSeekBarChangeListener.onEndTracking();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("SEEKBAR", "MOVE " + event.getX());
                // Moves count only after an ACTION_DOWN on this view has set mTouch.
                if(mTouch){
                    progressWidth = (int) event.getX();
                    progress = (progressWidth*max/mWidth);
                    mOnSeekBarChangeListener.onProgressChange(progress,mTouch);
                    invalidate();
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * setProgress never calls these, so onProgressChange reports only user touches, each with
     * touch set to true.
     */
    public interface OnSeekBarChangeListener{
        public void onProgressChange(long progress,boolean touch);
        public void onStartTracking();
        public void onEndTracking();
    }
}
