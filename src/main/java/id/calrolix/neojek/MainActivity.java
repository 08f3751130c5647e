package id.calrolix.neojek;

import activitycontent.ContentDefaults;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.t0_2;

import composeui.ComposeHostView;

import insets.InsetsController;

import keyboard.KeyboardController;

import lambdas.TwoArgLambda;

import savedstateview.SavedStateOwners;

import viewtree.ViewTreeOwners;

import windowcompat.DecorFitsApi30;
import windowcompat.DecorFitsLegacy;
import windowcompat.InsetsControllerApi26;
import windowcompat.InsetsControllerApi30;
import windowcompat.InsetsControllerLegacy;

public final class MainActivity extends ComponentActivity {
    public static final int $stable = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // API 30 and above use the platform call; older versions take the legacy path.
        if (sdkInt >= 30) {
            DecorFitsApi30.setDecorFitsSystemWindows(window, false);
        } else {
            DecorFitsLegacy.setDecorFitsSystemWindows(window, false);
        }

        int parseColor = Color.parseColor("#14A0DF");
        // Zero is a fully transparent ARGB colour, so content shows behind the status bar.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(parseColor);
        Window window2 = getWindow();
        View decorView = getWindow().getDecorView();
        new KeyboardController(decorView);
        // Picks the controller by API level: 30 and above, 26 to 29, then below 26.
        InsetsController controller = sdkInt >= 30 ? new InsetsControllerApi30(window2) : sdkInt >= 26 ? new InsetsControllerApi26(window2) : new InsetsControllerLegacy(window2);
        controller.applyStatusBarAppearance();
        controller.applyNavigationBarAppearance();

        // The notification permission is requested only from API 33, where it exists as a runtime
        // permission.
        if (sdkInt >= 33) {
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 4204);
        }

        TwoArgLambda content = ComposableSingletons$MainActivityKt.INSTANCE.getLambda_2$app_release();

        ViewGroup.LayoutParams layoutParams = ContentDefaults.defaultLayoutParams;
        // If the content root already holds a host view, only its content is replaced, so a second
        // view is never added.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHostView composeView = childAt instanceof ComposeHostView ? (ComposeHostView) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeHostView newComposeView = new ComposeHostView(this);
            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent(content);
            View decorView2 = getWindow().getDecorView();
            // Each owner is attached only when none is set, so owners already on the decor view
            // are kept.
            if (t0_2.h(decorView2) == null) {
                t0_2.p(decorView2, this);
            }
            if (ViewTreeOwners.getViewModelStoreOwner(decorView2) == null) {
                ViewTreeOwners.setViewModelStoreOwner(decorView2, this);
            }
            if (SavedStateOwners.getSavedStateOwner(decorView2) == null) {
                SavedStateOwners.setSavedStateOwner(decorView2, this);
            }
            // Runs only after the owner checks above.
            setContentView(newComposeView, ContentDefaults.defaultLayoutParams);
        }
    }
}
