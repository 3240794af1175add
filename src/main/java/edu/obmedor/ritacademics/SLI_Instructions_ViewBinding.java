/*
 * Binds the SLI_Instructions activity's toolbar and instructions WebView from a view hierarchy
 * into its fields, defaulting to the window's decor view, and nulls them again on unbind.
 */
package edu.obmedor.ritacademics;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SLI_Instructions_ViewBinding implements Unbinder {
  private SLI_Instructions target;

  public SLI_Instructions_ViewBinding(SLI_Instructions target) {
    this(target, target.getWindow().getDecorView());
  }

  public SLI_Instructions_ViewBinding(SLI_Instructions target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wvinstructions, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SLI_Instructions target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
