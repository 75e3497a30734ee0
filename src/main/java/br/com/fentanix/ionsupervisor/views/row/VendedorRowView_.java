/*
 * Inflates the row_vendedor layout into a VendedorRowView and fills its text and checkbox fields.
 * Each constructor registers the instance as a listener on its own notifier. onFinishInflate then
 * inflates once and notifies that notifier, which runs onViewChanged to look up the children by
 * id. build creates an instance from code and calls onFinishInflate itself, because no layout
 * inflater will do it for a view made with new.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VendedorRowView_
    extends VendedorRowView
    implements HasViews, OnViewChangedListener
{

  private boolean hasInflated_ = false;
  private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

  public VendedorRowView_(Context context) {
    super(context);
    init_();
  }

  // Registers this view with its own notifier, then restores the previous one.
  private void init_() {
    // replaceNotifier returns the notifier it displaced, so putting it back afterwards leaves the
    // shared current notifier as it was for any outer view being set up.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static VendedorRowView build(Context context) {
    VendedorRowView_ instance = new VendedorRowView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // hasInflated_ keeps a repeated onFinishInflate call from adding a second copy of the layout's
    // children.
    if (!hasInflated_) {
      hasInflated_ = true;
      inflate(getContext(), R.layout.row_vendedor, this);
      viewNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public VendedorRowView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public VendedorRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textView = ((TextViewIon) hasViews.internalFindViewById(R.id.txtText));
    checkBox = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox));
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast to T is unchecked, so a wrong view type only fails at the caller's explicit cast,
    // such as the TextViewIon cast in onViewChanged.
    return ((T) findViewById(id));
  }
}
