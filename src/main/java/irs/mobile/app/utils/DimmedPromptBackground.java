/*
 * Paints a black rectangle over the whole prompt parent beneath the normal rectangle background.
 * prepare sizes the dim to the parent, update scales its alpha by the prompt's alpha so it fades
 * in and out with the prompt, and draw paints the dim first so the highlighted rectangle lies on
 * top.
 */
package irs.mobile.app.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;

/**
 * A rectangular tap-target prompt background that also dims the rest of the screen, fading the dim
 * in and out with the prompt.
 */
public class DimmedPromptBackground extends RectanglePromptBackground {

    /**
     * Peak alpha out of 255, reached when alphaModifier is 1; at 0.5 the dim alpha is 76.
     */
    private static final int DIM_ALPHA = 0x99;

    private final RectF dimBounds = new RectF();
    private final Paint dimPaint;

    public DimmedPromptBackground() {
        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.setColor(Color.BLACK);
    }

    @Override
    public void prepare(@NonNull PromptOptions options, boolean clipToBounds, @NonNull Rect clipBounds) {
        super.prepare(options, clipToBounds, clipBounds);
        View parent = options.getResourceFinder().getPromptParentView();
        // The size is taken when prepare runs; if the parent is resized later, the dim keeps its
        // old bounds until the next prepare.
        dimBounds.set(0, 0, parent.getWidth(), parent.getHeight());
    }

    @Override
    public void update(@NonNull PromptOptions options, float revealModifier, float alphaModifier) {
        super.update(options, revealModifier, alphaModifier);
        dimPaint.setAlpha((int) (DIM_ALPHA * alphaModifier));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Drawn before super so the prompt's own rectangle is not darkened.
        canvas.drawRect(dimBounds, dimPaint);
        super.draw(canvas);
    }
}
