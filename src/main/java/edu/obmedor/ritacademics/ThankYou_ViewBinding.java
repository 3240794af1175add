/*
 * Looks up ThankYou's logout button, toolbar and thank-you text in a view hierarchy and assigns
 * them to the activity's fields. unbind sets them back to null.
 */
package edu.obmedor.ritacademics;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class ThankYou_ViewBinding implements Unbinder {
  private ThankYou target;

  public ThankYou_ViewBinding(ThankYou target) {
    // The decor view is the search root, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ThankYou_ViewBinding(ThankYou target, View source) {
    this.target = target;

    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", BootstrapButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtThankYou = Utils.findRequiredViewAsType(source, R.id.txtThankYou, "field 'txtThankYou'", TextView.class);
  }

  @Override
  public void unbind() {
    ThankYou target = this.target;
    // unbind may run only once. After it, the activity's bound fields are null and must not be
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogout = null;
    target.toolbar = null;
    target.txtThankYou = null;
  }
}
