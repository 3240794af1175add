/*
 * Gives BootstrapButtons a fixed palette read from colour resources. Each state's fill and edge
 * share one colour, so the border blends into the fill, and the resting and pressed states share
 * one text colour. The colours are resolved once, when the object is built, so the Context handed
 * to each getter is ignored and an instance keeps the colours of the Context it was built from.
 */
package edu.obmedor.ritacademics;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.beardedhen.androidbootstrap.api.attributes.BootstrapBrand;

/**
 * The brand of the app's BootstrapButtons, with the colours of res/values/colors.xml: one for a
 * button at rest, one while it is pressed and one when it is disabled.
 */
class ButtonStyle implements BootstrapBrand {

    private final int defaultColor;
    private final int activeColor;
    private final int disabledColor;
    private final int textColor;
    private final int disabledTextColor;

    /**
     * Resolves all five colours up front through ContextCompat, so a missing resource makes
     * construction throw rather than a later getter.
     */
    ButtonStyle(Context context) {
        defaultColor = ContextCompat.getColor(context, R.color.button_default);
        activeColor = ContextCompat.getColor(context, R.color.button_active);
        disabledColor = ContextCompat.getColor(context, R.color.button_disabled);
        textColor = ContextCompat.getColor(context, R.color.button_text);
        disabledTextColor = ContextCompat.getColor(context, R.color.button_text_disabled);
    }

    @Override
    public int defaultFill(Context context) {
        return defaultColor;
    }

    /**
     * The edge returns the fill colour, so no outline shows against the fill.
     */
    @Override
    public int defaultEdge(Context context) {
        return defaultColor;
    }

    @Override
    public int defaultTextColor(Context context) {
        return textColor;
    }

    @Override
    public int activeFill(Context context) {
        return activeColor;
    }

    @Override
    public int activeEdge(Context context) {
        return activeColor;
    }

    /**
     * Pressing changes only the fill and edge; the text keeps the resting colour.
     */
    @Override
    public int activeTextColor(Context context) {
        return textColor;
    }

    @Override
    public int disabledFill(Context context) {
        return disabledColor;
    }

    @Override
    public int disabledEdge(Context context) {
        return disabledColor;
    }

    @Override
    public int disabledTextColor(Context context) {
        return disabledTextColor;
    }

    /**
     * The single colour the library asks for outside the state-specific getters is the resting
     * colour.
     */
    @Override
    public int getColor() {
        return defaultColor;
    }
}
