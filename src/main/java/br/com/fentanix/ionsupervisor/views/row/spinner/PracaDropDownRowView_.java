/*
 * Inflates view_praca_spinner_drop_down into a PracaDropDownRowView and fills its textView and
 * regiaoTextView fields from the ids textView and textViewRegiao. The constructor registers the
 * instance with its own notifier. onFinishInflate inflates once and then notifies, which calls
 * onViewChanged to do the lookups. Only one constructor exists, so build is the way to obtain a
 * row whose fields are non-null before bind runs.
 */
package br.com.fentanix.ionsupervisor.views.row.spinner;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PracaDropDownRowView_
    extends PracaDropDownRowView
    implements HasViews, OnViewChangedListener
{

  private boolean hasInflated_ = false;
  private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

  public PracaDropDownRowView_(Context context) {
    super(context);
    init_();
  }

  // Registers this view with its own notifier, then restores the previous one.
  private void init_() {
    // Swapping in viewNotifier_ and then restoring the displaced notifier scopes the registration
    // to this instance only.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static PracaDropDownRowView build(Context context) {
    PracaDropDownRowView_ instance = new PracaDropDownRowView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second onFinishInflate call from inflating the layout again.
    if (!hasInflated_) {
      hasInflated_ = true;
      inflate(getContext(), R.layout.view_praca_spinner_drop_down, this);
      viewNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textView = ((TextViewIon) hasViews.internalFindViewById(R.id.textView));
    regiaoTextView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewRegiao));
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The unchecked cast defers any type mismatch to the caller's own cast.
    return ((T) findViewById(id));
  }
}
