/*
 * Displays one VendedorItem as a row that shows the item's toString text beside a CheckBox, and
 * makes the row Checkable by forwarding each check call to that CheckBox. The two view fields stay
 * null until the VendedorRowView_ subclass inflates the layout and fills them, so bind and the
 * Checkable methods rely on that inflation having happened first.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import br.com.fentanix.ionsupervisor.tabs.item.VendedorItem;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class VendedorRowView extends RowView<VendedorItem> implements Checkable
{

  TextViewIon textView;
  CheckBox checkBox;

  public VendedorRowView(Context context)
  {
    super(context);
  }

  public void bind(VendedorItem item, int panelPosition)
  {
    super.bind(item, panelPosition);

    textView.setText(item.toString());
  }

  @Override
  public boolean isChecked()
  {
    return checkBox.isChecked();
  }

  public void setCheckBoxVisibility(boolean visibility)
  {
    checkBox.setVisibility(visibility ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setChecked(boolean checked)
  {
    checkBox.setChecked(checked);
  }

  @Override
  public void toggle()
  {
    checkBox.toggle();
  }

  public VendedorRowView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public VendedorRowView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
}
