/*
 * Provides the navigation drawer, toolbar, optional FAB sheet and company switcher shared by the
 * app's drawer screens. A subclass sets its layout and calls setupActivityViews, which prepares
 * the toolbar, handler and back-press helper, then builds the left drawer and then the account
 * box. Drawer entries are static DrawerItem constants filtered by PermissionManager flags and a
 * timed developer unlock, and selecting one either replaces this screen or opens another screen on
 * top of it. The selection, token and company list are static, so all instances in the process
 * share them, and company rows switch, add or, through CompanyLongClickListener, delete companies.
 */
package br.com.fentanix.ionsupervisor.activity.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.AdmissionActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.AtividadesActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.ClientesActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.ConfiguracoesActivity;
import br.com.fentanix.ionsupervisor.activity.menu.ConsultasActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.DesenvolvedorPreferencesActivity;
import br.com.fentanix.ionsupervisor.activity.menu.PedidosActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.PrincipalActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.TransferenciasActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.VendedoresMapaActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.sobre.SobreActivity;
import br.com.fentanix.ionsupervisor.preferences.DevPreferences;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.services.synchronization.SynchronizationService;
import br.com.fentanix.ionsupervisor.util.TaskDescriptionHelper;
import br.com.fentanix.ionsupervisor.views.TextViewIonMark;
import br.com.fentanix.libraries.ionutilities.BackPressExitHelper;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.ScreenMetrics;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;
import br.com.fentanix.libraries.ionviews.ScrimInsetsScrollView;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.fabtransitionactivity.SheetLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Classe base para as atividades do sistema que possuem drawer.
 */
@SuppressLint("Registered")
public abstract class BaseDrawerActivity extends BaseActivity implements SheetLayout.OnFabAnimationEndListener {

    /**
     * Static and assigned in setupActivityViews, so each setup replaces it for all instances;
     * openDrawerItem posts animated navigation on it, so setupActivityViews must run before an
     * animated selection of a non-direct item.
     */
    private static Handler handler;

    /**
     * Recomputed by buildDrawerItems only when a developer time is stored; with no stored time it
     * keeps whatever value it already had.
     */
    public static boolean developerOptionsEnabled = false;

    /**
     * Cache built once by loadCompanies from currentToken, with a synthetic entry of ID -1
     * appended last; setting it to null forces a rebuild on the next load, as the add and delete
     * flows do.
     */
    static List<IonCompanyEntry> companyEntries = null;

    /**
     * Loaded lazily by loadCompanies; while it is null, updateLastSyncLabel leaves the label
     * unchanged.
     */
    static IonToken currentToken = null;

    /**
     * Classe utilizada para armazenar dados do drawer de navegacao.
     */
    public static class DrawerItem implements Serializable {
        /**
         * Shared counter, so ids follow construction order: homeItem gets 0, transfersItem 1, and
         * so on up to developerItem 9, with separatorItem 10.
         */
        private static int nextId = 0;
        /**
         * The only field equals compares. It is serialized with the item, so the copy restored in
         * onCreate from saved state equals the static constant that has the same id.
         */
        private int id;
        private int iconRes;
        private int titleRes;
        private boolean separator = false;
        /**
         * True for screens opened on top of this one; openDrawerItem then neither finishes this
         * activity nor changes currentDrawerItem.
         */
        private boolean direct;

