/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart v2.0.x, which is not
 * served here). Own code written from the app's calls, not the library's: a View, usable from
 * XML, that draws its LineData plainly on the canvas. It draws the value grid with labels on the
 * left and right axes, the x labels under the chart, one line per data set in the set's colour
 * (straight or cubic), the circles, filled area and values when the set asks for them, the
 * touched value's highlight lines and marker, the legend and the description. It also animates
 * the lines in (animateXY) and saves itself as a PNG file (saveToPath).
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";
    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);
    private static final int VALUE_GRID_COLOR = Color.rgb(210, 210, 210);
    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);
    private static final int FILL_ALPHA = 85;
    private static final float CUBIC_INTENSITY = 0.2f;
    private static final int Y_LABEL_COUNT = 6;

    private LineData data;
    private String description = "Description";
    private boolean highlightIndicatorEnabled = true;
    private boolean drawGridBackground = true;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private MarkerView markerView;

    // Animation phases: the share of the x range drawn and the factor applied to the values.
    private float phaseX = 1f;
    private float phaseY = 1f;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;

    // The touched value, or -1.
    private int highlightXIndex = -1;
    private int highlightDataSetIndex = -1;

    // Geometry of the last drawing, which touch handling reuses.
    private float contentLeft;
    private float contentTop;
    private float contentRight;
    private float contentBottom;
    private int xCount;
    private float yMin;
    private float yMax;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        this.highlightIndicatorEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    /** Replaces the data, clears the highlight and redraws. */
    public void setData(LineData data) {
        this.data = data;
        highlightXIndex = -1;
        highlightDataSetIndex = -1;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * Draws the lines in from left to right over durationMillisX and grows the values from zero
     * over durationMillisY.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (animatorX != null) {
            animatorX.cancel();
        }
        if (animatorY != null) {
            animatorY.cancel();
        }
        animatorX = phaseAnimator(durationMillisX, true);
        animatorY = phaseAnimator(durationMillisY, false);
        phaseX = 0f;
        phaseY = 0f;
        animatorX.start();
        animatorY.start();
    }

    private ValueAnimator phaseAnimator(int durationMillis, final boolean forX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (forX) {
                    phaseX = value;
                } else {
                    phaseY = value;
                }
                invalidate();
            }
        });
        return animator;
    }

    /**
     * Saves the chart as it is drawn now to the file title + ".png" in the folder pathOnSD under
     * the external storage directory (pathOnSD starts with '/'), making the folder if needed.
     * False when the chart has no size yet or the file can't be written.
     */
    public boolean saveToPath(String title, String pathOnSD) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            if (getBackground() == null) {
                canvas.drawColor(Color.WHITE);
            }
            draw(canvas);

            File file = new File(Environment.getExternalStorageDirectory().getPath() + pathOnSD + "/" + title + ".png");
            File folder = file.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                return false;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setTextAlign(Paint.Align.LEFT);
        if (!hasEntries()) {
            textPaint.setTextSize(dp(12f));
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        computeRanges();
        float[] ticks = valueTicks();
        int tickDigits = digitsFor(ticks.length > 1 ? ticks[1] - ticks[0] : 1f);

        // Space for the axis labels, the x labels, the legend and the description.
        textPaint.setTextSize(dp(10f));
        float axisTextHeight = textPaint.descent() - textPaint.ascent();
        float yLabelWidth = 0f;
        for (float tick : ticks) {
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(Utils.formatNumber(tick, tickDigits, true)));
        }
        textPaint.setTextSize(dp(11f));
        float legendHeight = hasLegendLabels() ? textPaint.descent() - textPaint.ascent() + dp(8f) : 0f;

        contentLeft = getPaddingLeft() + dp(8f) + (axisLeft.isEnabled() ? yLabelWidth + dp(4f) : 0f);
        contentRight = getWidth() - getPaddingRight() - dp(8f) - (axisRight.isEnabled() ? yLabelWidth + dp(4f) : 0f);
        contentTop = getPaddingTop() + dp(12f);
        contentBottom = getHeight() - getPaddingBottom() - axisTextHeight - dp(6f) - legendHeight;
        if (contentRight - contentLeft <= 0f || contentBottom - contentTop <= 0f) {
            return;
        }

        if (drawGridBackground) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, fillPaint);
        }

        drawValueAxes(canvas, ticks, tickDigits);
        drawXAxis(canvas, axisTextHeight);

        int lastVisibleIndex = (int) Math.ceil((xCount - 1) * phaseX);
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            if (set != null && set.getEntryCount() > 0) {
                drawDataSet(canvas, set, lastVisibleIndex);
            }
        }

        drawHighlight(canvas, lastVisibleIndex);
        drawLegend(canvas, legendHeight);
        drawDescription(canvas);
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set != null && set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean hasLegendLabels() {
        for (LineDataSet set : data.getDataSets()) {
            if (set != null && set.getLabel() != null) {
                return true;
            }
        }
        return false;
    }

    /** The x range covers every label and entry; the value range includes zero, plus 10 % head room. */
    private void computeRanges() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int maxXIndex = 0;
        for (LineDataSet set : data.getDataSets()) {
            if (set == null) {
                continue;
            }
            for (Entry entry : set.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
                maxXIndex = Math.max(maxXIndex, entry.getXIndex());
            }
        }
        xCount = Math.max(1, Math.max(data.getXVals().size(), maxXIndex + 1));

        yMin = Math.min(0f, min);
        yMax = Math.max(0f, max);
        if (yMax - yMin == 0f) {
            yMax = yMin + 1f;
        }
        float range = yMax - yMin;
        if (max > 0f) {
            yMax += range * 0.1f;
        }
        if (min < 0f) {
            yMin -= range * 0.1f;
        }
    }

    /** Round label values (steps of 1, 2 or 5 times a power of ten) inside the value range. */
    private float[] valueTicks() {
        double rawStep = (yMax - yMin) / (Y_LABEL_COUNT - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double normalized = rawStep / magnitude;
        double step;
        if (normalized <= 1) {
            step = magnitude;
        } else if (normalized <= 2) {
            step = 2 * magnitude;
        } else if (normalized <= 5) {
            step = 5 * magnitude;
        } else {
            step = 10 * magnitude;
        }
        List<Float> ticks = new ArrayList<Float>();
        double first = Math.ceil(yMin / step) * step;
        for (double value = first; value <= yMax + step * 1e-6; value += step) {
            ticks.add((float) value);
        }
        float[] result = new float[ticks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ticks.get(i);
        }
        return result;
    }

    private static int digitsFor(float step) {
        if (step >= 1f || step <= 0f) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(step));
    }

    private float xToPixel(float xIndex) {
        if (xCount <= 1) {
            return (contentLeft + contentRight) / 2f;
        }
        return contentLeft + xIndex * (contentRight - contentLeft) / (xCount - 1);
    }

    private float yToPixel(float value) {
        return contentBottom - (value - yMin) / (yMax - yMin) * (contentBottom - contentTop);
    }

    private void drawValueAxes(Canvas canvas, float[] ticks, int tickDigits) {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.7f));
        textPaint.setTextSize(dp(10f));
        float halfText = (textPaint.descent() + textPaint.ascent()) / 2f;

        boolean anyAxis = axisLeft.isEnabled() || axisRight.isEnabled();
        for (float tick : ticks) {
            float y = yToPixel(tick);
            if (anyAxis) {
                gridPaint.setColor(VALUE_GRID_COLOR);
                canvas.drawLine(contentLeft, y, contentRight, y, gridPaint);
            }
            String label = Utils.formatNumber(tick, tickDigits, true);
            if (axisLeft.isEnabled()) {
                textPaint.setColor(axisLeft.getTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, contentLeft - dp(4f), y - halfText, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setColor(axisRight.getTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, contentRight + dp(4f), y - halfText, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);

        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(dp(1f));
        if (axisLeft.isEnabled()) {
            canvas.drawLine(contentLeft, contentTop, contentLeft, contentBottom, gridPaint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(contentRight, contentTop, contentRight, contentBottom, gridPaint);
        }
    }

    /** X labels under the chart; labels are skipped evenly when they would overlap. */
    private void drawXAxis(Canvas canvas, float axisTextHeight) {
        List<String> labels = data.getXVals();
        textPaint.setTextSize(dp(10f));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);

        float widest = 0f;
        for (String label : labels) {
            if (label != null) {
                widest = Math.max(widest, textPaint.measureText(label));
            }
        }
        float spacing = xCount > 1 ? (contentRight - contentLeft) / (xCount - 1) : contentRight - contentLeft;
        int every = Math.max(1, (int) Math.ceil((widest + dp(6f)) / Math.max(1f, spacing)));

        float baseline = contentBottom + dp(4f) - textPaint.ascent();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.7f));
        gridPaint.setColor(xAxis.getGridColor());
        for (int i = 0; i < xCount; i += every) {
            float x = xToPixel(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, contentTop, x, contentBottom, gridPaint);
            }
            String label = i < labels.size() ? labels.get(i) : null;
            if (label == null) {
                continue;
            }
            float width = textPaint.measureText(label);
            float left = x - width / 2f;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                left = Math.max(getPaddingLeft(), Math.min(left, getWidth() - getPaddingRight() - width));
            }
            canvas.drawText(label, left, baseline, textPaint);
        }

        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(dp(1f));
        canvas.drawLine(contentLeft, contentBottom, contentRight, contentBottom, gridPaint);
    }

    /** The set's entries up to lastVisibleIndex, in x order. */
    private static List<Entry> visibleEntries(LineDataSet set, int lastVisibleIndex) {
        List<Entry> entries = new ArrayList<Entry>();
        for (Entry entry : set.getYVals()) {
            if (entry != null && entry.getXIndex() <= lastVisibleIndex) {
                entries.add(entry);
            }
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.getXIndex() - b.getXIndex();
            }
        });
        return entries;
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int lastVisibleIndex) {
        List<Entry> entries = visibleEntries(set, lastVisibleIndex);
        if (entries.isEmpty()) {
            return;
        }
        int count = entries.size();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = xToPixel(entries.get(i).getXIndex());
            ys[i] = yToPixel(entries.get(i).getVal() * phaseY);
        }

        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 0; i < count - 1; i++) {
            if (set.isDrawCubicEnabled()) {
                // Control points follow the neighbours' slope, which smooths each corner.
                int prev = Math.max(0, i - 1);
                int next2 = Math.min(count - 1, i + 2);
                float c1x = xs[i] + (xs[i + 1] - xs[prev]) * CUBIC_INTENSITY;
                float c1y = ys[i] + (ys[i + 1] - ys[prev]) * CUBIC_INTENSITY;
                float c2x = xs[i + 1] - (xs[next2] - xs[i]) * CUBIC_INTENSITY;
                float c2y = ys[i + 1] - (ys[next2] - ys[i]) * CUBIC_INTENSITY;
                path.cubicTo(c1x, c1y, c2x, c2y, xs[i + 1], ys[i + 1]);
            } else {
                path.lineTo(xs[i + 1], ys[i + 1]);
            }
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            // Filled down to the zero line, or to the nearest edge when zero is out of range.
            float base = yToPixel(Math.max(yMin, Math.min(0f, yMax)));
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], base);
            fill.lineTo(xs[0], base);
            fill.close();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(FILL_ALPHA);
            canvas.drawPath(fill, fillPaint);
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        linePaint.setColor(set.getColor());
        canvas.drawPath(path, linePaint);

        float radius = dp(set.getCircleSize());
        if (set.isDrawCirclesEnabled()) {
            circlePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                circlePaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, circlePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], radius / 2f, circlePaint);
                }
            }
        }

        if (set.isDrawValuesEnabled()) {
            textPaint.setTextSize(dp(9f));
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float lift = (set.isDrawCirclesEnabled() ? radius : 0f) + dp(4f);
            for (int i = 0; i < count; i++) {
                float value = entries.get(i).getVal();
                // Whole numbers without decimals, others with two.
                int digits = value == Math.rint(value) ? 0 : 2;
                canvas.drawText(Utils.formatNumber(value, digits, true), xs[i], ys[i] - lift, textPaint);
            }
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawHighlight(Canvas canvas, int lastVisibleIndex) {
        LineDataSet set = data.getDataSetByIndex(highlightDataSetIndex);
        if (set == null || highlightXIndex < 0 || highlightXIndex > lastVisibleIndex) {
            return;
        }
        Entry entry = set.getEntryForXIndex(highlightXIndex);
        if (entry == null || entry.getXIndex() != highlightXIndex) {
            return;
        }
        float x = xToPixel(entry.getXIndex());
        float y = yToPixel(entry.getVal() * phaseY);

        if (highlightIndicatorEnabled) {
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(dp(1f));
            gridPaint.setColor(HIGHLIGHT_COLOR);
            canvas.drawLine(x, contentTop, x, contentBottom, gridPaint);
            canvas.drawLine(contentLeft, y, contentRight, y, gridPaint);
        }

        if (markerView != null) {
            markerView.refreshContent(entry, highlightDataSetIndex);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            int save = canvas.save();
            canvas.translate(x + markerView.getXOffset(), y + markerView.getYOffset());
            markerView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** One row under the x labels: the form in the set's colour, then its label. */
    private void drawLegend(Canvas canvas, float legendHeight) {
        if (legendHeight <= 0f) {
            return;
        }
        textPaint.setTextSize(dp(11f));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float centerY = getHeight() - getPaddingBottom() - legendHeight / 2f;
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        float formSize = dp(8f);
        float x = getPaddingLeft() + dp(8f);

        for (LineDataSet set : data.getDataSets()) {
            if (set == null || set.getLabel() == null) {
                continue;
            }
            fillPaint.setColor(set.getColor());
            switch (legend.getForm()) {
                case CIRCLE:
                    fillPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, fillPaint);
                    break;
                case LINE:
                    fillPaint.setStyle(Paint.Style.STROKE);
                    fillPaint.setStrokeWidth(dp(3f));
                    canvas.drawLine(x, centerY, x + formSize, centerY, fillPaint);
                    break;
                case SQUARE:
                default:
                    fillPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, fillPaint);
                    break;
            }
            x += formSize + dp(4f);
            canvas.drawText(set.getLabel(), x, baseline, textPaint);
            x += textPaint.measureText(set.getLabel()) + dp(12f);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || description.isEmpty()) {
            return;
        }
        textPaint.setTextSize(dp(9f));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - getPaddingRight() - dp(8f),
                getHeight() - getPaddingBottom() - dp(4f) - textPaint.descent(), textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** A touch highlights the nearest x-index of the data set whose line is closest to the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub only moves the highlight on touch and performs a click on release; the
        // library's LineChart, by default, also drags and pinch-zooms the chart in response to
        // touch, which this stub never does.
        if (!hasEntries() || contentRight <= contentLeft) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            highlightAt(event.getX(), event.getY());
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightAt(float touchX, float touchY) {
        int xIndex = 0;
        if (xCount > 1) {
            float spacing = (contentRight - contentLeft) / (xCount - 1);
            xIndex = Math.round((touchX - contentLeft) / spacing);
            xIndex = Math.max(0, Math.min(xCount - 1, xIndex));
        }
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            Entry entry = set != null ? set.getEntryForXIndex(xIndex) : null;
            if (entry == null || entry.getXIndex() != xIndex) {
                continue;
            }
            float distance = Math.abs(yToPixel(entry.getVal() * phaseY) - touchY);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestSet = i;
            }
        }
        if (bestSet != highlightDataSetIndex || xIndex != highlightXIndex) {
            highlightDataSetIndex = bestSet;
            highlightXIndex = bestSet >= 0 ? xIndex : -1;
            invalidate();
        }
    }
}
