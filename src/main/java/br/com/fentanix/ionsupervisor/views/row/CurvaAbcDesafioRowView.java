/*
 * Shows one ABC-curve challenge line: the formatted code and description, the rank with a degree
 * sign, the share scaled to a percentage, the planned and achieved values, their absolute gap, and
 * the achieved-to-planned percentage. The gap and percentage are green when achieved exceeds
 * planned and red otherwise.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.VendedorMetaQuesito;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

public class CurvaAbcDesafioRowView extends RowView<VendedorMetaQuesito>
{

  TextViewIon descricao;

  TextViewIon previsto;

  TextViewIon alcancado;

  TextViewIon diferenca;

  TextViewIon percDiferenca;

  TextViewIon rank;

  TextViewIon representatividade;

  
  public CurvaAbcDesafioRowView(Context context) {
    super(context);
  }

  public CurvaAbcDesafioRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CurvaAbcDesafioRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void bind(VendedorMetaQuesito item, int position)
  {
    super.bind(item, position);
    
    descricao.setText(DateFormatter.codeFormat.format(item.getCodigo()) + " " + item.getDescricao());
    rank.setText(item.getRank() + "\u00b0");
    
    representatividade.setValue(item.getPercentualRepresentatividade() * 100);
    
    double valorPrevisto = item.getPrevisto();
    double valorAlcancado = item.getAlcancado();
    
    // For quesito 6, both values are scaled by 100 before the gap and percentage are computed.
    if(item.getQuesito() == 6)
    {
      valorPrevisto = valorPrevisto * 100;
      valorAlcancado = valorAlcancado * 100;
    }
    
    double valorDiferenca = valorPrevisto - valorAlcancado;
    // With previsto 200 and alcancado 250, the gap is -50 and the percentage is 125. A zero
    // previsto gives 100 instead of dividing by zero.
    double valorPercDiferenca = valorPrevisto != 0 ? valorAlcancado / valorPrevisto * 100 : 100;

    previsto.setValue(valorPrevisto);
    alcancado.setValue(valorAlcancado);
    diferenca.setValue(valorDiferenca < 0 ? valorDiferenca * -1 : valorDiferenca);
    percDiferenca.setValue(valorPercDiferenca < 0 ? valorPercDiferenca * -1 : valorPercDiferenca);
    
    int color;

    // A negative gap means achieved beat planned. A gap of exactly zero is shown in red.
    if (valorDiferenca < 0) {
      color = this.getResources().getColor(R.color.green_500);
    } else {
      color = this.getResources().getColor(R.color.red_500);
    }

    diferenca.setTextColor(color);
    percDiferenca.setTextColor(color);
  }
}
