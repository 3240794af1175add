/*
 * Attaches the four dashboard views to the activity's fields by resource id and can later clear
 * them. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor searches any given root view.
 */
package edu.obmedor.ritacademics;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class SLI_Dashboard_ViewBinding implements Unbinder {
  private SLI_Dashboard target;

  public SLI_Dashboard_ViewBinding(SLI_Dashboard target) {
    this(target, target.getWindow().getDecorView());
  }

  public SLI_Dashboard_ViewBinding(SLI_Dashboard target, View source) {
    this.target = target;

    target.btnTheory = Utils.findRequiredViewAsType(source, R.id.btnTheory, "field 'btnTheory'", BootstrapButton.class);
    target.btnLab = Utils.findRequiredViewAsType(source, R.id.btnLab, "field 'btnLab'", BootstrapButton.class);
    target.tvdepartment = Utils.findRequiredViewAsType(source, R.id.department, "field 'tvdepartment'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SLI_Dashboard target = this.target;
    // The bound target is cleared on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTheory = null;
    target.btnLab = null;
    target.tvdepartment = null;
    target.toolbar = null;
  }
}