        /**
         * Separator entry: iconRes and titleRes stay 0, createNavItemView inflates the separator
         * layout for it, and styleNavItem leaves it unstyled.
         */
        DrawerItem() {
            this.id = nextId++;
            this.separator = true;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getId() {
            return this.id;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public boolean isSeparator() {
            return separator;
        }

        public boolean isDirect() {
            return direct;
        }

        /**
         * Each call takes the next id, so a new instance never equals an existing constant, even
         * with the same resources.
         */
        DrawerItem(int iconRes, int titleRes, boolean direct) {
            this.id = nextId++;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.direct = direct;
        }

        @Override
        public boolean equals(Object o) {
            // Identity is the id alone, so null, other types and items with another id are all
            // unequal, whatever their icon or title.
            return o instanceof DrawerItem && ((DrawerItem) o).getId() == this.getId();
        }
    }

    /**
     * The first six entries are non-direct and replace the current screen; routes, settings, about
     * and developer are direct and open on top.
     */
    public static final DrawerItem homeItem = new DrawerItem(R.drawable.ic_home_black_24dp, R.string.principal, false);
    public static final DrawerItem transfersItem = new DrawerItem(R.drawable.ic_swap_horiz_white_24dp, R.string.transferencias, false);
    public static final DrawerItem activitiesItem = new DrawerItem(R.drawable.ic_insert_chart_black_24dp, R.string.atividades, false);
    public static final DrawerItem clientsItem = new DrawerItem(R.drawable.ic_supervisor_account_black_24dp, R.string.clientes, false);
    public static final DrawerItem ordersItem = new DrawerItem(R.drawable.ic_shopping_cart_black_24dp, R.string.pedidos, false);
    public static final DrawerItem consultationsItem = new DrawerItem(R.drawable.ic_search_white_24dp, R.string.consultas, false);
    public static final DrawerItem routesItem = new DrawerItem(R.drawable.ic_person_pin_circle_black_24dp, R.string.ion_rotas, true);
    public static final DrawerItem settingsItem = new DrawerItem(R.drawable.ic_settings_black_24dp, R.string.configuracoes, true);
    public static final DrawerItem aboutItem = new DrawerItem(R.drawable.ic_info_black_24dp, R.string.sobre, true);
    public static final DrawerItem developerItem = new DrawerItem(R.drawable.ic_developer_mode_black_24dp, R.string.desenvolvedor, true);

    /**
     * A single shared instance; buildDrawerItems adds it exactly once per build.
     */
    public static final DrawerItem separatorItem = new DrawerItem();
    /**
     * Shared selection across instances. onCreate restores it from saved state or defaults it to
     * homeItem, and createNavItemView dereferences it, so onCreate must run before the drawer is
     * built.
     */
    protected static DrawerItem currentDrawerItem = null;
    /**
     * Rebuilt by buildDrawerItems; its order is the order rows appear in the drawer.
     */
    private ArrayList<DrawerItem> drawerItems = new ArrayList<>();
    /**
     * Parallel to drawerItems: the view at index i was inflated for drawerItems.get(i) by
     * populateNavigationItems.
     */
    private View[] itemViews = null;
    private ViewGroup navItemsList;

    /**
     * Called by SheetLayout once the FAB animation ends; setupActivityViews registers this only
     * when hasFab returns true.
     */
    @Override
    public void onFabAnimationEnd() {
        onSheetOpened();
    }

    /**
     * Rebuilds the entry list in a fixed order, each permission-gated entry added only when its
     * menu flag is enabled, then recreates the row views. With every permission granted and
     * developer access active the list holds 11 entries.
     */
    private void buildDrawerItems() {
        drawerItems.clear();

        if (PermissionManager.getInstance().getMenu().mainMenuFirst.isEnabled())
            drawerItems.add(homeItem);
        // Transfers shows when either of the two account permissions is enabled.
        if (PermissionManager.getInstance().getMenu().accountMenuFirst.isEnabled()
                || PermissionManager.getInstance().getMenu().accountMenuSecond.isEnabled())
            drawerItems.add(transfersItem);
        if (PermissionManager.getInstance().getMenu().activitiesMenuFirst.isEnabled())
            drawerItems.add(activitiesItem);
        if (PermissionManager.getInstance().getMenu().customersMenu.isEnabled())
            drawerItems.add(clientsItem);
        if (PermissionManager.getInstance().getMenu().ordersMenuFirst.isEnabled())
            drawerItems.add(ordersItem);

        // Consultations has no permission check and is added on every build.
        drawerItems.add(consultationsItem);

        // The separator divides the non-direct entries above it from the direct entries below it.
        drawerItems.add(separatorItem);

        if (PermissionManager.getInstance().getMenu().ionRoutesFirst.isEnabled())
            drawerItems.add(routesItem);

        drawerItems.add(settingsItem);
        drawerItems.add(aboutItem);

        // Developer access lasts while 5 - elapsed.getMinutes() stays positive. With getMinutes() at 3, the toast
        // reports 2 and the entry is shown; at 5 or more it is hidden.
        DateTime developerPasswordGetDate = DevPreferences.getDeveloperTime(this);
        if (developerPasswordGetDate != null) {
            // PeriodType.minutes() yields whole minutes and drops the seconds: 4 minutes 59
            // seconds counts as 4, leaving 1 minute.
            Period elapsed = new Period(developerPasswordGetDate, DateTime.now(), PeriodType.minutes());
            developerOptionsEnabled = 5 - elapsed.getMinutes() > 0;
            if (developerOptionsEnabled) {
                Toast.makeText(this, "Você tem " + (5 - elapsed.getMinutes()) + " minutos para continuar usando as opções de desenvolvedor", Toast.LENGTH_SHORT).show();
            }
        }
        // Checked outside the null test, so a flag left true by an earlier build still shows the
        // entry when no developer time is stored.
        if (developerOptionsEnabled)
            drawerItems.add(developerItem);

        // The views must be rebuilt here, because itemViews and the list container have to match
        // the new drawerItems.
        populateNavigationItems();
    }

    /**
     * Restyles existing rows in place instead of recreating them; the index bound keeps lookups
     * inside drawerItems when it has fewer entries than itemViews.
     */
    private void updateSelectedItem(DrawerItem drawerItem) {
        if (itemViews != null)
            for (int idx = 0; idx < itemViews.length; idx++)
                if (idx < drawerItems.size()) {
                    DrawerItem item = drawerItems.get(idx);
                    styleNavItem(itemViews[idx], item, drawerItem.equals(item));
                }
    }

    /**
     * Holds one row per company entry; shown when the account box is expanded, otherwise kept
     * invisible.
     */
    private LinearLayout accountList;

    private TextView profileEmailText;

    private TextView lastSyncText;

    private ImageView expandIndicator;

    /**
     * Flipped by taps on the account header and reset to false by the add and delete flows before
     * they call toggleAccountList.
     */
    boolean accountExpanded = false;

    /**
     * Returns early when the layout has no account list; otherwise it expects the header view and
     * expand indicator to exist alongside it. Fields set here are used later by loadCompanies and
     * toggleAccountList.
     */
    private void setupAccountBox() {

        accountList = findViewById(R.id.account_list);
        if (accountList == null)
            return;

        View chosenAccountView = findViewById(R.id.chosen_account_view);
        chosenAccountView.setVisibility(View.VISIBLE);
        accountList.setVisibility(View.INVISIBLE);

        TextView profileNameText = chosenAccountView.findViewById(R.id.profile_name_text);
        profileEmailText = chosenAccountView.findViewById(R.id.profile_email_text);
        expandIndicator = findViewById(R.id.expand_account_box_indicator);

        String userName;
        // Any failure while reading the user is logged and replaced by a placeholder name, so the
        // drawer still builds.
        try {
            userName = PermissionManager.getInstance().getUser().getUserName();
        } catch (Exception ex) {
            userName = "Indisponível";
            logException(ex,
                    "Problema ao exibir nome do usuário no drawer"
            );
        }

        profileNameText.setVisibility(View.VISIBLE);
        profileNameText.setText(userName);
        chosenAccountView.setEnabled(true);
        expandIndicator.setVisibility(View.VISIBLE);

        chosenAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountExpanded = !accountExpanded;
                toggleAccountList();
            }
        });
        // Initial run with accountExpanded false animates into the collapsed state: account list
        // faded and hidden, navigation items visible.
        toggleAccountList();

