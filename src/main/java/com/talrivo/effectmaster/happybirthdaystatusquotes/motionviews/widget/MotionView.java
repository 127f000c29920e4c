/*
 * Keeps an ordered list of entities, draws each one, with the border only on the selected one, and
 * turns touches into selection, dragging and double-tap reports. The selected entity is state
 * shared by touch, drawing and the callback: onTouchEvent sets it through selectEntity, onDraw
 * reads it, and every change is reported. Each touch event goes first to the GestureDetector and
 * then to the action handling; lastX and lastY hold the previous event's point so a move shifts
 * the entity by the difference.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.motionviews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.MotionEntity;

/**
 * Holds and draws entities. A touch selects the entity under the finger, or none, a drag moves
 * the selected one and a double tap reports it. The selected entity is drawn with a border.
 */
public class MotionView extends View {
    /**
     * List order is drawing order: later entries are drawn over earlier ones.
     */
    private final List<MotionEntity> entities = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private final GestureDetector gestureDetector;
    private MotionEntity selectedEntity;
    private MotionViewCallback motionViewCallback;
    private float lastX;
    private float lastY;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, for example 6 px at density 2.
        this.borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        this.borderPaint.setColor(Color.MAGENTA);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The detector fires on the second ACTION_DOWN before onTouchEvent reselects, so
                // the entity reported is the one the first tap selected.
                if (MotionView.this.selectedEntity != null && MotionView.this.motionViewCallback != null) {
                    MotionView.this.motionViewCallback.onEntityDoubleTap(MotionView.this.selectedEntity);
                }
                return true;
            }
        });
    }

    public void setMotionViewCallback(MotionViewCallback motionViewCallback) {
        this.motionViewCallback = motionViewCallback;
    }

    public MotionEntity getSelectedEntity() {
        return this.selectedEntity;
    }

    /** Adds the entity on top of the others and selects it. */
    public void addEntity(MotionEntity entity) {
        this.entities.add(entity);
        selectEntity(entity);
    }

    public void unselectEntity() {
        selectEntity(null);
    }

    /**
     * Each call, even with null or with the entity already selected, notifies the callback and
     * redraws.
     */
    private void selectEntity(MotionEntity entity) {
        this.selectedEntity = entity;
        if (this.motionViewCallback != null) {
            this.motionViewCallback.onEntitySelected(entity);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (MotionEntity entity : this.entities) {
            entity.draw(canvas, entity == this.selectedEntity ? this.borderPaint : null);
        }
    }

    /** A touch on no entity clears the selection and is left to the views beneath. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        boolean handled = true;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            MotionEntity touched = null;
            // No break: the last matching entity wins, which is the one drawn on top.
            for (MotionEntity entity : this.entities) {
                if (entity.contains(event.getX(), event.getY())) {
                    touched = entity;
                }
            }
            selectEntity(touched);
            // Returning false on ACTION_DOWN means this view gets no more events of that gesture,
            // so moves over empty space never arrive and the touch goes to the views beneath.
            handled = touched != null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && this.selectedEntity != null) {
            // Moves by the change since the previous event: from (100, 100) to (130, 140) moves
            // the entity by (30, 40).
            this.selectedEntity.moveBy(event.getX() - this.lastX, event.getY() - this.lastY);
            invalidate();
        }
        // Stored on every event, DOWN included, so the first MOVE is measured from the touch-down
        // point.
        this.lastX = event.getX();
        this.lastY = event.getY();
        return handled;
    }

    public interface MotionViewCallback {
        void onEntitySelected(MotionEntity entity);

        void onEntityDoubleTap(MotionEntity entity);
    }
}
