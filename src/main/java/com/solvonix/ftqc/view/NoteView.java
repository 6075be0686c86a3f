/*
 * Collects touch points into one Path and draws it with a red 5px anti-aliased stroke; each touch
 * event redraws, and resetPath clears everything.
 */
package com.solvonix.ftqc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 笔记: draws the finger's strokes in red.
 */
public class NoteView extends View {

    /**
     * One Path holds every stroke, growing until resetPath.
     */
    private Path path = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // moveTo starts a new sub-path, so separate strokes are not joined by a line.
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true keeps the move events of the gesture coming.
        return true;
    }

    public void resetPath() {
        path.reset();
        invalidate();
    }
}
