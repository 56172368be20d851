/*
 * Draws a number centred in a rectangle and answers hit tests against that rectangle. The
 * constructor sets up a black anti-aliased paint and caches half the text width and half the glyph
 * height, which draw uses as offsets.
 */
package com.solvilix.community.checkin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class CountMarker {
    protected Rect bounds = null;
    protected int count = 1;
    protected Paint paint = null;
    
    private float measure, textHalfHeight;
    
    public CountMarker(int count, Rect bounds, float textSize) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        this.count = count;
        this.bounds = bounds;
        
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        updateMeasurements();
    }
    
    protected void updateMeasurements(){
        measure = paint.measureText(String.valueOf(count))/2;
        // ascent is negative, so with ascent -30 and descent 8 this gives (30 - 8) / 2 = 11. The
        // baseline then sits 11 px below centre, which centres the glyphs vertically.
        textHalfHeight = (-paint.ascent() - paint.descent())/2;
    }
    
    protected void draw(Canvas canvas){
        // The centre uses integer division, so odd widths round down by half a pixel before the
        // float offset is applied.
        canvas.drawText(String.valueOf(count)
                , (bounds.left + bounds.right)/2 - measure
                , (bounds.top + bounds.bottom)/2 + textHalfHeight
                , paint);
    }
    
    public int getCount(){
        return count;
    }
    
    public boolean contains(int x, int y){
        return bounds.contains(x, y);
    }
    
    public Rect getBounds(){
        return bounds;
    }
    
    @Override
    public String toString() {
        return String.valueOf(count) + "(" + bounds.toString() + ")";
    }
}
