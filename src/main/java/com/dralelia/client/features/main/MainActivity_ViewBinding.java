/*
 * Connects MainActivity to its inflated layout and later disconnects it. The constructor looks up
 * each view by id, checks its type and stores it in the activity's fields. It also wires a
 * debounced click on the connectivity status container to onClickConnectivityStatus and resolves
 * four notice colours against the context theme. unbind nulls the view fields, detaches that click
 * listener and clears target. A second unbind call therefore throws instead of running twice.
 */
package com.dralelia.client.features.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is what the already-cleared guard
   * checks.
   */
  protected T target;

  /**
   * Kept apart from the activity field because unbind nulls that field first and still needs this
   * view to remove its click listener.
   */
  private View connectivityStatusContainerView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.contentBack = Utils.findRequiredViewAsType(source, R.id.content_main_back, "field 'contentBack'", ViewGroup.class);
    target.contentFront = Utils.findRequiredViewAsType(source, R.id.content_main_front, "field 'contentFront'", ViewGroup.class);
    target.guideline66 = Utils.findRequiredViewAsType(source, R.id.guideline_66, "field 'guideline66'", Guideline.class);
    View view;
    // One view serves both as a field and as the click source, so the description names both. It
    // appears in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.connectivity_status_container, "field 'connectivityStatusContainer' and method 'onClickConnectivityStatus'");
    target.connectivityStatusContainer = Utils.castView(view, R.id.connectivity_status_container, "field 'connectivityStatusContainer'", ViewGroup.class);
    connectivityStatusContainerView = view;
    // The listener is debounced, so rapid repeated taps do not each reach the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConnectivityStatus();
      }
    });
    // Any required view that is missing or of the wrong class makes construction fail at that
    // lookup.
    target.connectivityStatus = Utils.findRequiredViewAsType(source, R.id.connectivity_status, "field 'connectivityStatus'", TextView.class);

    // Colours are resolved with the view context's theme, so themed colour resources yield that
    // theme's values. They are plain ints, so unbind leaves them as they are.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorNoticeError = Utils.getColor(res, theme, R.color.background_notice_error);
    target.colorNoticeDefault = Utils.getColor(res, theme, R.color.background_notice_default);
    target.colorNoticeTextError = Utils.getColor(res, theme, R.color.text_notice_error);
    target.colorNoticeTextDefault = Utils.getColor(res, theme, R.color.text_notice_default);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast when unbind is called again after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitleImage = null;
    target.toolbarTitleText = null;
    target.drawer = null;
    target.navigationView = null;
    target.contentBack = null;
    target.contentFront = null;
    target.guideline66 = null;
    target.connectivityStatusContainer = null;
    target.connectivityStatus = null;

    // The anonymous listener captures target. Detaching it stops the view from keeping the
    // activity reachable after unbinding.
    connectivityStatusContainerView.setOnClickListener(null);
    connectivityStatusContainerView = null;

    this.target = null;
  }
}
