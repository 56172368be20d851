/*
 * Custom view that draws a plan card. The card is a stroked rounded rectangle with a filled
 * circle, the plan type text, the period in days, deposit and refund labels, price and coins, and
 * a small arrow bitmap under a completion label. Colors, corner size, spacing, texts and arrow
 * type are read from XML attributes in the constructor. setPlanType and setScaled change state
 * later and request a redraw. onMeasure caches the size with the height scaled, and onDraw derives
 * borderRadius and circleOffset before calling the draw helpers, which place everything from those
 * two values, the scale and dimension resources.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.community.media.FontUtils;
import com.solvilix.util.ThemeHelper;

/**
 * 计划类型卡片:炼句/阅读/听力
 */
public class PlanCategoryView
        extends View {

    /**
     * Values of the plan_arrow_type attribute: sentence selects the red arrow bitmap, reading the
     * blue one.
     */
    public static final int TYPE_READING = 0;
    public static final int TYPE_SENTENCE = 1;

    /**
     * Height is stored already multiplied by scale in onMeasure; drawing uses these cached sizes
     * rather than getWidth or getHeight.
     */
    private int measuredHeight;
    private int measuredWidth;

    private int circleColor;
    private int periodColor;
    private int priceColor;
    private int coinsColor;

    /**
     * Corner radius from XML, capped in onDraw at measuredHeight; it also acts as the horizontal
     * span within which the type and period texts are centred.
     */
    private float borderRadius;
    /**
     * Recomputed on each draw as borderRadius minus interval; price, deposit and coins columns
     * start at one or two multiples of it.
     */
    private float circleOffset;
    private float interval;

    private Paint circlePaint;
    private Paint strokePaint;
    private Paint textPaint;
    private Paint periodPaint;
    private Paint pricePaint;
    private Paint arrowPaint;
    private Paint coinsPaint;

    /**
     * Decoded only for the two known arrow types; any other attribute value leaves it null, while
     * drawPrice reads its width.
     */
    private Bitmap arrowBitmap;
    private int arrowType;

    /**
     * Set only by setPlanType.
     */
    private String planTypeLabel;
    /**
     * Read from XML attributes only; nothing else sets them, so a layout must supply all three
     * before the view is drawn.
     */
    private String planPeriod;
    private String planPrice;
    private String planCoins;
    /**
     * Multiplier for the measured height, the dimension paddings used in drawing and, through
     * setScaled, the text sizes.
     */
    private float scale = 1.0f;

    public PlanCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Text sizes in pixels from dimension resources, truncated to int before they are applied
        // to the paints.
        int date10 = (int) getResources().getDimension(R.dimen.textsize10);
        int date48 = (int) getResources().getDimension(R.dimen.textsize48);
        int date25 = (int) getResources().getDimension(R.dimen.textsize25);
        int date7 = (int) getResources().getDimension(R.dimen.textsize7);

        circlePaint = new Paint();
        strokePaint = new Paint();
        textPaint = new Paint();
        periodPaint = new Paint();
        pricePaint = new Paint();
        arrowPaint = new Paint();
        coinsPaint = new Paint();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlanCategoryView);
        try {
            // Missing colors and dimensions default to 0, which gives transparent colors and a
            // zero radius or interval.
            circleColor = a.getColor(R.styleable.PlanCategoryView_circle_color, 0);
            periodColor = a.getColor(R.styleable.PlanCategoryView_plan_period_color, 0);
            priceColor = a.getColor(R.styleable.PlanCategoryView_plan_price_color, 0);
            coinsColor = a.getColor(R.styleable.PlanCategoryView_plan_coins_color, 0);
            borderRadius = a.getDimension(R.styleable.PlanCategoryView_border_radius, 0);
            interval = a.getDimension(R.styleable.PlanCategoryView_interval, 0);

            planPeriod = a.getString(R.styleable.PlanCategoryView_plan_period);
            planPrice = a.getString(R.styleable.PlanCategoryView_plan_price);
            planCoins = a.getString(R.styleable.PlanCategoryView_plan_coins);
            arrowType = a.getInteger(R.styleable.PlanCategoryView_plan_arrow_type, 0);

            if (arrowType == TYPE_SENTENCE) {
                arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.biz_icon_arrow_red_small);
            } else if (arrowType == TYPE_READING) {
                arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.biz_icon_arrow_blue_small);
            }
            
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The 2 px stroke width is fixed and is not affected by setScaled.
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(circleColor);

        textPaint.setTextSize(date10);
        textPaint.setAntiAlias(true);
        textPaint.setColor(periodColor);

        periodPaint.setTextSize(date48);
        periodPaint.setAntiAlias(true);
        getResources().getAssets();
        // One typeface loaded through FontUtils is shared by the period and price paints; the
        // other paints keep the default face.
        Typeface tf = FontUtils.loadTypeface(getContext(), "012-CAI978.ttf");
        periodPaint.setTypeface(tf);
        periodPaint.setColor(periodColor);

        pricePaint.setTextSize(date25);
        pricePaint.setAntiAlias(true);
        pricePaint.setTypeface(tf);
        pricePaint.setColor(priceColor);

        arrowPaint.setAntiAlias(true);

        coinsPaint.setTextSize(date7);
        coinsPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets View resolve the measure specs first; only the cached height is scaled. For
        // example, a 200 px tall view with scale 0.8 draws as if it were 160 px tall.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = (int) (getMeasuredHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Caps the radius at the view height and writes it back to the field, so the cap persists
        // across draws. For example, radius 300 with measuredHeight 240 becomes 240.
        borderRadius = borderRadius > measuredHeight ? measuredHeight : borderRadius;
        // For example, radius 240 and interval 40 give circleOffset 200.
        circleOffset = borderRadius - interval;
        // Background first so every text and the arrow paint over the outline and circle.
        drawBackground(canvas);
        drawPlanTypeText(canvas);
        drawPeriod(canvas);
        drawDeposit(canvas);
        drawPrice(canvas);
    }

    private void drawBackground(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        // Corner radii and circle centre are half the radius, shifted by half the difference
        // between opposite paddings. For example, radius 240 with left and right padding 10 gives
        // 120.
        float border = borderRadius / 2 + left / 2 - right / 2;
        float borderY = borderRadius / 2 + top / 2 - bottom / 2;

        RectF rectF = new RectF(left,
                top,
                measuredWidth - right,
                measuredHeight - bottom);
        canvas.drawRoundRect(rectF, border, borderY, strokePaint);
        // Circle radius is half of circleOffset minus half of each horizontal padding;
        // circleOffset 200 with paddings of 10 gives 90.
        canvas.drawCircle(border,
                borderY,
                circleOffset / 2 - left / 2 - right / 2,
                circlePaint);
    }

    private void drawPlanTypeText(Canvas canvas) {
        float dimen9 = getResources().getDimension(R.dimen.padding9) * scale;
        float width = textPaint.measureText("连续" + planTypeLabel);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Height from font top to descent; the baseline sits that far below the scaled top
        // padding.
        float hight = fontMetrics.descent - fontMetrics.top;

        // Centres the text horizontally within the first borderRadius pixels of the card.
        int x = (int) ((borderRadius - width) / 2);

        // textPaint is shared by several helpers that each set their own color, so it is reset
        // here before drawing.
        textPaint.setColor(periodColor);
        canvas.drawText("连续" + planTypeLabel, x, (int) (dimen9 + hight), textPaint);
    }

    private void drawPeriod(Canvas canvas) {
        float dimen2 = getResources().getDimension(R.dimen.padding2) * scale;
        float width = periodPaint.measureText(planPeriod);
        Paint.FontMetrics fontMetrics = periodPaint.getFontMetrics();
        float hight = fontMetrics.descent - fontMetrics.top;

        int x = (int) ((borderRadius - width) / 2);
        // Baseline at half the radius plus a quarter of the text height, moved down by a small
        // scaled padding.
        int y = (int) (dimen2 + (borderRadius / 2 + hight / 4));
        canvas.drawText(planPeriod, x, y, periodPaint);

        Paint.FontMetrics fontMetrics1 = textPaint.getFontMetrics();
        float hight1 = fontMetrics1.descent - fontMetrics1.bottom;

        Paint.FontMetrics fontMetrics2 = periodPaint.getFontMetrics();
        float hight2 = fontMetrics2.descent - fontMetrics2.bottom;

        textPaint.setColor(periodColor);
        // The day unit follows the period text directly, shifted vertically by the difference
        // between the two paints' descent-minus-bottom values.
        canvas.drawText("天", (int) (width + x), (int) (y + hight2 - hight1), textPaint);
    }

    private void drawPrice(Canvas canvas) {
        float dimen2 = getResources().getDimension(R.dimen.padding2) * scale;
        float dimen8 = getResources().getDimension(R.dimen.padding8) * scale;

        Paint.FontMetrics fontMetrics = pricePaint.getFontMetrics();
        float hight = fontMetrics.descent - fontMetrics.top;

        // Price column starts a scaled padding right of circleOffset; the coins column below
        // starts right of twice circleOffset, and both share the same baseline.
        int x = (int) (dimen8 + circleOffset);
        int y = (int) (borderRadius / 2 + hight / 4 + dimen2);
        canvas.drawText(planPrice, x, y, pricePaint);

        float width1 = textPaint.measureText("完成");
        // The completion label ends at twice circleOffset, just left of the coins column. For
        // example, circleOffset 200 and label width 24 give x 376.
        int circleX = (int) (2 * circleOffset - width1);
        int circleY = (int) (borderRadius / 2 + dimen2);
        textPaint.setColor(priceColor);
        canvas.drawText("完成", circleX, circleY, textPaint);

        float dimen1 = getResources().getDimension(R.dimen.padding1) * scale;
        // Arrow is centred under the label, half the label width minus half the bitmap width from
        // its start, and one scaled padding below its baseline.
        int arrorX = (int) (width1 / 2 - arrowBitmap.getWidth() / 2 + circleX);
        int arrorY = (int) (circleY + dimen1);
        canvas.drawBitmap(arrowBitmap, arrorX, arrorY, arrowPaint);

        float dimen22 = getResources().getDimension(R.dimen.padding2) * scale;
        int x1 = (int) ((getResources().getDimension(R.dimen.padding8) * scale) + circleOffset * 2);
        int y1 = (int) (dimen22 + (borderRadius / 2 + hight / 4));
        canvas.drawText(planCoins, x1, y1, pricePaint);
    }

    private void drawDeposit(Canvas canvas) {
        float dimen15 = getResources().getDimension(R.dimen.padding15) * scale;
        float dimen9 = getResources().getDimension(R.dimen.padding9) * scale;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float hight = fontMetrics.descent - fontMetrics.top;

        // Deposit label starts right of circleOffset and the refund label right of twice
        // circleOffset, matching the price and coins columns; both use the same baseline.
        int x = (int) (dimen9 + circleOffset);
        int y = (int) (dimen15 + hight);
        // Secondary content color is resolved on every draw, so it follows the current day or
        // night theme.
        int secondDayNightColor = ThemeHelper.getDayNightColor(getContext(), R.color.base_content_secondary_color);
        textPaint.setColor(secondDayNightColor);
        canvas.drawText("保证金", x, y, textPaint);

        float dimen1 = getResources().getDimension(R.dimen.padding1) * scale;
        // The unit suffix follows each label with a one-padding gap measured from that label's
        // width.
        int x1 = (int) (x + textPaint.measureText("保证金") + dimen1);
        canvas.drawText("（贝壳）", x1, y, textPaint);

        int x0 = (int) ((getResources().getDimension(R.dimen.padding9) * scale) + circleOffset * 2);
        canvas.drawText("返还", x0, (int) (dimen15 + hight), textPaint);

        int x2 = (int) (textPaint.measureText("返还") + x0 + dimen1);
        canvas.drawText("（贝壳）", x2, y, textPaint);
    }

    /**
     * @param planType 类型 0 表示阅读, 1 表示炼句, 2 表示听力
     */
    public void setPlanType(int planType) {
        // Any other value leaves the previous label unchanged, but the view is still redrawn.
        if (planType == 1) {
            planTypeLabel = "炼句";
        } else if (planType == 2) {
            planTypeLabel = "听力";
        } else if (planType == 0) {
            planTypeLabel = "阅读";
        }
        invalidate();
    }

    public void setScaled(float scale) {
        this.scale = scale;
        // Multiplies the current text sizes, so repeated calls compound: scale 0.8 applied twice
        // turns a 25 px price text into 16 px. The new scale reaches measuredHeight only on the
        // next measure pass, because invalidate alone does not re-measure.
        textPaint.setTextSize(textPaint.getTextSize() * scale);
        periodPaint.setTextSize(periodPaint.getTextSize() * scale);
        pricePaint.setTextSize(pricePaint.getTextSize() * scale);
        coinsPaint.setTextSize(coinsPaint.getTextSize() * scale);
        invalidate();
    }
}
