package br.com.fentanix.ionsupervisor.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.libraries.ionutilities.LogUtils;

/**
 * Base for the app's fragments. Helpers that depend on T() or x0() return null or do nothing when
 * those are null, so callers must handle null results.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Repassa o Bundle de estado ao Fragment.
     * @param savedInstanceState - Dados do state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Localiza uma view na view do fragment.
     * @param resViewId - ID da view no resource.
     * @return  VIEW Encontrada.
     */
    public View findView(int resViewId) {
        // Returns null rather than throwing when x0() is null, so lookups made before the view
        // exists or after it is gone yield null.
        if(getView() == null)
            return null;

        return getView().findViewById(resViewId);
    }

    /**
     * Obtém uma instância da activity ligada ao fragment.
     * @return Activity ligada ao fragment.
     */
    final public BaseActivity getBaseActivity() {
        // Null also when T() is not a BaseActivity, so callers cannot tell "absent" from "other
        // type".
        if(getActivity() == null || !(getActivity() instanceof BaseActivity))
            return null;

        return (BaseActivity) getActivity();
    }

    /**
     * Obtém a activity root.
     * @return Activity Root
     */
    final public BaseActivityRoot getRootActivity() {
        return (BaseActivityRoot) this.getActivity();
    }

    /**
     * Obtem a ACTION BAR de uma Activity de Fragment
     * @return  ActionBar
     */
    final public ActionBar getSupportActionBar(){
        // Only the null case is guarded here.
        if(this.getActivity() == null){
            return null;
        }
        return ((AppCompatActivity) this.getActivity()).getSupportActionBar();
    }

    /**
     * Obtem o fragment manager de uma activity.
     * @return SupportFragmentManager
     */
    final public FragmentManager getActivityFragmentManager() {
        // Null whenever getBaseActivity() is null, including when T() is not a BaseActivity.
        if (getBaseActivity() == null)
            return null;
        return getBaseActivity().getSupportFragmentManager();
    }

    /**
     * Indica se a activity associada está viva
     * @return Indica a vitalidade da Activity
     */
    public boolean isActivityAlive(){
        // All three checks must hold. The null check comes before isFinishing so isFinishing never
        // runs on null.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Remove um fragment por Tag
     * @param tag TAG do fragment
     */
    final public void removeFragmentByTag(String tag) {
        try {
            FragmentTransaction fm  = getChildFragmentManager().beginTransaction();
                // An unknown tag is a no-op: nothing is removed and nothing is committed.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fm.remove(fragment);
                fm.commit();
            }
        } catch (Exception ex) {
            // Failures are logged and swallowed, so callers never see an exception from this
            // method.
            LogUtils.error("ION_SUPERVISOR",ex.getMessage());
        }
    }

    /**
     * @return Indica se a navegação está travada
     */
    public boolean isNavigationLocked(){
        // Default is unlocked. Subclasses override to report a locked state.
        return false;
    }
}