        // Must follow the lookups above, because populateCompanyList writes into profileEmailText
        // and accountList.
        loadCompanies();
    }

    /**
     * Animates between the navigation items and the company list. It returns when no drawer layout
     * was found, and otherwise relies on expandIndicator, accountList and navItemsList already
     * being set by setupAccountBox and populateNavigationItems.
     */
    final void toggleAccountList() {
        if (drawerLayout == null)
            return;

        expandIndicator.setImageResource(
                accountExpanded ? R.drawable.ic_drawer_accounts_collapse : R.drawable.ic_drawer_accounts_expand
        );
        final int ACCOUNT_BOX_ANIM_TIME = 200; // ms
        // Hidden offset is a quarter of the list height, upwards: a 400 px list gives -100 px.
        // Before layout the height is 0, so the list only fades, without sliding.
        int actionBarHeight = -accountList.getHeight() / 4;
        // expandir
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && accountExpanded) {
            // A list at rest (translation 0) is first made transparent and moved up, so the expand
            // animation slides it down into place instead of starting visible.
            if (accountList.getTranslationY() == 0) {
                accountList.setAlpha(0);
                accountList.setTranslationY(actionBarHeight);
            }
        }
        // do the animation
        AnimatorSet set = new AnimatorSet();
        // At the end exactly one of the two panels stays visible. A cancelled animation runs the
        // same step, so an interrupted toggle never leaves both panels shown.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                navItemsList.setVisibility(accountExpanded ? View.INVISIBLE : View.VISIBLE);
                accountList.setVisibility(accountExpanded ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                onAnimationEnd(animator);
            }
        });
        // Expanding fades the navigation items out first, then fades and slides the list in
        // together: two 200 ms steps, 400 ms in all. Collapsing runs the same steps in reverse
        // order.
        if (accountExpanded) {
            accountList.setVisibility(View.VISIBLE);
            AnimatorSet s2 = new AnimatorSet();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(accountList, "alpha", 1f);
            anim1.setDuration(ACCOUNT_BOX_ANIM_TIME);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(accountList, "translationY", 0f);
            anim2.setDuration(ACCOUNT_BOX_ANIM_TIME);
            s2.playTogether(new Animator[]{anim1, anim2});
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(navItemsList, "alpha", 0f);
            anim3.setDuration(ACCOUNT_BOX_ANIM_TIME);
            set.playSequentially(new Animator[]{anim3, s2});
            set.start();
        } else {
            navItemsList.setVisibility(View.VISIBLE);
            AnimatorSet s2 = new AnimatorSet();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(accountList, "alpha", 0f);
            anim1.setDuration(ACCOUNT_BOX_ANIM_TIME);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(accountList, "translationY", actionBarHeight);
            anim2.setDuration(ACCOUNT_BOX_ANIM_TIME);
            s2.playTogether(new Animator[]{anim1, anim2});
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(navItemsList, "alpha", 1f);
            anim3.setDuration(ACCOUNT_BOX_ANIM_TIME);
            set.playSequentially(new Animator[]{s2, anim3});
            set.start();
        }
        set.start();
    }

    // === Controles do Left Drawer (Navegacao) ==========================
    private DrawerLayout drawerLayout;

    /**
     * Assigned by subclasses before setupActivityViews; if either one is null, setupActivityViews
     * skips all FAB wiring.
     */
    protected SheetLayout sheetLayout;
    protected FloatingActionButton fab;
    /**
     * Set by initToolbar; setupDrawer reads it, so initToolbar has to run before setupDrawer, as
     * setupActivityViews arranges.
     */
    private Toolbar toolbar;
    /**
     * Created in setupActivityViews and used by onBackPressed on the home screen when exit
     * confirmation is enabled.
     */
    private BackPressExitHelper sobExitHelper;

    /**
     * Leaves drawerLayout null and returns when the layout has no drawer, and every later drawer
     * call then has to tolerate that. Otherwise it tints the status bar, sizes the header, wires
     * the sync button and toolbar icon, adds the drawer shadows and builds the entries.
     */
    private void setupDrawer() {

        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout == null)
            return;

        int drawerPrimaryColor = ThemeUtils.getThemeColor(this, R.attr.colorPrimary);
        drawerLayout.setStatusBarBackgroundColor(drawerPrimaryColor);
        ScrimInsetsScrollView navDrawer = drawerLayout.findViewById(R.id.navdrawer);
        if (navDrawer != null) {
            View chosenAccountContentView = findViewById(R.id.chosen_account_content_view);
            View chosenAccountView = findViewById(R.id.chosen_account_view);
            lastSyncText = findViewById(R.id.textLastSync);
            View view = findViewById(R.id.imageSync);
            chosenAccountView.setBackgroundColor(drawerPrimaryColor);
            final int chosenAccountHeight = getResources()
                    .getDimensionPixelSize(R.dimen.navdrawer_chosen_account_height);
            // Adds the top system inset to the header: the content gets it as a top margin and the
            // header grows by the same amount. With a 168 px header and a 72 px inset, the header
            // becomes 240 px and its content starts 72 px down.
            navDrawer.setOnInsetsCallback(new ScrimInsetsScrollView.OnInsetsCallback() {
                @Override
                public void onInsetsChanged(Rect insets) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) chosenAccountContentView
                            .getLayoutParams();
                    mlp.topMargin = insets.top;
                    chosenAccountContentView.setLayoutParams(mlp);

                    ViewGroup.LayoutParams lp = chosenAccountView.getLayoutParams();
                    lp.height = chosenAccountHeight + insets.top;
                    chosenAccountView.setLayoutParams(lp);
                }
            });
            findViewById(R.id.viewSync).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a synchronization and plays a rotate animation on the sync icon as
                    // feedback.
                    SynchronizationService.startSynchronizationService();
                    YoYo.with(Techniques.RotateIn).playOn(view);
                    openLeftDrawer();
                }
            });
        }
        // Non-null only when initToolbar found a toolbar earlier.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_drawer);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
                // Dispatches to the left or right hook by the id of the drawer view that opened.
                if (drawerView.getId() == R.id.navdrawer)
                    onLeftDrawerOpened();
                else if (drawerView.getId() == R.id.navdrawer2)
                    onRightDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);

        // The right-side shadow is set only when the layout contains the second drawer.
        if (findViewById(R.id.navdrawer2) != null)
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_right, Gravity.RIGHT);

        // Needs currentDrawerItem, which onCreate has already set, to mark the selected row.
        buildDrawerItems();

        if (!AppPreferences.isFirstUsage(this)) {
            AppPreferences.setFirstUsageDone(this);
            drawerLayout.openDrawer(Gravity.LEFT);
        } else {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Empty by default; subclasses override it to react when the left drawer has finished opening.
     */
    protected void onLeftDrawerOpened() {
    }

    private Runnable pendingAction;

    protected void onRightDrawerOpened() {
    }

    // Chamado ao final da animacao do FAB
    protected void onSheetOpened() {
    }

    /**
     * Finishing keeps drawer screens from piling up on the back stack.
     * overridePendingTransition(0, 0) after both calls suppresses the window animation, so the
     * switch looks like an in-place change of content.
     */
    private void startActivityAndFinish(Intent newIntent) {
        startActivity(newIntent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Order matters: the new company is made current before subclasses are notified, its ID is
     * persisted, and then the restart rebuilds the screen, including the company list highlight,
     * for the new company.
     */
    private void switchCompany(IonCompanyEntry companyEntry) {
        TokensManager.getInstance().setCurrentCompany(companyEntry);
        onCompanySwitched();
        AppPreferences.setCurrentCompanyId(this, companyEntry.getCompanyID());
        ThemeUtils.restartActivity(this);
    }

    /**
     * Returns without touching itemViews when the container is missing, so updateSelectedItem
     * keeps working on the previous array, or does nothing while it is null.
     */
    private void populateNavigationItems() {
        navItemsList = findViewById(R.id.navdrawer_items_list);
        if (navItemsList == null)
            return;

        itemViews = new View[drawerItems.size()];
        navItemsList.removeAllViews();
        int idx = 0;
        for (DrawerItem item : drawerItems) {
            itemViews[idx] = createNavItemView(item, navItemsList);
            navItemsList.addView(itemViews[idx]);
            idx++;
        }
    }

    /**
     * Separators are left alone. The selected row gets the theme's colorPrimary on its title and
     * icon tint; every other row gets the theme grey.
     */
    private void styleNavItem(View view, DrawerItem item, boolean selected) {
        if (item.isSeparator())
            return;
        ImageView iconView = view.findViewById(R.id.imageViewIcon);
        TextView titleView = view.findViewById(R.id.textViewTitle);
        int selectedColor = ThemeUtils.getThemeColor(this, R.attr.colorPrimary);
        int regularTextColor = getResources().getColor(ThemeUtils.getThemeGreyResource());

        titleView.setTextColor(selected ? selectedColor : regularTextColor);
        iconView.setColorFilter(
                !selected ?
                        getResources().getColor(ThemeUtils.getThemeGreyResource()) : selectedColor
        );
    }

    /**
     * Non-direct items replace this activity through startActivityAndFinish, so back does not
     * return here; direct items start on top of it. An item matching no branch, such as
     * separatorItem, causes no navigation.
     */
    private void navigateToItem(DrawerItem item, Bundle extras) {
        if (item.equals(homeItem))
            startActivityAndFinish(PrincipalActivity_.intentBuilder(this).get());
        else if (item.equals(transfersItem))
            startActivityAndFinish(TransferenciasActivity_.intentBuilder(this).get());
        else if (item.equals(activitiesItem))
            startActivityAndFinish(AtividadesActivity_.intentBuilder(this).get());
        else if (item.equals(clientsItem))
            startActivityAndFinish(ClientesActivity_.intentBuilder(this).get());
        else if (item.equals(ordersItem))
            startActivityAndFinish(PedidosActivity_.intentBuilder(this).get());
        else if (item.equals(consultationsItem))
            startActivityAndFinish(ConsultasActivity_.intentBuilder(this).get());
        else if (item.equals(routesItem))
            startActivity(new Intent(this, VendedoresMapaActivity_.class));
        else if (item.equals(settingsItem))
            startActivity(new Intent(this, ConfiguracoesActivity.class));
        else if (item.equals(aboutItem))
            startActivity(new Intent(this, SobreActivity.class));
            
        else if (item.equals(developerItem))
            startActivity(new Intent(this, DesenvolvedorPreferencesActivity.class));
    }

    /**
     * Inflates a row without attaching it, since the caller adds it. An icon resource of 0 hides
     * the icon, and a tap goes through selectDrawerItem.
     */
    private View createNavItemView(final DrawerItem item, ViewGroup prnt) {

        boolean selected = currentDrawerItem.equals(item);
        View frame = getLayoutInflater().inflate(item.isSeparator() ?
                R.layout.navdrawer_separator : R.layout.navdrawer_item, prnt, false);
        if (item.isSeparator()) {
            ScreenMetrics.adjustView(frame);
            return frame;
        }

        ImageView iconView = frame.findViewById(R.id.imageViewIcon);
        TextView titleView = frame.findViewById(R.id.textViewTitle);
        if (item.getIconRes() > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(item.getIconRes());
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleView.setText(getString(item.getTitleRes()));

        styleNavItem(frame, item, selected);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDrawerItem(item);
            }
        });
        return frame;
    }

    /**
     * Chamado quando o usuario seleciona um item no drawer.
     */
    public final void selectDrawerItem(DrawerItem item) {
        // Always passes animate true, so reselecting the current item just closes the drawer, and
        // other non-direct items navigate after a 250 ms delay.
        openDrawerItem(item, true, null);
    }

    /**
     * Chamado quando o usuario seleciona um item no drawer. Este metodo
     * fecha o drawer e a seguir chama navigateToItem para fazer a navegacao.
     */
    public final void openDrawerItem(final DrawerItem item, boolean animate, final Bundle extras) {

        // Items are compared with equals, so a restored copy of the current item counts as
        // reselecting. Without animation, even the current item is navigated to again.
        if (item.equals(currentDrawerItem) && animate) {

            // selecionado o mesmo item, apenas fecha o drawer
            if (drawerLayout != null)
                drawerLayout.closeDrawers();

        } else {

            // Direct items navigate at once and leave currentDrawerItem unchanged, so the previous
            // highlight remains when the user comes back.
            if (item.isDirect()) {

                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
                navigateToItem(item, extras);

            } else {

                // Set before navigating because it is static: the next activity's onCreate, which
                // has no saved state, keeps this value and highlights the new row.
                currentDrawerItem = item;
                updateSelectedItem(item);

                if (drawerLayout != null)
                    drawerLayout.closeDrawers();

                // The 250 ms delay lets the drawer's close animation play before the screen
                // switch; without animation the navigation happens at once.
                if (animate)
                    handler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    navigateToItem(item, extras);
                                }
                            },
                            250
                    );
                else
                    navigateToItem(item, extras);
            }
        }
    }

    /**
     * -1 means no options menu; subclasses return a menu resource to have onCreateOptionsMenu
     * inflate it.
     */
    protected int getMenuResId() {
        return -1;
    }

    // === MÉTODOS PARA A CONTROLAR A EXIBIÇÃO DE CADA DRAWER ===============================

    protected void openLeftDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    protected void showRightDrawerExclusive() {
        // se ja estiver aberta as gavetas da direita, entao nao ha nada para fazer
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            return;

        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            // antes de abrir a direita, checa se a esquerda esta aberta
            // se estiver, deve fechar primeiro para entao abrir a direita
            openLeftDrawer();
        }
        // abre a gaveta da direita
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    protected void openRightDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Ignored while finishing. If a drawer is open, back is spent on it, left before right. On the
     * home item the app exits, after a confirming second press when that preference is on; on any
     * other item back returns home, which finishes this screen after the 250 ms delay.
     */
    @Override
    public void onBackPressed() {

        if (isFinishing())
            return;

        LogUtils.debug("BaseDrawerActivity", "onBackPressed");
        LogUtils.debug("BaseDrawerActivity", "SELF_ID_DRAWER:  " + currentDrawerItem);

        // Both checks dereference drawerLayout, so this path needs a layout that contains the
        // drawer.
        if (isLeftDrawerOpen()) {
            openLeftDrawer();
        } else if (isRightDrawerOpen()) {
            openRightDrawer();
        } else if (homeItem.equals(currentDrawerItem)) {
            LogUtils.debug("BaseDrawerActivity", "Fechar o sistema");
            if (AppPreferences.isConfirmExit(this)) {
                // When exit confirmation is on, finish runs only once the helper's shouldExit
                // returns true.
                if (sobExitHelper.shouldExit())
                    finish();
            } else {
                finish();
            }
        } else {
            LogUtils.debug("BaseDrawerActivity", "Voltando para Visao Geral");
            selectDrawerItem(homeItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate may have already finished the activity; the rest is skipped in that case.
        if (isFinishing())
            return;
        // A saved selection overrides the static one, so a recreated activity highlights the row
        // it showed before.
        if (savedInstanceState != null)
            currentDrawerItem = (DrawerItem) savedInstanceState.get("currentDrawer");

        if (currentDrawerItem == null)
            currentDrawerItem = homeItem;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != -1) {
            getMenuInflater().inflate(getMenuResId(), menu);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before restarting, so a pending theme change triggers exactly one
        // restart.
        if (AppPreferences.isChangeTheme(this)) {
            AppPreferences.setChangeTheme(this, false);
            ThemeUtils.restartActivity(this);
        }

        updateLastSyncLabel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putSerializable("currentDrawer", currentDrawerItem);
    }

    protected void showSheet() {
        sheetLayout.contractFab();
    }

    protected void hideSheet() {
        sheetLayout.expandFab();
    }

    /**
     * Controle do tema escuro ou claro do aplicativo
     */
    @Override
    protected int getDarkThemeResId() {
        // No-action-bar themes are used because initToolbar installs the layout's toolbar as the
        // support action bar.
        return R.style.AppTheme_Dark_NoActionBar;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_NoActionBar;
    }

    /**
     * Cor primaria usada para destacar a empresa atual
     */
    public int getPrimaryColorRes() {
        // Read by populateCompanyList to highlight the current company; subclasses can return
        // another color.
        return R.color.colorPrimary;
    }

    /**
     * With the default false, setupActivityViews hides the FAB whenever both the sheet and the FAB
     * are present.
     */
    protected boolean hasFab() {
        return false;
    }

    /**
     * Looks up the toolbar once and reuses it on later calls; it stays null when the layout has
     * none, and is installed as the action bar only when found.
     */
    protected Toolbar initToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null)
                setSupportActionBar(toolbar);

        }
        return toolbar;
    }

    /**
     * Se o drawer do lado esquedo esta aberto
     */
    protected final boolean isLeftDrawerOpen() {
        // Dereferences drawerLayout, which stays null when setupDrawer found no drawer layout.
        return drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    /**
     * Se o drawer do lado direito esta aberto
     */
    protected final boolean isRightDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * Loads the token when none is cached and builds companyEntries once from its companies, in
     * the order the keys enumeration yields them, plus a trailing entry with ID -1 for adding a
     * company. A token with 2 companies gives 3 rows, the last one marked "+".
     */
    protected void loadCompanies() {

        if (currentToken == null)
            currentToken = TokensManager.getInstance().loadCurrentToken();

        if (companyEntries == null) {
            companyEntries = new ArrayList<>();
            Enumeration<String> keys = currentToken.getCompanies().keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                companyEntries.add(currentToken.getCompanies().get(key));
            }
            IonCompanyEntry ionCompanyEntry = new IonCompanyEntry();
            ionCompanyEntry.setCompanyID(-1);
            ionCompanyEntry.setCompanyName(getString(R.string.adicionar_empresa));
            companyEntries.add(ionCompanyEntry);
        }
        populateCompanyList(companyEntries);
    }

    /**
     * Shows the current company name in the header, then rebuilds one row per entry. The current
     * company is drawn in the primary color and the others in the theme grey.
     */
    protected void populateCompanyList(List<IonCompanyEntry> recentList) {
        profileEmailText.setText(TokensManager.getInstance().getCurrentCompany().getCompanyName());
        accountList.removeAllViews();
        LayoutInflater li = LayoutInflater.from(this);
        int colorPrimary = ContextCompat.getColor(this, getPrimaryColorRes());
        for (IonCompanyEntry ionCompanyEntry : recentList) {
            final View row = li.inflate(R.layout.row_drawer_empresa, accountList, false);
            TextView profileEmailText = row.findViewById(R.id.profile_email_text);
            profileEmailText.setText(ionCompanyEntry.getCompanyName());
            TextViewIonMark initEmpresaText = row.findViewById(R.id.initialCompany);
            if (ionCompanyEntry.getCompanyID() == -1) {
                initEmpresaText.setText("+");
            } else {
                // The mark shows the first character of the company name: a name starting with "A"
                // gets "A".
                initEmpresaText.setText("" + ionCompanyEntry.getCompanyName().charAt(0));
            }

            // Entries are matched by ID, so the synthetic -1 entry is not highlighted unless the
            // current company also has ID -1.
            if (ionCompanyEntry.getCompanyID() == TokensManager.getInstance().getCurrentCompany().getCompanyID()) {
                profileEmailText.setTextColor(colorPrimary);
                initEmpresaText.setColorMark(colorPrimary);
            } else {
                profileEmailText.setTextColor(ContextCompat.getColor(this, ThemeUtils.getThemeGreyResource()));
                initEmpresaText.setColorMark(ContextCompat.getColor(this, ThemeUtils.getThemeGreyResource()));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current-company check comes first, so tapping the active company only
                    // shows a toast, even before the -1 case is tested.
                    if (ionCompanyEntry.getCompanyID() == TokensManager.getInstance().getCurrentCompany().getCompanyID()) {
                        Toast.makeText(BaseDrawerActivity.this, R.string.empresa_atual, Toast.LENGTH_SHORT).show();
                    } else if (ionCompanyEntry.getCompanyID() == -1) {
                        BaseDrawerActivity.this.trackClick("Usário vai adicionar nova empresa já dentro do sistema, pelo Drawer");
                        LogUtils.debug(logTag, "Adicionar nova empresa");
                        accountExpanded = false;
                        toggleAccountList();
                        drawerLayout.closeDrawer(Gravity.START);
                        // The company admitted next must be listed by the next drawer: rebuilt from the token.
                        companyEntries = null;
                        currentToken = null;
                        AdmissionActivity_.createIntentBuilder(BaseDrawerActivity.this)
                                .setNoDatabaseFound(false)
                                .start();
                    } else {
                        drawerLayout.closeDrawer(Gravity.START);
                        LogUtils.debug(logTag, "User requested switch to account: Nome da empresa");
                        switchCompany(ionCompanyEntry);
                    }
                }
            });
            // Long press opens the deletion flow; the listener ignores the -1 add entry.
            row.setOnLongClickListener(new CompanyLongClickListener(this, ionCompanyEntry));
            accountList.addView(row);
        }
    }

    protected void onCompanySwitched() {
    }

    /**
     * Runs only with the label, the token and a current company available. The preference key is
     * the database name built from the token and company plus ".s3db", and the stored milliseconds
     * are shown as a formatted date and time.
     */
    public void updateLastSyncLabel() {
        if (lastSyncText != null && currentToken != null && TokensManager.getInstance().getCurrentCompany() != null) {
            org.joda.time.base.AbstractInstant lastSyncDate = new DateTime(AppPreferences.getLastSyncTimeMillis(this, TokensManager.getInstance().buildDatabaseNameFromEntry(currentToken, TokensManager.getInstance().getCurrentCompany()) + ".s3db"));
            String dateString = DateFormatter.format(this, DateFormatter.DateFormatStyle.DateTime, lastSyncDate.toDate());
            lastSyncText.setText(getString(R.string.sincronizado_em) + " " + dateString);
        }
    }

    /**
     * The call order matters: the toolbar must exist before setupDrawer sets its icon, the handler
     * before any animated selection, and the drawer and its item list before setupAccountBox,
     * whose toggle needs drawerLayout and navItemsList.
     */
    protected void setupActivityViews() {
        if (isFinishing()) {
            finish();
            return;
        }
        if (sheetLayout != null && fab != null) {
            if (hasFab()) {
                sheetLayout.setFab(fab);
                sheetLayout.setFabAnimationEndListener(this);
            } else {
                fab.setVisibility(View.GONE);
            }
        }
        initToolbar();
        TaskDescriptionHelper.applyTaskDescription(this);
        // new Handler() binds to the calling thread's looper, so delayed navigation runs on the
        // thread that called this method.
        handler = new Handler();
        sobExitHelper = new BackPressExitHelper(this, R.string.pressione_novamente_para_sair);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setupDrawer();
        setupAccountBox();
    }
}
