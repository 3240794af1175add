/*
 * Connects SLI_Display_Lab's view fields to the views of its layout and disconnects them again.
 * The one-argument constructor uses the activity window's decor view as the root; the two-argument
 * one looks up each id under the given root and fails with an error naming the field when a view
 * is missing or has the wrong type. unbind sets every field it filled to null and clears its own
 * target, so a second call throws IllegalStateException.
 */
package edu.obmedor.ritacademics;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class SLI_Display_Lab_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private SLI_Display_Lab target;

    public SLI_Display_Lab_ViewBinding(SLI_Display_Lab target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All fields are filled here in one pass, so the activity can use them as soon as this
     * constructor returns.
     */
    public SLI_Display_Lab_ViewBinding(SLI_Display_Lab target, View source) {
        this.target = target;

        target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.mainScrollView, "field 'mainScrollView'", ScrollView.class);
        target.btnPrev = Utils.findRequiredViewAsType(source, R.id.previous, "field 'btnPrev'", BootstrapButton.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'btnNext'", BootstrapButton.class);
        target.q1 = Utils.findRequiredViewAsType(source, R.id.q1, "field 'q1'", TextView.class);
        target.q2 = Utils.findRequiredViewAsType(source, R.id.q2, "field 'q2'", TextView.class);
        target.q3 = Utils.findRequiredViewAsType(source, R.id.q3, "field 'q3'", TextView.class);
        target.q4 = Utils.findRequiredViewAsType(source, R.id.q4, "field 'q4'", TextView.class);
        target.q5 = Utils.findRequiredViewAsType(source, R.id.q5, "field 'q5'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.faculty = Utils.findRequiredViewAsType(source, R.id.faculty, "field 'faculty'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The five radio groups match the five rating questions on the lab screen and the ids that
        // next, prev and setUI read.
        target.o1 = Utils.findRequiredViewAsType(source, R.id.o1, "field 'o1'", RadioGroup.class);
        target.o2 = Utils.findRequiredViewAsType(source, R.id.o2, "field 'o2'", RadioGroup.class);
        target.o3 = Utils.findRequiredViewAsType(source, R.id.o3, "field 'o3'", RadioGroup.class);
        target.o4 = Utils.findRequiredViewAsType(source, R.id.o4, "field 'o4'", RadioGroup.class);
        target.o5 = Utils.findRequiredViewAsType(source, R.id.o5, "field 'o5'", RadioGroup.class);
    }

    /**
     * After this call the activity's view fields are null, so any code that still reads them gets
     * a NullPointerException.
     */
    @Override
    public void unbind() {
        SLI_Display_Lab target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainScrollView = null;
        target.btnPrev = null;
        target.btnNext = null;
        target.q1 = null;
        target.q2 = null;
        target.q3 = null;
        target.q4 = null;
        target.q5 = null;
        target.title = null;
        target.faculty = null;
        target.toolbar = null;
        target.o1 = null;
        target.o2 = null;
        target.o3 = null;
        target.o4 = null;
        target.o5 = null;
    }
}
