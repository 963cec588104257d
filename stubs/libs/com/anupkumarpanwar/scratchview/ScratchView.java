// Small working replacement for the ScratchView widget, which no registry serves: a cover that a finger
// scratches off, cell by cell of a coarse grid.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    /**
     * Unlike the library, which erases its cover along the finger's path, this stub clears whole
     * cells of a 4 x 4 grid.
     */
    private static final int CELLS = 4; // the cover is a grid of CELLS x CELLS cells
    private static final float REVEAL_PERCENT = 0.5f;

    private final boolean[] scratched = new boolean[CELLS * CELLS];
    private final Paint cover = new Paint();
    private int scratchedCount;
    private float lastX, lastY;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(Color.rgb(192, 192, 192));
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) CELLS, cellHeight = getHeight() / (float) CELLS;
        for (int i = 0; i < scratched.length; i++) {
            if (!scratched[i]) {
                int column = i % CELLS, row = i / CELLS;
                canvas.drawRect(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight, cover);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        scratch(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
        return true;
    }

    /** Scratches off the cells that the finger crossed from (x0, y0) to (x1, y1), then tells the listener. */
    private void scratch(float x0, float y0, float x1, float y1) {
        float cellWidth = getWidth() / (float) CELLS, cellHeight = getHeight() / (float) CELLS;
        int steps = 1 + (int) (2 * Math.max(Math.abs(x1 - x0) / cellWidth, Math.abs(y1 - y0) / cellHeight));
        int before = scratchedCount;
        for (int step = 0; step <= steps; step++) {
            int column = (int) Math.floor((x0 + (x1 - x0) * step / steps) / cellWidth);
            int row = (int) Math.floor((y0 + (y1 - y0) * step / steps) / cellHeight);
            if (column >= 0 && column < CELLS && row >= 0 && row < CELLS && !scratched[row * CELLS + column]) {
                scratched[row * CELLS + column] = true;
                scratchedCount++;
            }
        }
        if (scratchedCount == before) {
            return;
        }
        invalidate();
        if (revealListener == null) {
            return;
        }
        float percent = scratchedCount / (float) scratched.length;
        revealListener.onRevealPercentChangedListener(this, percent);
        if (!revealed && percent >= REVEAL_PERCENT) {
            revealed = true;
            revealListener.onRevealed(this);
        }
    }
}
