/*
 * Connects Login's three view fields to the views with ids txtUID, txtPWD and btnLogin, searched
 * under the window's decor view by default. findRequiredViewAsType fails if a view is missing or
 * has the wrong type.
 */
package edu.obmedor.ritacademics;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    target.uid = Utils.findRequiredViewAsType(source, R.id.txtUID, "field 'uid'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.txtPWD, "field 'pwd'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uid = null;
    target.pwd = null;
    target.btnLogin = null;
  }
}
